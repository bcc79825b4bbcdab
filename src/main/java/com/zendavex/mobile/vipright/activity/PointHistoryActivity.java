/*
 * Shows a card's point history: this year's and last year's totals, plus a list of records
 * filtered by an income or expense tab and by a month or month range. initView reads the card
 * number from the intent and defaults the range to the current month. initData, the tab handlers
 * and the date popup callback all issue the same presenter query, always page 1 with size 1000,
 * using queryType, startMonth and endMonth. Results come back through onSuccess under the type
 * TYPE_POINT_HISTORY and replace the list contents. The date popup is created once and reused, so
 * its wheel position carries over between openings.
 */
package com.zendavex.mobile.vipright.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.PointHistoryPresenter;
import com.zendavex.mobile.vipright.adapter.PointHistoryAdapter;
import com.zendavex.mobile.vipright.bean.PointBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.widget.CustomToolBar;

import java.util.ArrayList;
import java.util.Calendar;

public class PointHistoryActivity extends BaseMvpActivity<MvpView, PointHistoryPresenter> {

    @BindView(R.id.rcv_point_history)
    RecyclerView rcv_point_history;
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;

    private PointHistoryAdapter historyAdapter;
    @BindView(R.id.tv_year_point)
    TextView tv_year_point;
    @BindView(R.id.tv_last_year_point)
    TextView tv_last_year_point;
    @BindView(R.id.tv_point_roles)
    TextView tv_point_roles;
    private PointBean pointBean;
    private String cardNo;
    @BindView(R.id.iv_tab_in)
    ImageView iv_tab_in;
    @BindView(R.id.iv_tab_out)
    ImageView iv_tab_out;
    private int queryType = 0; // 0-收入  1-支出
    @BindView(R.id.tv_shouru)
    TextView tv_shouru;
    @BindView(R.id.tv_zhichu)
    TextView tv_zhichu;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Month bounds in year-plus-two-digit-month form, so the third month of year Y becomes Y
     * followed by 03; single-month queries use the same value for both.
     */
    private String startMonth;
    private String endMonth;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    private DatePopupWindow datePopup;

    @Override
    public PointHistoryPresenter createPresenter() {
        return new PointHistoryPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_point_history;
    }

    @Override
    public void initData() {
        // Reads cardNo and the month strings that initView sets, so it depends on initView having
        // run first.
        getPresenter().getPointHistory(cardNo, queryType, startMonth, endMonth, 1, 1000);
    }

    @Override
    public void initView() {
        StatusBarUtils.initToolbar(this, toolbar);
        historyAdapter = new PointHistoryAdapter(this);
        rcv_point_history.setAdapter(historyAdapter);
        rcv_point_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cardNo = getIntent().getStringExtra("cardNo");
        Calendar calendar = Calendar.getInstance();
        // The %02d pads the one-based month to two digits, so months 1 to 9 sort and compare like
        // 10 to 12.
        startMonth = calendar.get(Calendar.YEAR) + String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        endMonth = calendar.get(Calendar.YEAR) + String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        // The label puts a dot between the year and the padded month, unlike the undotted query
        // strings.
        tv_date.setText(calendar.get(Calendar.YEAR) + "." + String.format("%02d", calendar.get(Calendar.MONTH) + 1));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        switch (type) {
            case "TYPE_POINT_HISTORY":
                pointBean = (PointBean) object;
                // The card's totals are set first, so they show whether or not the months asked
                // hold records.
                tv_year_point.setText(pointBean.getCurrIntegral());
                tv_last_year_point.setText(pointBean.getLastIntegral());
                // On a null or empty list, the adapter is given an empty list so rows from the
                // previous query disappear.
                if (pointBean.getIntegrals()==null||pointBean.getIntegrals().size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    historyAdapter.setData(new ArrayList<>(), queryType);
                    return;
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
                if (pointBean.getIntegrals() != null) {
                    historyAdapter.setData(pointBean.getIntegrals(), queryType);
                }
                break;
        }
    }

    @Override
    public void onError(String type, HttpErrorBean e) {
        super.onError(type, e);

    }

    @OnClick(R.id.tv_point_roles)
    public void onPointRolesClicked() {
        // When isFastClick(500) reports a repeat click the handler returns without acting; the tab
        // and date handlers use the same guard.
        if (DensityUtils.isFastClick(500)) {
            return;
        }
        WebViewActivity.JumpToWeb(this, "http://go.shop.example/user/agreement/points");
    }

    @OnClick(R.id.tv_shouru)
    public void onShouruClicked() {
        if (DensityUtils.isFastClick(500)) {
            return;
        }
        // Switches to income records, highlights that tab, and reloads with the current month
        // range.
        queryType = 0;
        tv_shouru.setTextColor(getResources().getColor(R.color.black));
        iv_tab_in.setVisibility(View.VISIBLE);
        tv_zhichu.setTextColor(getResources().getColor(R.color.text_99));
        iv_tab_out.setVisibility(View.INVISIBLE);
        getPresenter().getPointHistory(cardNo, queryType, startMonth, endMonth, 1, 1000);
    }

    @OnClick(R.id.tv_zhichu)
    public void onZhichuClicked() {
        if (DensityUtils.isFastClick(500)) {
            return;
        }
        // Same as the income tab, with queryType 1 and the highlight reversed.
        queryType = 1;
        tv_shouru.setTextColor(getResources().getColor(R.color.text_99));
        iv_tab_in.setVisibility(View.INVISIBLE);
        tv_zhichu.setTextColor(getResources().getColor(R.color.black));
        iv_tab_out.setVisibility(View.VISIBLE);
        getPresenter().getPointHistory(cardNo, queryType, startMonth, endMonth, 1, 1000);
    }

    @OnClick(R.id.tv_date)
    public void onDateClicked() {
        if (DensityUtils.isFastClick(500)) {
            return;
        }
        // Created on first use with a listener that rewrites the label and month bounds and then
        // reloads.
        if (datePopup == null) {
            datePopup = new DatePopupWindow(this);
            datePopup.setListener((dateStart, monthStart, dateEnd, monthEnd, customRange) -> {
                if (customRange) {
                    // Range mode shows both ends, so start month 2 and end month 11 give a label
                    // like Y.02-Y.11; single mode shows only the start.
                    tv_date.setText(dateStart + "." + String.format("%02d", monthStart) + "-" + dateEnd + "." + String.format("%02d", monthEnd));
                } else {
                    tv_date.setText(dateStart + "." + String.format("%02d", monthStart));

                }
                // Both bounds are rebuilt in query form and the current tab's data is fetched
                // again.
                startMonth = dateStart + String.format("%02d", monthStart);
                endMonth = dateEnd + String.format("%02d", monthEnd);
                getPresenter().getPointHistory(cardNo, queryType, startMonth, endMonth, 1, 1000);

            });
        }
        datePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        datePopup.dimBackground(rootView);
    }
}
