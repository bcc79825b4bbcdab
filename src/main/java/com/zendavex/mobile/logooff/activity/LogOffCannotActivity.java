/*
 * Shows why an account cannot be closed yet, built from the LogOffCheckBean passed in the intent
 * under the key logOffCheckBean. initView fills or hides three sections in order: open orders,
 * unused wallet and coupon money, and park hours. The wallet step records walletEmpty for the
 * coupon step to read. The buttons either close the screen, close it after removing the settings
 * activity, or open the order list in WebViewActivity.
 */
package com.zendavex.mobile.logooff.activity;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.zendavex.mobile.logoff.LogOffPresenter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.analytics.PageTracker;
import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;

public class LogOffCannotActivity extends BaseMvpActivity<MvpView, LogOffPresenter> {

    /**
     * Set by the wallet check and read by the coupon check; the shared money section is hidden
     * only when both amounts are empty.
     */
    private boolean walletEmpty = false;
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.tv_uncomplete_order_tip)
    TextView tv_uncomplete_order_tip;
    @BindView(R.id.ll_uncomplete_order)
    RelativeLayout ll_uncomplete_order;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.ll_unused_money)
    RelativeLayout ll_unused_money;
    @BindView(R.id.tv_4)
     TextView tv_4;
    @BindView(R.id.tv_unused_money_tip)
    TextView tv_unused_money_tip;
    @BindView(R.id.tv_unused_money)
    TextView tv_unused_money;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_unused_quan)
    TextView tv_unused_quan;
    @BindView(R.id.tv_park_time)
    TextView tv_park_time;

    private LogOffCheckBean checkBean;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.fitStatusBarLayout(this,toolbar);
        // The extra is required: a missing one leaves checkBean null and the next check throws.
        checkBean = (LogOffCheckBean) getIntent().getSerializableExtra("logOffCheckBean");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("订单号：");
        if (checkBean.getOrder_nos()!=null && checkBean.getOrder_nos().size()>0){
            // Joins order numbers with "/", e.g. ["A1","B2"] shows the label followed by A1/B2. A
            // null or empty list hides the whole open-order section instead.
            for (int i = 0; i < checkBean.getOrder_nos().size(); i++) {
                if (i!=0){
                    stringBuffer.append("/");
                }
                stringBuffer.append(checkBean.getOrder_nos().get(i));
            }
            tv_order_no.setText(stringBuffer.toString());
        }else {
            tv_uncomplete_order_tip.setVisibility(View.GONE);
            ll_uncomplete_order.setVisibility(View.GONE);
        }
        // An amount counts as empty when blank, "0" or "0.00"; anything else, such as "12.50", is
        // shown with the currency suffix appended.
        if (!TextUtils.isEmpty(checkBean.getWallet_amount()) && !checkBean.getWallet_amount().equals("0") && !checkBean.getWallet_amount().equals("0.00")){
            tv_unused_money.setText(checkBean.getWallet_amount()+"元");
        }else {
            tv_4.setVisibility(View.GONE);
            tv_unused_money.setVisibility(View.GONE);
            walletEmpty = true;
        }
        if (!TextUtils.isEmpty(checkBean.getCanquan()) && !checkBean.getCanquan().equals("0") && !checkBean.getCanquan().equals("0.00")){
            tv_unused_quan.setText(checkBean.getCanquan()+"元");
        }else {
            tv_5.setVisibility(View.GONE);
            tv_unused_quan.setVisibility(View.GONE);
            // Example: wallet "0.00" and coupon "0" hide both rows plus the section tip and
            // container; wallet "0.00" with coupon "5" keeps the section with only the coupon row.
            if (walletEmpty){
                tv_unused_money_tip.setVisibility(View.GONE);
                ll_unused_money.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(checkBean.getPark_hour()) && !checkBean.getPark_hour().equals("0")){
            // Colours and bolds the park hours inside the formatted string: both spans start at
            // offset 9 and run for park_hour length plus one characters, so "12" covers [9, 12).
            // This depends on the log_off_park_time text placing the value at that offset.
            SpannableString spannableString = new SpannableString(getString(R.string.log_off_park_time,checkBean.getPark_hour()));
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.black)),9,9+checkBean.getPark_hour().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),9,9+checkBean.getPark_hour().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_park_time.setText(spannableString);
        }else {
            tv_park_time.setVisibility(View.GONE);
        }
    }

    @Override
    public LogOffPresenter createPresenter() {
        return new LogOffPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_log_off_cannot;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onSuccess(String type, Object data) {
        super.onSuccess(type, data);
        switch (type) {
            case "TYPE_CHECK_LOG_OFF":
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onSubmitClicked() {
        // A tap for which isFastClick(1000) returns true is ignored, as in the other two handlers.
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        finish();
    }

    @OnClick(R.id.tv_unused_look)
    public void onUnusedClicked() {
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        // Removes the activity registered under the settings class name through BaseApplication,
        // then closes this screen.
        BaseApplication.removeActivity("com.zendavex.mobile.setting.SettingActivity");
        finish();
    }
    @OnClick(R.id.tv_order_look)
    public void onOrderClicked() {
        if (DensityUtils.isFastClick(1000)) {
            return;
        }
        // Opens the order list page inside WebViewActivity without finishing this screen.
        WebViewActivity.JumpToWeb(this, "http://go.shop.example/user/allorder?wc=0");
    }
}
