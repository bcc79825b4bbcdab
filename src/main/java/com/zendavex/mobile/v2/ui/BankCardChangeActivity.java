/*
 * Lets the user pick one card from the server's card list and returns the choice to the calling
 * screen. init reads the card currently in use from the "WeBankCard" extra. onLoad starts
 * LoadCardListTask, which fetches and parses the list on a worker thread. showCards then
 * pre-selects the entry with the same binding id and fills the adapter. Row taps move the
 * adapter's selection, and the OK button sends that selection back under the same "WeBankCard" key
 * with RESULT_OK. Only the newest list request is kept: starting one cancels an older one that has
 * not finished.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankCardResponse;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.v2.ui.adapter.BankCardAdapter;

import java.util.List;

public class BankCardChangeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /***************Data****************/
    BankCardAdapter adapter;
    /**
     * Card handed in by the caller, used only to pre-select a row. The OK handler overwrites it
     * with the adapter's selection just before returning it.
     */
    BankCard selectedCard;

    /*****************task********************/
    ZendavexApiService bankService;
    /**
     * Most recent list request, kept so that a new request or onDestroy can cancel it.
     */
    LoadCardListTask loadTask;

    /**
     * Without a network connection it shows a toast and returns without requesting, so the list
     * stays as it was (empty on first load).
     */
    private void requestCardList() {
        if (!NetworkUtils.isNetworkAvailable(BankCardChangeActivity.this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so an older
        // unfinished request can no longer overwrite the newer result.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()
                && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadCardListTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Matches by binding id rather than by reference, because the list holds objects freshly
     * parsed by Gson, never the instance passed in the intent.
     */
    private void showCards(List<BankCard> list) {
        // With a null or empty list, or no incoming card, nothing is pre-selected, but the list is
        // still passed to the adapter below.
        if (!StringUtils.isEmptyList(list) && this.selectedCard != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                BankCard item = list.get(i);
                if (item == null) {
                    continue;
                }
                // The first match wins. For example, with an incoming binding id "B2" and list
                // [B1, B2, B3], index 1 is selected and the loop stops.
                if (this.selectedCard.getBindingId().equals(item.getBindingId())) {
                    adapter.setSelectedCard(item);
                    break;
                }
            }
        }
        // Refreshes the whole list so that the pre-selection marker and new rows are drawn
        // together.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**************************************Override**************************************************/

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            // A missing extra yields null, which simply disables pre-selection in showCards.
            selectedCard = (BankCard) getIntent().getSerializableExtra("WeBankCard");
        }
        adapter = new BankCardAdapter(mContext);

        // Shared API client used by the background task to fetch the raw list body.
        bankService = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        requestCardList();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onPostExecute from touching the adapter after the screen is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_card_change);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));

        if (null != mHeaderLeft) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        }

        if (null != mHeaderRight) {
            mHeaderRight.setVisibility(View.GONE);
        }

        if (null != mHeaderView) {
            mHeaderView.setText(R.string.bank_change_card_title);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selection from the adapter, not the field, so it reflects the user's
                // latest tap rather than the card passed in.
                selectedCard = adapter.getSelectedCard();
                // With nothing selected it warns and stays open, and no result is set.
                if (selectedCard == null) {
                    Toast.makeText(mContext, getString(R.string.bank_card_store_empty_card), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // Uses the same key the caller sent, so the caller reads the chosen card back the
                // same way it passed one in.
                data.putExtra("WeBankCard", selectedCard);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap replaces the single selection. The full refresh redraws both the
                // previously selected row and the new one.
                adapter.setSelectedCard(adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /***********************AsyncTasK*****************************/

    private class LoadCardListTask extends AsyncTask<Void, Void, BankCardResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BankCardResponse doInBackground(Void... voids) {
            // Runs on a worker thread. A null body yields a null response, and malformed JSON
            // makes Gson throw from here.
            String body = bankService.getWeBankCardList();
            BankCardResponse data = null;
            if (body != null) {
                data = new Gson().fromJson(body, BankCardResponse.class);
            }
            return data;
        }

        @Override
        protected void onPostExecute(BankCardResponse data) {
            super.onPostExecute(data);
            // No body means no feedback to the user; the list keeps its current contents.
            if (data == null) {
                return;
            }
            if (data.getResult() != null) {
                // Only the otherAcctList part of the result is shown; a null result leaves the
                // list untouched.
                showCards(data.getResult().getOtherAcctList());
            }
        }
    }

}
