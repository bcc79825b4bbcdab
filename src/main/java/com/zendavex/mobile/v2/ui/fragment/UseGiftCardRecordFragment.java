/*
 * Shows the signed-in user's gift card history in a list, or an image placeholder when there is
 * none. createView builds the adapter and API service, initViews binds the views and attaches the
 * adapter, and onViewReady starts a background load. The load's result lands in giftCards and is
 * rendered by onResume2. onRecycle cancels any pending load and releases the view bindings.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.UseGiftCardRecordAdapter;

import java.util.List;

public class UseGiftCardRecordFragment extends BaseFragment {


    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_card_bg)
    CardView btnCardBg;
    private Unbinder mBinder;

    /**
     * Last loaded cards. They stay null until a load returns a response, and a failed load keeps
     * the previous list.
     */
    private List<GiftCard> giftCards;
    private ZendavexApiService service;
    private GiftCardLoadTask task;
    UseGiftCardRecordAdapter adapter;

    @Override
    protected void onRecycle() {
        super.onRecycle();
        if (task != null) {
            // Cancelling keeps onPostExecute from running, so no callback touches the views after
            // they are unbound below.
            task.cancel(true);
        }
        mBinder.unbind();
    }

    @Override
    protected void initViews(View root) {
        mBinder = ButterKnife.bind(this, root);
        btnCardBg.setVisibility(View.GONE);
        recy.setLayoutManager(new LinearLayoutManager(activity));
        // adapter is created in createView, which must have run before this point or the list gets
        // a null adapter.
        recy.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invoice_record, container, false);
        adapter = new UseGiftCardRecordAdapter(activity);
        service = ZendavexApiService.getInstance(activity);
        return root;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        emptyView.setVisibility(View.GONE);
        loadGiftCards();
    }

    /**
     * 空view
     */
    private void showEmptyView() {
        // Both sizes are in dp and are converted to pixels for the current screen density before
        // being passed to the empty view.
        int viewSize = 285;
        int btnSize = 330;
        emptyView.setImageResSized(R.drawable.gift_card_empty,
                DensityUtils.dpToPx(activity, viewSize),
                DensityUtils.dpToPx(activity, btnSize));
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadGiftCards(){
        // Only a task still pending or running is cancelled; a finished or already cancelled one
        // is just replaced.
        if (task != null && AsyncTask.Status.FINISHED != task.getStatus() &&
                !task.isCancelled()) {
            task.cancel(true);
        }
        task = new GiftCardLoadTask();
        // Runs on the shared thread pool rather than the default serial executor, so this load
        // does not queue behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class GiftCardLoadTask extends AsyncTask<Void, Void, GiftCardListResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GiftCardListResponse res) {
            super.onPostExecute(res);
            if (res != null) {
                // A null response (no token, or a request or parse failure) leaves giftCards as it
                // was, so the screen keeps showing the last result.
                giftCards = res.getData();
            }
            onResume2();
        }

        @Override
        protected GiftCardListResponse doInBackground(Void... params) {
            try {
                LoginToken token = app.getToken();
                // Without a login token nothing is requested and null is returned.
                if (token != null) {
                    String json = service.getGiftCardHistory(token.getToken_type(), token.getAccess_token());
                    Gson gson = new Gson();
                    return gson.fromJson(json, GiftCardListResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onResume2() {
        // No cards, as judged by StringUtils.isEmpty, means the placeholder is shown instead of
        // the list.
        if(StringUtils.isEmpty(giftCards)){
            showEmptyView();
            return;
        }

        emptyView.setVisibility(View.GONE);
        adapter.setData(giftCards);
        adapter.notifyDataSetChanged();
    }
}
