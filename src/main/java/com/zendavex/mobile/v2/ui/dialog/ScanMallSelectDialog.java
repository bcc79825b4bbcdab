/*
 * A dialog that confirms which store a scan applies to. The constructor picks a MallType from the
 * list it is given. show() displays the dialog, sizes it to the screen, builds either the
 * single-store card or a selectable RecyclerView, and attaches the button listeners. The caller
 * then sets a MallSelectListener, which for a single store confirms at once without user input.
 * Back and outside taps do not close the dialog, and the left button also finishes the Activity.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.adapter.SelectMallDialogRecyAdapter;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.ArrayList;

public class ScanMallSelectDialog extends BaseDialog2 {
    
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_address)
    TextView companyAddress;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.text_main2)
    TextView textMain2;
    @BindView(R.id.text_main)
    TextView textMain;
    @BindView(R.id.card_bg)
    CardView cardBg;
    @BindView(R.id.cl_content_bg)
    ConstraintLayout mConstraintLayout;
    
    /**
     * Created only for MixMarketAnd711 in updateViewsByType; the single-store paths never touch
     * it.
     */
    SelectMallDialogRecyAdapter adapter;
    
    Activity activity;
    private ArrayList<HomepageModuleStoreInfoBean> mallList;
    
    MallType mallType;
    
    MallSelectListener listener;
    
    public ScanMallSelectDialog(@Nullable Activity currentContext, @NonNull ArrayList<HomepageModuleStoreInfoBean> lists) {
        super(currentContext, R.style.dialog);
        this.activity = currentContext;
        // Examples: one store with group type "4" gives SingleMarket, and one with any other or
        // null group type gives Single711. Two stores give MixMarketAnd711, and so does an empty
        // list, since only a size of exactly one counts as single.
        if (lists.size() == 1) {//单门店
            if (TextUtils.equals(lists.get(0).getGroupType(), "4")) {
                mallType = MallType.SingleMarket;
            } else
                mallType = MallType.Single711;
        } else
            mallType = MallType.MixMarketAnd711;
        mallList = lists;
    }
    
    public enum MallType {
        Single711, SingleMarket, MixMarketAnd711;
    }
    
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }
    
    @Override
    public void show() {
        super.show();
        fitWindowToScreen();
        updateViewsByType();
        // Listeners are attached on every show. setMallSelectListener relies on btnRight already
        // having its listener, so show() has to come first.
        bindListeners();
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_scan_mall_select);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    public void fitWindowToScreen() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialog);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }
    
    
    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnLeft.setOnClickListener(view -> onCancelClick(view));
        btnRight.setOnClickListener(view -> onConfirmClick(view));
    }
    
    /**
     * For a single store this confirms straight away through btnRight, which passes the only entry
     * to the new listener and dismisses. If show() has not yet attached the click listener,
     * performClick does nothing.
     */
    public void setMallSelectListener(MallSelectListener mallSelectListener) {
        this.listener = mallSelectListener;
        if (mallType == MallType.Single711 || mallType == MallType.SingleMarket)
            btnRight.performClick();
    }
    
    public interface MallSelectListener {
        void onMallSelected(HomepageModuleStoreInfoBean mall);
    }
    
    /**
     * Finishes the host Activity as well as closing the dialog, so cancelling also closes the
     * screen behind it.
     */
    private void onCancelClick(View view) {
        activity.finish();
        this.dismiss();
    }
    
    /**
     * Uses the adapter's selection for a mixed list and the only entry otherwise. With a listener
     * set, a missing selection shows a toast and keeps the dialog open; without a listener, the
     * dialog closes in every case.
     */
    private void onConfirmClick(View view) {
        HomepageModuleStoreInfoBean info = null;
        
        if (mallType != MallType.Single711 && mallType != MallType.SingleMarket) {
            info = adapter.getSelectedStore();
        } else {
            info = mallList.get(0);
        }
        
        if (this.listener != null) {
            if (info == null) {
                Toast.makeText(activity, "请选择门店", Toast.LENGTH_SHORT)
                    .show();
                return;
            }
            this.listener.onMallSelected(info);
        }
        
        this.dismiss();
    }
    
    
    /**
     * tmp is declared in the Single711 case and reused by SingleMarket, because all cases of a
     * switch share one scope.
     */
    private void updateViewsByType() {
        switch (mallType) {
            case Single711:
                showSingleMallLayout();
                img.setImageResource(R.drawable.single_mall_711);
                HomepageModuleStoreInfoBean tmp = mallList.get(0);
                companyName.setText(tmp.getCompany_name());
                companyAddress.setText(tmp.getCompany_address());
                break;
            case SingleMarket:
                showSingleMallLayout();
                img.setImageResource(R.drawable.single_mall_market);
                tmp = mallList.get(0);
                companyName.setText(tmp.getCompany_name());
                companyAddress.setText(tmp.getCompany_address());
                break;
            case MixMarketAnd711:
                showMixMallLayout();
                recy.setLayoutManager(new LinearLayoutManager(activity));
                adapter = new SelectMallDialogRecyAdapter(activity, mallList);
                recy.setAdapter(adapter);
                break;
        }
    }
    
    /**
     * Sets the content box to a width-to-height ratio of 300:380, with the height derived from the
     * width ("h"). For example, a width of 300dp gives a height of 380dp. Children are clipped to
     * that box.
     */
    public void showMixMallLayout() {
        recy.setVisibility(View.VISIBLE);
        textMain2.setVisibility(View.VISIBLE);
        
        mConstraintLayout.setClipChildren(true);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.mConstraintLayout.getLayoutParams();
        params.dimensionRatio = "h,300:380";
        this.mConstraintLayout.setLayoutParams(params);
        
        textMain.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        cardBg.setVisibility(View.GONE);
    }
    
    /**
     * Does not reset the ratio or the clipping that showMixMallLayout sets.
     */
    public void showSingleMallLayout() {
        recy.setVisibility(View.GONE);
        textMain2.setVisibility(View.GONE);
        textMain.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        cardBg.setVisibility(View.VISIBLE);
    }
}
