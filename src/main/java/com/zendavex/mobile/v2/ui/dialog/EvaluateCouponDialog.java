/*
 * Shows a list of EvaluateCoupon items in a RecyclerView, with an image button that runs a
 * listener supplied by the caller. The constructor creates the layout manager and adapter before
 * any view exists, so setData can fill the adapter early. initViews attaches them to the
 * RecyclerView once it is bound. setLayout inflates the layout and binds the views. bindListeners
 * and setNegativeListener both copy the stored negative listener onto the button, and whichever
 * runs last decides the handler.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.EvaluateCoupon;
import com.zendavex.mobile.v2.ui.adapter.EvaluateCouponAdapter;

import java.util.List;

public class EvaluateCouponDialog extends BaseDialog2 {
    @BindView(R.id.lyt_root)
    LinearLayout lytRoot;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_dialog_negative)
    ImageView btnDialogNegative;
    LinearLayoutManager layoutManager = null;
    EvaluateCouponAdapter adapter = null;
    int horizontalMargin = 0;
    int contentWidth = 0;

    View.OnClickListener positiveListener = null;
    View.OnClickListener negativeListener = null;

    public EvaluateCouponDialog(Context context) {
        super(context, R.style.dialog);
        this.layoutManager = new LinearLayoutManager(context);
        this.adapter = new EvaluateCouponAdapter();

        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_space_32);
        // The width is the screen width minus the margin on both sides. For example, a 1080 px
        // display with a 64 px margin gives 1080 - 2 * 64 = 952 px.
        contentWidth = context.getResources().getDisplayMetrics().widthPixels - horizontalMargin * 2;
    }

    @Override
    protected void initViews() {
        // recyclerView stays null until ButterKnife.bind has run in setLayout.
        if (null != recyclerView) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_evaluate_coupon_popup);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // This reads btnDialogNegative directly, so it throws if setLayout has not bound the views
        // yet.
        btnDialogNegative.setOnClickListener(negativeListener);
    }

    public void setData(List<EvaluateCoupon> couponList, String shopName) {
        // The adapter exists from construction, so this works whether or not the views are bound.
        adapter.setData(couponList, shopName);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        // Before the button is bound, only the field changes, and bindListeners applies it when it
        // runs.
        if (null != this.btnDialogNegative) {
            this.btnDialogNegative.setOnClickListener(this.negativeListener);
        }
    }

}
