/*
 * Shows a list of buyable gift cards, loaded through a background task started from onLoad. init
 * creates the adapter, findControls binds the views, and setListener attaches the adapter to the
 * recycler view. startLoadTask checks the network, replaces any running CardListLoader and starts
 * a new one. The loader shows the loading panel before it runs and hides it afterwards, then
 * updateUI rebuilds infoList from fixed values and hands the list to the adapter.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.service.response.entity.GiftCardBuyInfo;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyAdapter_v2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftCardBuyActivity extends BaseActivity{
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lyt_tip_root)
    LinearLayout lytTipRoot;
    @BindView(R.id.tv_buy_notice)
    TextView tvBuyNotice;

    //Task
    CardListLoader loadTask = null;

    //Adapter
    GiftCardBuyAdapter_v2 adapter= null;

    //Data
    List<GiftCardBuyInfo> infoList;

    /**
     * 构建模拟数据
     */
    private void buildCardList(){
        // A new list replaces the old one on every call, so repeated loads show the seven entries
        // again instead of adding more.
        infoList  = new ArrayList<>();
        // Seven URLs are added even though the initial capacity is six; ArrayList grows as needed,
        // and index i up to 6 reads one URL per card.
        List<String> sImgList = new ArrayList<>(6);
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        sImgList.add("http://203.0.113.10:8000//storage//giftcard_dict//201810//MmbUx9QTvJsyH9BJFeP02uwBxQjiiec3.jpg");
        for (int i=0;i<7; i++){
            //固定一个值50，范围值；
            List<Integer> sumList = new ArrayList<>();
            sumList.add(50);
            // For i greater than 0, amounts 50, 100 … 50*i follow the leading 50; for example, i =
            // 2 gives [50, 50, 100] and i = 0 gives just [50].
            if (i > 0){
                for(int j = 0 ; j < i; j++){
                    sumList.add(50*(j+1));
                }
            }
            GiftCardBuyInfo giftCardBuy = new GiftCardBuyInfo();
            giftCardBuy.setName("> " + i + "< " + "金喜卡");
            // The type is the loop index as a string, "0" through "6".
            giftCardBuy.setType(""+i);
            giftCardBuy.setLogo(sImgList.get(i));
            giftCardBuy.setSumList(sumList);

            infoList.add(giftCardBuy);
        }
    }

    private void startLoadTask(){
        // Without a network the method returns before any task is created, so the loading panel is
        // never shown and the list stays as it was.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A task that is still pending or running and not yet cancelled is cancelled, so only the
        // newest loader is the live one.
        if (null != loadTask && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new CardListLoader();
        // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * doInBackground does no work and returns null, and onPostExecute ignores its argument, so the
     * visible result comes only from updateUI on the main thread.
     */
    private class CardListLoader extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            hideLoading();
            updateUI();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }

    private void showLoading(){
        lytLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        lytLoading.setVisibility(View.GONE);
    }

    private void updateUI(){
        buildCardList();
        // adapter is created in init, so a call here before init has run would fail on null.
        adapter.setInfos(infoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_buy);
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Attaches whatever adapter holds at this moment, so init must have run before this for
        // the list to be connected.
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void init() {
        super.init();
        adapter = new GiftCardBuyAdapter_v2();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        startLoadTask();
    }
}
