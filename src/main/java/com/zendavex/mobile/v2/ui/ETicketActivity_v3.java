/*
 * Lists the e-tickets of one card. init reads the card number, and findControls attaches the
 * adapter to the list. onLoad starts ETicketLoadTask. The task fetches and parses coupons off the
 * UI thread. Its onPostExecute then either shows an error in the empty view or passes the coupons
 * to showTickets. Tapping a row passes that coupon's fields to ETicketDetail_v3 as extras.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CouponListResponse;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.adapter.ETicketAdapter_v3;

import java.util.List;

/**
 * 电子券列表：会员卡（extra CardNo）下可用的电子券，点开一张进入 ETicketDetail_v3。
 */
public class ETicketActivity_v3 extends BaseActivity {

    private ListView listView = null;
    private EmptyView emptyView = null;
    private ETicketAdapter_v3 adapter = null;

    private String cardNo = null;

    @Override
    protected void init() {
        super.init();
        // Stays null if the extra is absent; the load task sends whatever value is here.
        cardNo = mBundle.getString("CardNo");
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_eticket_v3);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        // When no header view exists, the title is skipped instead of throwing.
        if (mHeaderView != null) {
            mHeaderView.setText(mBundle.getString("CardName"));
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        listView = findViewById(R.id.lv_etickets);
        emptyView = findViewById(R.id.emptyView);
        adapter = new ETicketAdapter_v3(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast straight to CouponEntity, so every adapter item must be one.
                openDetail((CouponEntity) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        new ETicketLoadTask().execute();
    }

    private void openDetail(CouponEntity coupon) {
        // These extra keys are the contract with the detail screen; renaming one here means
        // renaming it where the detail screen reads it.
        Intent intent = new Intent(this, ETicketDetail_v3.class);
        intent.putExtra("EticketCardNo", coupon.getCardNo());
        intent.putExtra("ETicketName", coupon.getTicketDisplayName());
        intent.putExtra("EticketSum", coupon.getTicketSum());
        intent.putExtra("EticketCompanyName", coupon.getCompanyName());
        intent.putExtra("ETicketDate", coupon.getTicketEndTime());
        intent.putExtra("ETicketRange", coupon.getTicketRange());
        intent.putExtra("ETicketVerifyNo", coupon.getVerifyNo());
        startActivity(intent);
    }

    private void showTickets(List<CouponEntity> coupons) {
        // Receives the list as is, null included, before the empty check below decides which
        // message to show.
        adapter.setData(coupons, true);
        adapter.notifyDataSetChanged();
        if (StringUtils.isEmptyList(coupons)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showMessageText(getString(R.string.eticket_no_coupons));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * failed belongs to each task instance, so every new execute starts from false.
     */
    private class ETicketLoadTask extends AsyncTask<Void, Void, CouponListResponse> {

        /** The request failed (no answer) or its answer could not be read. */
        private boolean failed = false;

        @Override
        protected CouponListResponse doInBackground(Void... params) {
            // With no token no request is made; returning null without setting failed sends
            // onPostExecute to showTickets with null instead of showing the error.
            LoginToken token = application.getToken();
            if (token == null) {
                return null;
            }
            String body = null;
            try {
                // The service answers null when the request fails.
                body = ZendavexApiService.getInstance(ETicketActivity_v3.this)
                        .getCouponList(token.getToken_type(), token.getAccess_token(), cardNo, "1");
            } catch (ParseException2 e) {
                // An exception from the service leaves body null, so it lands in the failure
                // branch just below.
                e.printStackTrace();
            }
            // Catches both a null answer and an empty body; with failed set, onPostExecute shows
            // the error text.
            if (StringUtils.isTextEmpty(body)) {
                failed = true;
                return null;
            }
            try {
                return new Gson().fromJson(body, CouponListResponse.class);
            } catch (JsonParseException e) {
                // Malformed JSON counts as a failure and shows the error, not an empty list.
                failed = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(CouponListResponse response) {
            super.onPostExecute(response);
            // Runs on the UI thread, so the views can be touched here; on failure the adapter
            // keeps whatever it showed before.
            if (failed) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showError(getString(R.string.error_get_homepage_shopping_coupon));
                return;
            }
            // Reaches showTickets with null in two cases: there was no token, or the parsed
            // response had no data. For example, a body of "{}" parses with null data and shows
            // the no-coupons text, not the error.
            showTickets(response == null ? null : response.getData());
        }
    }
}
