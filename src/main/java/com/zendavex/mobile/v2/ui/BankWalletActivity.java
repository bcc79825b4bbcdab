/*
 * Shows the user's bank wallet screen: an account balance plus entries for topping up, managing
 * cards, changing the phone number and changing the password. BaseActivity.onCreate drives it,
 * calling init, setContent, setHeader, findControls, setListener and onLoad in that order, and
 * onLoad starts two background queries that run side by side. CardListTask stores the parsed card
 * list in the shared application object, which openStoreValue later reads, while AccountInfoTask
 * keeps the parsed account in accountInfo and shows its balance. Local broadcasts from other
 * screens either patch the cached phone number or rerun both queries.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankAccountInfoResponse;
import com.zendavex.mobile.service.response.BankCardResponse;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.service.response.entity.BankParam;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BankWalletActivity extends BaseActivity implements ReceiverCallback{

    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_store_value)
    TextView tvStoreValue;
    @BindView(R.id.lyt_card_manager)
    LinearLayout lytCardManager;
    @BindView(R.id.lyt_change_mobile)
    LinearLayout lytChangeMobile;
    @BindView(R.id.lyt_pwd_manager)
    LinearLayout lytPwdManager;

    static final String logTag = "*BankWalletActivity";

    //service instance
    ZendavexApiService walletService;
    //async network connect task.
    CardListTask cardTask;
    /**
     * Each task field holds only the newest task; loadCards and loadAccountInfo cancel an
     * unfinished one before replacing it.
     */
    AccountInfoTask accountTask;
    /**
     * One listener instance serves all four clickable rows and dispatches on the view id.
     */
    ClickHandler clickListener = new ClickHandler();

    /**
     * Stays null until an AccountInfoTask delivers a parsed response, which is stored even when
     * its code is not "0"; openMobileChange and the phone-change broadcast both read it.
     */
    BankAccountInfoResponse accountInfo = null;

    private LocalBroadcastManager broadcastManager = null;
    /**
     * Built with this activity as its ReceiverCallback; registered in setListener and unregistered
     * in onDestroy.
     */
    private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

    @Override
    protected void doHeaderRightClick(View v) {
        // BaseActivity.onClick routes the header right button here; the base implementation does
        // nothing.
        super.doHeaderRightClick(v);

        //open transaction activity.
        openTransactions();
    }

    /**
     * find out view components.
     */
    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        // Both fields are set here because BaseActivity.onCreate calls init before setListener
        // registers the receiver and before onLoad starts the tasks that use walletService.
        walletService = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        //load bank card information here.
        loadCards();
        // Both tasks run on the thread pool, so the card and account queries proceed at the same
        // time.
        loadAccountInfo();
    }

    /**
     * when receive broadcast send from other activity, do some action here.
     */
    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        LogUtils.info(this, "BankWallet receiver: " + action);
        // Only the cached phone number is patched and no request is sent, so the next
        // openMobileChange passes the new number; the update is dropped if accountInfo has not
        // loaded yet or the extra is empty.
        if("BankMobileChange".equals(action)){
            String mobile = intent.getStringExtra("WeBankNewPhone");
            LogUtils.info(logTag, "We bank new phone: " + mobile);
            if(!StringUtils.isEmpty(mobile) && accountInfo != null){
                //update information
                accountInfo.setPhoneNo(mobile);
            }
        }else if("BankCardStoreValue".equals(action)
            || "BankCardbind".equals(action)){
            //resend request to reload card list.
            loadCards();
            // A top-up or a newly bound card can change both the card list and the balance, so
            // both queries are rerun.
            loadAccountInfo();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_wallet);
    }

    @Override
    protected void setHeader() {
        // super.setHeader looks up the header views first; the null checks below cover layouts
        // that lack a given header view.
        super.setHeader();
        //modify header value.
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
        if(mHeaderLeft != null){
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        }
        if(mHeaderRight != null){
            mHeaderRight.setVisibility(View.VISIBLE);
            mHeaderRight.setText(getString(R.string.bank_wallet_header_right_menu));
        }
        if(mHeaderView != null){
            mHeaderView.setText(R.string.bank_store_value_title);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BankMobileChange");
        filter.addAction("BankCardbind");
        filter.addAction("BankCardStoreValue");

        // Listeners go only on the mobile and password rows here; the store value and card manager
        // views get theirs in CardListTask.onPostExecute, so they do nothing until a card query
        // completes.
        broadcastManager.registerReceiver(receiver, filter);

        lytChangeMobile.setOnClickListener(clickListener);
        lytPwdManager.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the card task cancelled before super.onDestroy unbinds the
        // views; a cancelled AsyncTask skips onPostExecute, so it will not touch the cleared
        // fields.
        if(broadcastManager != null){
            broadcastManager.unregisterReceiver(receiver);
        }
        if(cardTask != null){
            cardTask.cancel(true);
        }
        super.onDestroy();
    }

    private void loadCards(){
        // Without a network this only shows a toast and leaves the current task and cached card
        // list unchanged.
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        //if not null, cancel it.
        if(cardTask != null && AsyncTask.Status.FINISHED != cardTask.getStatus()){
            //cancel it.
            if(!cardTask.isCancelled()){
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a stale
                // response cannot overwrite the newer one.
                cardTask.cancel(true);
            }
        }

        // An AsyncTask can execute only once, so each load needs a fresh instance.
        cardTask = new CardListTask();
        /*
         * use this method to support multiple thread to run this task concurrently.
         * If use executor() only, after call this thread running one by one.
         */
        cardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadAccountInfo(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        //if not null, cancel it.
        if(accountTask != null && AsyncTask.Status.FINISHED != accountTask.getStatus()){
            //cancel it.
            if(!accountTask.isCancelled()){
                // Same replacement rule as loadCards: an unfinished older task is cancelled so
                // only the newest result reaches accountInfo.
                accountTask.cancel(true);
            }
        }

        accountTask = new AccountInfoTask();
        /*
         * use this method to support multiple thread to run this task concurrently.
         * If use executor() only, after call this thread running one by one.
         */
        accountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void openStoreValue() {
        // Reads the list CardListTask stored; it may also come from saved state restored in
        // BaseActivity.onCreate.
        List<BankCard> cardList = application.getWeBankCardList();
        if(StringUtils.isEmpty(cardList)){
            //no card yet, open card manager to bind one.
            openCardManager();
            return;
        }

        //look for the default card
        int size = cardList.size();
        BankCard card = null;
        for(int index = 0; index < size; index++){
            BankCard tmp = cardList.get(index);
            // Example: for cards [A with flag null, B with flag "y", C with flag "Y"], the loop
            // stops at B because the match ignores case; if no card has a Y flag, the fallback
            // below picks A.
            if(!StringUtils.isEmpty(tmp.getDefaultFlag()) && "Y".equalsIgnoreCase(tmp.getDefaultFlag())){
                card = tmp;
                break;
            }
        }
        if(card == null){
            //if default is not set, use the first one.
            card = cardList.get(0);
        }

        //open BankStoreValueActivity
        Intent intent = new Intent();
        intent.setClass(this, BankStoreValueActivity.class);
        // The card travels as an intent extra, so BankCard has to be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("WeBankCard", card);
        BankWalletActivity.this.startActivity(intent);
    }

    private void openCardManager() {
        Intent intent = new Intent();
        intent.setClass(this, BankCardManagerActivity.class);
        startActivity(intent);
    }

    private void openMobileChange() {
        Intent intent = new Intent();
        intent.setClass(this, BankMobileChangeActivity.class);
        if(accountInfo != null){
            //put mobile to intent
            if(!StringUtils.isEmpty(accountInfo.getPhoneNo())){
                // The extra is left out when the account has not loaded or has no phone, so the
                // target screen may receive no number.
                intent.putExtra("WeBankMobile", accountInfo.getPhoneNo());
            }
        }
        startActivity(intent);
    }

    private void openPwdChange() {
        Intent intent = new Intent();
        intent.setClass(this, BankPwdChangeActivity.class);
        startActivity(intent);
    }

    private void openTransactions() {
        Intent intent = new Intent();
        intent.setClass(this, BankTransactionActivity.class);
        startActivity(intent);
    }

    private class CardListTask extends AsyncTask<Void, Void, BankCardResponse> {

        @Override
        protected BankCardResponse doInBackground(Void... voids) {
            BankCardResponse result = null;
            // Runs on a pool thread; a null response body yields a null result, which
            // onPostExecute only logs.
            String output = walletService.queryBankCardList();
            if(output != null){
                Gson gson = new Gson();
                result = gson.fromJson(output, BankCardResponse.class);
            }
            return result;
        }
        @Override
        protected void onPostExecute(BankCardResponse bankCardResponse) {
            super.onPostExecute(bankCardResponse);
            finishLoading();

            //unlock the store value and card manager views.
            tvStoreValue.setOnClickListener(clickListener);
            // Clicks are restored whatever the outcome, including a null or failed response;
            // openStoreValue then falls back to the card manager when StringUtils.isEmpty reports
            // the cached list empty.
            lytCardManager.setOnClickListener(clickListener);
            if(bankCardResponse == null){
                LogUtils.info(logTag, "no card response");
            }else{
                // A non-zero code means failure and its message is shown unchanged; the success
                // branch reads getResult() without a null check.
                if(bankCardResponse.getCode() != 0){
                    Toast.makeText(mContext, bankCardResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    LogUtils.info(logTag, bankCardResponse.getMsg());
                }else{
                    List<BankCard> cardList = bankCardResponse.getResult().getOtherAcctList();
                    //keep the card list in the application
                    application.setWeBankCardList(cardList);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //ui, lock the store value view.
            tvStoreValue.setOnClickListener(null);
            lytCardManager.setOnClickListener(null);
            // Runs on the UI thread before doInBackground; with the listeners removed, taps on
            // store value or card manager do nothing until the list arrives.
            startLoading();
        }
    }

    private class AccountInfoTask extends AsyncTask<Void, Void, BankAccountInfoResponse> {

        @Override
        protected BankAccountInfoResponse doInBackground(Void... voids) {
            BankAccountInfoResponse result = null;
            String output = walletService.queryBankAccountInfo();
            if(output != null){
                Gson gson = new Gson();
                result = gson.fromJson(output, BankAccountInfoResponse.class);
            }
            return result;
        }

        /**
         * Called on the UI thread with the result of walletService.queryBankAccountInfo().
         * It called by android system, no need to call by developer.
         */
        @Override
        protected void onPostExecute(BankAccountInfoResponse result) {
            super.onPostExecute(result);
            finishLoading();
            if(result == null){
                return;
            }

            accountInfo = result;
            // Success is tested against the string "0"; on any other code the server message is
            // URL-decoded before display, so "query+failed" would appear as "query failed", and an
            // empty message falls back to a local string.
            if("0".equals(result.getCode())){
                //set value
                tvAccountBalance.setText(accountInfo.getBalance());
            }else{
                if(!StringUtils.isEmpty(result.getMsg())){
                    try {
                        Toast.makeText(mContext, URLDecoder.decode(result.getMsg(), "utf-8"), Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        // Java requires every platform to support UTF-8, so this branch only
                        // prints the trace.
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(mContext, getString(R.string.bank_account_query_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike CardListTask, this task leaves the click listeners alone, since only the
            // balance depends on it.
            startLoading();
        }
    }

    /**
     * click event listener for control with id.
     */
    private class ClickHandler implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Ids not listed below are ignored, so attaching this listener to another view has no
            // effect.
            int id = view.getId();
            switch (id){
                case R.id.lyt_change_mobile: //change phone number
                    openMobileChange();
                    break;
                case R.id.lyt_pwd_manager: //pwd manage
                    openPwdChange();
                    break;
                case R.id.lyt_card_manager: //card manager
                    openCardManager();
                    break;
                case R.id.tv_store_value: //store value
                    openStoreValue();
                    break;
            }
        }
    }

    private void handleBankParam(BankParam param){
    }

}
