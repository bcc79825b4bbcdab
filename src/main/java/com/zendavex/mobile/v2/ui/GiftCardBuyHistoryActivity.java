/*
 * Shows the signed-in user's gift card purchase history, loaded in the background from the API
 * service. init creates the service and adapter, findControls binds the views and wires the
 * recycler view, and onLoad starts HistoryLoader through loadHistory. The loader fetches and
 * parses the history off the main thread, stores the list in cards, and updateUI then shows either
 * the empty view or the adapter's rows.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyHistoryAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;

import java.util.List;

/**
 * feature: 卡包购卡历史;
 */
public class GiftCardBuyHistoryActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    //Adapter
    GiftCardBuyHistoryAdapter adapter;

    /**
     * Set only when a response arrives, so after a failed load it keeps the value from the
     * previous successful load.
     */
    List<GiftCard> cards;

    //Service
    ZendavexApiService apiService = null;

    //Task
    HistoryLoader loadTask = null;

    private void loadHistory(){
        // Any unfinished, uncancelled loader is cancelled before a new one starts, leaving a
        // single active request.
        if (null != loadTask && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new HistoryLoader();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUI(){
        // When there is nothing to show, the method returns before touching the adapter, so any
        // rows set earlier stay in the adapter behind the empty view.
        if (StringUtils.isEmpty(cards)){
            emptyView.setImageSized(getResources().getDrawable(R.drawable.icon_gift_card_empty), getResources().getDimensionPixelOffset(R.dimen.gift_card_empty_icon_width), getResources().getDimensionPixelOffset(R.dimen.gift_card_empty_icon_height));
            emptyView.showError(getString(R.string.gift_card_empty_tip));
            emptyView.setVisibility(View.VISIBLE);
            return;
        }else{
            emptyView.setVisibility(View.GONE);
        }

        adapter.setData(cards);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));

        // mHeaderView may be absent from the layout, so its title is set only when it exists.
        if (null != mHeaderView){
            mHeaderView.setText(R.string.gift_card_bag_history_v2);
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_buy_history);
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_l,true));
        // adapter comes from init, which must run before this or the recycler view gets a null
        // adapter.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(mContext);
        adapter = new GiftCardBuyHistoryAdapter(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadHistory();
    }

    private class HistoryLoader extends AsyncTask<Void,Void, GiftCardListResponse>{
        @Override
        protected GiftCardListResponse doInBackground(Void... voids) {
            GiftCardListResponse response = null;
            LoginToken token ;

            // A missing token, a failed request or JSON that Gson cannot parse all end with
            // response left null, and the exception is only printed.
            try{
                token = application.getToken();

                if (null != token){
                    // The token type and access token are passed separately to the service, which
                    // builds the authorized history request.
                    String result = apiService.getGiftCardHistory(token.getToken_type(),token.getAccess_token());
                    response = new Gson().fromJson( result, GiftCardListResponse.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(GiftCardListResponse response) {
            super.onPostExecute(response);

            // A null response leaves cards unchanged, yet updateUI still runs so the screen
            // matches the stored list.
            if (null != response){
                cards = response.getData();
            }
            updateUI();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
