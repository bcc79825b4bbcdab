/*
 * Runs the membership-card flows for one screen through a single shared instance: loading level
 * settings, flagging cards that can be upgraded, offering an expired card for points exchange or
 * cancellation, scanned-code exchange, card upgrades and account deletion. The screen first hands
 * over the application, activity, API service and loading layout through setters, and then calls
 * the start methods. Each start method cancels any unfinished task of the same kind and launches a
 * new AsyncTask. That task's doInBackground calls the API service and parses the JSON reply with
 * Gson, and its onPostExecute, on the main thread, hides the loading layout where it uses one and
 * branches on the return code. The outcome is a dialog, a toast or a listener callback. The
 * current card comes from the list given to setExpireCards, so that list should be set before
 * startLoadCardLevel for the card-dependent dialogs to appear.
 */
package com.zendavex.mobile.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.login.register.choosemall.ChooseMallActivity;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ExchangeResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.RegisterVipCardResponse;
import com.zendavex.mobile.service.response.VipCardLevelResponse;
import com.zendavex.mobile.service.response.entity.ExpireCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.GetScanCodeContentActivity;
import com.zendavex.mobile.v2.ui.dialog.ActiveAndCancelDialog;
import com.zendavex.mobile.v2.ui.dialog.CardLevelResultDialog;
import com.zendavex.mobile.v2.ui.dialog.CardUpgradeDialog;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every field below is state of the one process-wide instance, so it keeps its value across
 * screens until a setter or a task overwrites it.
 */
public class VipCardLevelManager {
    private static final String LOG_TAG = "VipCardLevelManager";
    /**
     * Used for every dialog, toast and startActivityForResult call, so setActivity must run before
     * any start or show method that touches the UI.
     */
    private Activity activity;
    protected GEApplication application;
    private ZendavexApiService dataService;
    /**
     * Only the first element is used: refreshCurrentCard turns it into currentCard.
     */
    private List<ExpireCard> expireCards;
    private String levelTitle;
    /**
     * Read only when the application's card list is empty: 0 leads to the delete-user dialog and
     * any other value leads to the contact-service dialog.
     */
    private int hasOtherMobile;
    /**
     * Filled by LoadCardLevelTask and read by checkUpgradeable and buildRequirementText, so both
     * depend on that task succeeding first. It is kept apart from vipCardLevel.
     */
    private VipCardLevelResponse.VipCardLevelEntity levelConfig;

    /**
     * Matches the current card's type number against each CardType code in turn and returns the
     * first match's sample image, which LoadCardInfoTask may have filled in. Returns "" when there
     * is no current card or no code matches.
     */
    private String getCardTypeSampleImage() {
        if (currentCard != null) {
            CardType[] values = CardType.values();
            for (CardType value : values) {
                if (TextUtils.equals(currentCard.getCardTypeNo(), value.getCode())) {
                    return value.getSampleImage();
                }
            }
        }
        return "";
    }


    /**
     * Only acts when there is no current card. The positive button closes the dialog before
     * starting deletion, and the negative button logs out.
     */
    private void showDeleteUserDialog() {

        if (currentCard == null) {
            deleteUserDialog = new TypedAlertDialog(activity, TypedAlertDialog.DialogType.B);
            deleteUserDialog.setMessageText(activity.getString(R.string.dialog_delete_user_content));
            deleteUserDialog.setPositiveButton(activity.getString(R.string.dialog_delete_user_btn), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteUserDialog.dismiss();
                    startDeleteUser();
                }
            });
            deleteUserDialog.show();
            // Back key and outside touches are turned off, so the user can leave only through one
            // of the two buttons.
            deleteUserDialog.setCancelable(false);
            deleteUserDialog.setCanceledOnTouchOutside(false);
            deleteUserDialog.setNegativeButton(activity.getString(R.string.quit_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteUserDialog.dismiss();
                    LogoutHelper.logout(activity);
                }
            });
            deleteUserDialog.setPositiveButtonColor(R.color.royalblue);
        }

    }

    CardLevelCallback cardLevelCallback;
    private RefreshListener refreshListener;
    private UpgradeTipListener upgradeTipListener;
    UpgradeFailListener upgradeFailListener;
    UpgradeSuccessListener upgradeSuccessListener;
    /**
     * Each task field below keeps the last task started, so that the matching start method can
     * cancel it if it is still running.
     */
    private LoadCardInfoTask loadCardInfoTask;
    private LoadCardLevelTask loadCardLevelTask;
    private ExchangePointsTask exchangeTask;
    private ActivateCardTask activateTask;
    /**
     * Set only by refreshCurrentCard. When it is null, the getCompanyNo, getCardNo and
     * getCardTypeNo helpers return "" and showActiveDialog does nothing.
     */
    private ExpireCard currentCard;
    protected LinearLayout loadingLayout;
    private ActiveAndCancelDialog activeDialog;
    private CardUpgradeDialog upgradeDialog;
    private CardLevelResultDialog resultDialog;
    /**
     * Filled only by QueryCardLevelTask and read only by showUpgradeFail to pick the point
     * threshold shown on failure.
     */
    private VipCardLevelResponse.VipCardLevelEntity vipCardLevel;
    private UpgradeCardTask upgradeTask;
    private QueryCardLevelTask queryCardLevelTask;
    private DeleteUserTask deleteUserTask;
    //商场账号
    private String companyNo;
    private String companyName;
    private ScanExchangeTask scanExchangeTask;
    private TypedAlertDialog deleteUserDialog;

    public static class SingletonHolder {
        /**
         * The holder class is loaded, and the instance built, only when getInstance first reads
         * it.
         */
        private static final VipCardLevelManager INSTANCE = new VipCardLevelManager();
    }

    public static VipCardLevelManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Nothing is injected here, so every dependency stays null until its setter runs.
     */
    private VipCardLevelManager() {
    }

    private void openChooseMall() {
        // The chosen mall comes back through the activity's onActivityResult with request code 18.
        // This class does not read that result itself.
        Intent intent = new Intent(activity, ChooseMallActivity.class);
        intent.putExtra("IsScanExchange", true);
        activity.startActivityForResult(intent, 18);
    }


    public void startExchange(String exchangeList) {
        // A task that has finished or was already cancelled is left alone. A cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so an older request cannot deliver a stale
        // result.
        if (exchangeTask != null && AsyncTask.Status.FINISHED != exchangeTask.getStatus() && !exchangeTask.isCancelled()) {
            exchangeTask.cancel(true);
        }
        exchangeTask = new ExchangePointsTask(exchangeList);
        // The thread-pool executor lets this task run beside other running tasks instead of
        // queuing behind them on the serial default.
        exchangeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
    }

    /**
     * Runs ActivateCardTask, whose request is dataService.cancelCard for the current card.
     */
    public void startActivateCard() {
        if (activateTask != null && AsyncTask.Status.FINISHED != activateTask.getStatus() && !activateTask.isCancelled()) {
            activateTask.cancel(true);
        }
        activateTask = new ActivateCardTask();
        activateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
    }

    public void startDeleteUser() {
        if (deleteUserTask != null && AsyncTask.Status.FINISHED != deleteUserTask.getStatus() && !deleteUserTask.isCancelled()) {
            deleteUserTask.cancel(true);
        }
        // The token is read here on the calling thread and given to the task, while most other
        // tasks read it inside doInBackground.
        LoginToken userToken = application.getToken();
        deleteUserTask = new DeleteUserTask(userToken);
        deleteUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[0]);
    }


    public void startScanVipExchange() {
        // With camera permission, the scanner opens with request code 272 and the current
        // companyName. Without it, only the permission request (code 33) is made, and nothing here
        // starts the scan after the user grants it.
        if (EasyPermissions.hasPermissions(activity, PermissionConstants.CAMERA_PERMISSIONS)) {
            Intent intent = new Intent(activity, GetScanCodeContentActivity.class);
            intent.putExtra("ScanVipExchange", true);
            intent.putExtra("ScanCompanyName", companyName);
            activity.startActivityForResult(intent, 272);

        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.tips_camera_permission), 33, PermissionConstants.CAMERA_PERMISSIONS);
        }
    }

    public void startLoadCardInfo() {
        if (loadCardInfoTask != null && AsyncTask.Status.FINISHED != loadCardInfoTask.getStatus() && !loadCardInfoTask.isCancelled()) {
            loadCardInfoTask.cancel(true);
        }
        loadCardInfoTask = new LoadCardInfoTask();
        loadCardInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[0]);
    }

    /**
     * 判断当前是否有Dialog弹出
     */
    public boolean isAnyDialogShowing() {
        // Adds one for each of the four stored dialogs that is showing. The AlertDialogs from
        // showExpiredDialog and showContactServiceDialog are not stored, so they do not count.
        int result = 0;
        result += resultDialog != null && resultDialog.isShowing() ? 1 : 0;
        result += activeDialog != null && activeDialog.isShowing() ? 1 : 0;
        result += upgradeDialog != null && upgradeDialog.isShowing() ? 1 : 0;
        result += deleteUserDialog != null && deleteUserDialog.isShowing() ? 1 : 0;
        return result != 0;
    }

    /**
     * result is the scanned content, passed to ScanExchangeTask as is.
     */
    public void startScanExchange(String result) {
        if (scanExchangeTask != null && AsyncTask.Status.FINISHED != scanExchangeTask.getStatus() && !scanExchangeTask.isCancelled()) {
            scanExchangeTask.cancel(true);
        }
        scanExchangeTask = new ScanExchangeTask(result);
        scanExchangeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[0]);
    }

    /**
     * card and type come from showUpgradeDialog's confirm callback, through onUpgradeTypeSelected.
     */
    public void startUpgradeCard(UserCard card, String type) {
        if (upgradeTask != null && AsyncTask.Status.FINISHED != upgradeTask.getStatus() && !upgradeTask.isCancelled()) {
            upgradeTask.cancel(true);
        }
        upgradeTask = new UpgradeCardTask(card, type);
        upgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
    }

    /**
     * Fills vipCardLevel for this card's mall and reports through cardLevelCallback, apart from
     * the levelConfig path.
     */
    public void startQueryCardLevel(UserCard card) {
        if (queryCardLevelTask != null && AsyncTask.Status.FINISHED != queryCardLevelTask.getStatus() && !queryCardLevelTask.isCancelled()) {
            queryCardLevelTask.cancel(true);
        }
        queryCardLevelTask = new QueryCardLevelTask(card);
        queryCardLevelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
    }

    public void startLoadCardLevel() {
        // When offline, only a toast appears: no task starts, and a task that is already running
        // is not cancelled.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadCardLevelTask != null && AsyncTask.Status.FINISHED != loadCardLevelTask.getStatus() && !loadCardLevelTask.isCancelled()) {
            loadCardLevelTask.cancel(true);
        }
        loadCardLevelTask = new LoadCardLevelTask();
        loadCardLevelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[0]);
    }

    /**
     * 必须
     *
     * @param application
     */
    public void setApplication(GEApplication application) {
        // Supplies the token, mall info, card list and user info that the tasks and dialogs read.
        this.application = application;
    }

    /**
     * 弹框，跳转使用
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        // Replaces any earlier activity. The instance holds this reference until the next call.
        this.activity = activity;
    }

    /**
     * 网络请求
     *
     * @param dataService
     */
    public void setDataService(ZendavexApiService dataService) {
        this.dataService = dataService;
    }

    /**
     * 设置过期卡列表，并刷新当前卡
     *
     * @param expireCards
     */
    public void setExpireCards(List<ExpireCard> expireCards) {
        // Assigning and then refreshing keeps currentCard in step with the new list right away.
        this.expireCards = expireCards;
        refreshCurrentCard();
    }

    /**
     * 设置称号
     *
     * @param levelTitle
     */
    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }


    /**
     * 设置是否存在其他手机号注册的卡
     *
     * @param hasOtherMobile
     */
    public void setHasOtherMobile(int hasOtherMobile) {
        this.hasOtherMobile = hasOtherMobile;
    }

    /**
     * 设置loading
     *
     * @param loadingLayout
     */
    public void setLoadingLayout(LinearLayout loadingLayout) {
        // Optional. Every use below checks for null first.
        this.loadingLayout = loadingLayout;
    }

    /**
     * 设置卡等级
     *
     * @param cardLevelCallback
     */
    public void setCardLevelCallback(CardLevelCallback cardLevelCallback) {
        this.cardLevelCallback = cardLevelCallback;
    }

    /**
     * 设置刷新
     *
     * @param refreshListener
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 积分兑换使用的商场名称
     *
     * @param companyName
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 积分兑换使用的商场编号
     *
     * @param companyNo
     */
    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    //升级提示
    public void setUpgradeTipListener(UpgradeTipListener upgradeTipListener) {
        this.upgradeTipListener = upgradeTipListener;
    }

    //升级失败回调
    public void setUpgradeFailListener(UpgradeFailListener upgradeFailListener) {
        this.upgradeFailListener = upgradeFailListener;
    }

    //升级成功回调
    public void setUpgradeSuccessListener(UpgradeSuccessListener upgradeSuccessListener) {
        this.upgradeSuccessListener = upgradeSuccessListener;
    }


    /**
     * Posts the current card's company, card number and type number, with "" for any that are
     * missing, along with the token.
     */
    private class ActivateCardTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

        @Override
        protected MessageCenterBaseResponse doInBackground(
                Void... params) {
            try {

                LoginToken userToken = application.getToken();
                String result = dataService.cancelCard(
                        getCompanyNo(), getCardNo(), getCardTypeNo(),
                        userToken.getToken_type(),
                        userToken.getAccess_token());
                // Malformed JSON or a failed call throws, which the catch turns into a null result
                // for onPostExecute.
                return new Gson().fromJson(result,
                        MessageCenterBaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, e.toString());
            }
            return null;
        }

        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);
            // Hidden before any check, so the spinner goes away on every outcome, including a null
            // result.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (result == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }
            // On success, the exchange dialog closes, the server message is shown and the refresh
            // listener is told to reload the card list.
            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(LOG_TAG,
                        "MemberTask failed: " + result.getReturn_msg());
                Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                return;
            }
            //成功了
            dismissActiveDialog();
            Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
            notifyCardListRefresh();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getCompanyNo() {
        return currentCard != null && currentCard.getCompanyNo() != null ? currentCard.getCompanyNo() : "";
    }

    private String getCardNo() {
        return currentCard != null && currentCard.getCardNo() != null ? currentCard.getCardNo() : "";
    }

    private String getCardTypeNo() {
        return currentCard != null && currentCard.getCardTypeNo() != null ? currentCard.getCardTypeNo() : "";
    }

    /**
     * 兑换积分
     */
    private class ExchangePointsTask extends
            AsyncTask<Void, Void, MessageCenterBaseResponse> {
        /**
         * JSON text built by ScanExchangeTask (or another caller) and sent unchanged.
         */
        private final String exchangeList;

        public ExchangePointsTask(String exchangeList) {
            this.exchangeList = exchangeList;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(
                Void... params) {
            try {

                LoginToken userToken = application.getToken();
                // Sends two company numbers: the expired card's own (getCompanyNo()) and the field
                // companyNo for the mall chosen for the exchange.
                String result = dataService.submitIntegralExchange(
                        getCompanyNo(), getCardNo(), getCardTypeNo(), companyNo, exchangeList,
                        userToken.getToken_type(),
                        userToken.getAccess_token());
                return new Gson().fromJson(result,
                        MessageCenterBaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, e.toString());
            }
            return null;
        }

        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (result == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }
            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(LOG_TAG,
                        "MemberTask failed: " + result.getReturn_msg());
                Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                return;
            }
            //成功了
            dismissActiveDialog();
            // The result dialog's confirm button triggers the card-list refresh through
            // onResultConfirm.
            showExchangeSuccess();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 升级会员卡
     */
    private class UpgradeCardTask extends
            AsyncTask<Void, Void, MessageCenterBaseResponse> {
        /**
         * The card comes from the caller, not from currentCard, so upgrades work on any card in
         * the list.
         */
        private final UserCard card;
        /**
         * Code of the card type to upgrade to. It is also turned into a display name through
         * CardType.getNameByCode.
         */
        private final String type;

        public UpgradeCardTask(UserCard card, String type) {
            this.card = card;
            this.type = type;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(
                Void... params) {
            try {
                LoginToken userToken = application.getToken();
                String result = dataService.upgradeCard(card.getCompanyNo(), card.getCardNo(), card.getCardTypeNo(), type, userToken.getToken_type(), userToken.getAccess_token());
                return new Gson().fromJson(result,
                        MessageCenterBaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, e.toString());
            }
            return null;
        }

        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (result == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }
            //失败走这里
            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(LOG_TAG, "MemberTask failed: " + result.getReturn_msg());
                if (upgradeFailListener != null) {
                    String upgradeCardName = CardType.getNameByCode(type);
                    String oldCardName = card != null ? card.getCardType() : "";
                    String cardTypeNo = card != null ? card.getCardTypeNo() : "";
                    //upgradeCardName是将要升级的卡，oldCardName是旧卡，这里让外面自己判断
                    upgradeFailListener.onUpgradeFailed(cardTypeNo, oldCardName, type, upgradeCardName);
                }
                return;
            }

            //成功
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
            }
            if (upgradeSuccessListener != null) {
                upgradeSuccessListener.onUpgradeSuccess(CardType.getNameByCode(type));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reads the level settings for the given card's mall. It does not touch the loading layout.
     */
    private class QueryCardLevelTask extends
            AsyncTask<Void, Void, VipCardLevelResponse> {
        private final UserCard card;

        public QueryCardLevelTask(UserCard card) {
            this.card = card;
        }

        @Override
        protected VipCardLevelResponse doInBackground(
                Void... params) {
            LogUtils.debug(LOG_TAG, "main activity card task run");

            try {
                LoginToken userToken = application.getToken();
                String mallNo = card.getCompanyNo();
                String result = dataService.getVipCardLevel(mallNo,
                        userToken.getToken_type(),
                        userToken.getAccess_token());

                LogUtils.log(LOG_TAG, "VipCardLevel=" + result);
                return new Gson().fromJson(result,
                        VipCardLevelResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, e.toString());
            }
            return null;
        }

        protected void onPostExecute(VipCardLevelResponse result) {
            super.onPostExecute(result);
            if (result == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }
            // Data is checked before the return code, so a reply without data goes to
            // onCardLevelError. A non-SUCCESS reply that carries data is only logged and nothing
            // is reported.
            if (result.getData() == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                if (cardLevelCallback != null) {
                    cardLevelCallback.onCardLevelError(result);
                }
                return;
            }
            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(LOG_TAG,
                        "MemberTask failed: " + result.getReturn_msg());
                return;
            }
            // Stored in vipCardLevel rather than levelConfig, so this query does not change the
            // upgrade checks or the requirement text.
            vipCardLevel = result.getData();
            if (cardLevelCallback != null) {
                cardLevelCallback.onCardLevelLoaded(vipCardLevel);
            }
        }
    }

    private class LoadCardLevelTask extends
            AsyncTask<Void, Void, VipCardLevelResponse> {

        @Override
        protected VipCardLevelResponse doInBackground(
                Void... params) {
            LogUtils.debug(LOG_TAG, "main activity card task run");

            try {

                LoginToken userToken = application.getToken();
                //商场账号 company_no，
                // 如果是商场列表进来，则传入商场的company_no也就对应商场id
                String mallNo = getCompanyNo();
                // Uses the current card's mall when it has one, and otherwise the application's
                // mall. For example, with no expired card getCompanyNo() gives "", so the
                // application's company_no is sent.
                String defaultMallNo = TextUtils.isEmpty(getCompanyNo()) ? application.getMallInfo().getCompany_no() : mallNo;

                String result = dataService.getVipCardLevel(defaultMallNo,
                        userToken.getToken_type(),
                        userToken.getAccess_token());

                LogUtils.log(LOG_TAG, "VipCardLevel=" + result);
                return new Gson().fromJson(result,
                        VipCardLevelResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, e.toString());
            }
            return null;
        }

        protected void onPostExecute(VipCardLevelResponse result) {
            super.onPostExecute(result);
            // This task overrides no onPreExecute, so it only hides a layout that someone else
            // made visible.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            Log.d("vipCardLevelResponse", JsonManagerProvider.getInstance().getJsonString(result));

            if (result == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }

            // With no data, showExpiredDialog appears only if there is a current card and the card
            // list is empty.
            if (result.getData() == null) {
                LogUtils.log(LOG_TAG, "MemberTask failed empty data");
                showExpiredDialog();
                return;
            }

            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(LOG_TAG,
                        "MemberTask failed: " + result.getReturn_msg());
                return;
            }


            // Stored before branching, because both checkUpgradeable and showActiveDialog (through
            // buildRequirementText) read it.
            levelConfig = result.getData();

            // With no cards, the exchange or cancel dialog appears for any current card, followed
            // by one of the two follow-up dialogs. Example: current card present and
            // hasOtherMobile 0 gives only the active dialog, because showDeleteUserDialog needs a
            // null card. hasOtherMobile 1 stacks the contact-service dialog on top.
            if (!StringUtils.isEmptyList(application.getCardList())) {
                checkUpgradeable();
            } else {
                //unActivate
                showActiveDialog();
                if (hasOtherMobile == 0) {
                    showDeleteUserDialog();
                } else {
                    showContactServiceDialog();
                }
            }
        }

    }


    /**
     * 刷新最新的会员卡
     */
    private void refreshCurrentCard() {
        // The first expired card becomes the current one. An empty list, as judged by
        // StringUtils.isEmptyList, clears it, which switches showActiveDialog off and
        // showDeleteUserDialog on.
        if (!StringUtils.isEmptyList(expireCards)) {
            currentCard = expireCards.get(0);
        } else {
            currentCard = null;
        }
    }

    /**
     * A card whose type matches CardType.POINT gets the CANCEL state, whose confirm starts the
     * cancelCard request. Any other type gets the ACTIVE state with a requirement tip, whose
     * confirm opens the mall chooser. Touching outside either one logs out.
     */
    private void showActiveDialog() {
        if (currentCard != null) {
            UserInfo userInfo = application.getUserInfo();
            String userName = userInfo == null ? "" : userInfo.getName();
            String cardType = currentCard.getCardTypeName();
            String cardNo = currentCard.getCardNo();
            String typeNo = currentCard.getCardTypeNo();
            if (TextUtils.equals(typeNo, CardType.POINT.getCode())) {
                activeDialog = new ActiveAndCancelDialog(activity, ActiveAndCancelDialog.DialogState.CANCEL);
                activeDialog.setCardImgUrl(getCardTypeSampleImage());
                activeDialog.setCardNo(cardNo);
                activeDialog.setCardType(cardType);
                activeDialog.setUserName(userName);
                activeDialog.show();
                // Listeners are set after show(), on the same dialog object.
                activeDialog.setBtnListener(this::onCancelConfirmClick);
                activeDialog.setOutAreaListener(this::onCancelOutsideClick);
            } else {
                activeDialog = new ActiveAndCancelDialog(activity, ActiveAndCancelDialog.DialogState.ACTIVE);
                activeDialog.setCardImgUrl(getCardTypeSampleImage());
                activeDialog.setCardNo(cardNo);
                activeDialog.setCardType(cardType);
                activeDialog.setUserName(userName);
                activeDialog.show();
                // buildRequirementText reads levelConfig and currentCard, and both are non-null
                // here when reached from LoadCardLevelTask.
                String tip = buildRequirementText();
                activeDialog.setExpireTipText(tip);
                activeDialog.setBtnListener(this::onActiveConfirmClick);
                activeDialog.setOutAreaListener(this::onActiveOutsideClick);
            }
        }
    }

    /**
     * 点击了：老会员升级按钮之后
     *
     * @param card
     * @param type
     */
    private void onUpgradeTypeSelected(UserCard card, String type) {
        startUpgradeCard(card, type);
    }


    /**
     * 显示兑换提示
     */
    private void showExchangeSuccess() {
        // Uses the ACTIVE_SUCCESS result type to confirm a finished points exchange.
        resultDialog = new CardLevelResultDialog(activity, CardLevelResultDialog.ResultType.ACTIVE_SUCCESS);
        resultDialog.show();
        resultDialog.setLeftBtnListener(this::onResultConfirm);
    }


    /**
     * 判断是否有达到升级条件的会员卡
     */
    private void checkUpgradeable() {
        // Compares each card's integral with the threshold for its type, using BigDecimal, and
        // reports the card's list index for every card at or above it. Several indexes can be
        // reported in one pass. Example: integral "1500" against point_to_gold "1000" gives
        // compareTo 1, so that index is reported, and an equal value also qualifies.
        List<UserCard> cards = application.getCardList();

        for (int i = 0; i < cards.size(); i++) {
            UserCard card = cards.get(i);
            if ("0017".equals(card.getCardTypeNo())) {

                // The integral and threshold strings must be numeric, because new BigDecimal
                // throws NumberFormatException otherwise and nothing here catches it.
                BigDecimal integralCard = new BigDecimal(card.getIntegral());
                BigDecimal integralConfig = new BigDecimal(levelConfig.getPoint_to_gold());

                if (integralCard.compareTo(integralConfig) >= 0) {
                    notifyUpgradeTip(i);
                }
            } else if ("0002".equals(card.getCardTypeNo())) {
                // A gold_to_platinum value of 0 or less turns this check off. It must be an
                // integer string for parseInt.
                boolean hasGold2Platinum = Integer.parseInt(levelConfig.getGold_to_platinum()) > 0;
                if (hasGold2Platinum) {
                    BigDecimal integralCard = new BigDecimal(card.getIntegral());
                    BigDecimal integralConfig = new BigDecimal(levelConfig.getGold_to_platinum());
                    if (integralCard.compareTo(integralConfig) >= 0) {
                        notifyUpgradeTip(i);
                    }
                }
            }
        }

    }

    /**
     * 兑换失败
     */
    private void showExchangeFail() {
        // Cancel returns to the exchange dialog. Retry does the same and also opens the mall
        // chooser again.
        resultDialog = new CardLevelResultDialog(activity, CardLevelResultDialog.ResultType.EXCHANGE_FAIL);
        resultDialog.show();
        resultDialog.setLeftBtnListener(this::onExchangeFailCancel);
        resultDialog.setRightBtnListener(this::onExchangeFailRetry);
    }

    /**
     * Picks the gold or platinum requirement fields by the current card's type. For any other
     * type, all three stay "", which gives "笔满元". Example: GOLDEN with num "3", type "1" and sum
     * "500" gives "3笔且满500元". Type "2" gives "3笔满500元".
     */
    private String buildRequirementText() {
        StringBuilder text = new StringBuilder();
        String requirementType = "";
        String transactionsSum = "";
        String transactionsNum = "";
        if (TextUtils.equals(currentCard.getCardTypeNo(), CardType.GOLDEN.getCode())) {
            requirementType = levelConfig.getGold_requirement_type();
            transactionsSum = levelConfig.getGold_transactions_sum();
            transactionsNum = levelConfig.getGold_transactions_num();
        } else if (TextUtils.equals(currentCard.getCardTypeNo(), CardType.PLATINUM.getCode())) {
            requirementType = levelConfig.getPlatinum_requirement_type();
            transactionsSum = levelConfig.getPlatinum_transactions_sum();
            transactionsNum = levelConfig.getPlatinum_transactions_num();
        }

        text.append(transactionsNum).append("笔");
        if (TextUtils.equals(requirementType, "1")) {
            text.append("且");
        } else if (TextUtils.equals(requirementType, "2")) {
            // 类型2不追加连接词
        }
        text.append("满").append(transactionsSum).append("元");
        return text.toString();
    }

    private void showExpiredDialog() {
        // Shown only for a user who has an expired card and no active cards. Its only button logs
        // out.
        if (currentCard == null) {
            return;
        }
        if (!StringUtils.isEmptyList(application.getCardList())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("您的会员卡已过期，请致门店客服处理");
        builder.setCancelable(false);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                LogoutHelper.logout(activity);
            }
        });
        builder.create().show();
    }

    private void showContactServiceDialog() {
        // Shown without any checks. It cannot be cancelled, and its only button logs out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("存在其他手机号注册的卡,请联系客服处理");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                LogoutHelper.logout(activity);
            }
        });
        builder.create().show();
    }

    //加载信息
    class LoadCardInfoTask extends
            AsyncTask<String, Void, RegisterVipCardResponse> {

        /**
         * Fetches the registration info for the application's mall, using "" when the mall number
         * is null or empty. No token is sent.
         */
        @Override
        protected RegisterVipCardResponse doInBackground(
                String... params) {

            try {
                String mallNo = application.getMallInfo().getCompany_no();
                String defaultMallNo = TextUtils.isEmpty(mallNo) ? "" : mallNo;
                String result = dataService.getVipCardRegisterInfo(defaultMallNo);
                LogUtils.log(LOG_TAG, "result=" + result);

                return new Gson().fromJson(result,
                        RegisterVipCardResponse.class);
            } catch (Exception e) {
                LogUtils.log(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(
                RegisterVipCardResponse vipCardResponse) {
            super.onPostExecute(vipCardResponse);
            if (vipCardResponse == null
                    || StringUtils.isEmptyString(vipCardResponse
                    .getReturn_code())) {
                LogUtils.log(LOG_TAG, "empty response or return code");
                return;
            }
            if (TextUtils.equals("SUCCESS", vipCardResponse.getReturn_code())) {
                // Writes the names and sample images into the shared CardType constants, so later
                // calls such as getCardTypeSampleImage see them. Types missing from the map keep
                // their earlier values.
                HashMap<String, RegisterVipCardResponse.CardInfo> cardInfo = vipCardResponse.getData().getCard_info();

                for (CardType value : CardType.values()) {
                    if (cardInfo.get(value.cardTypeCode) == null) {
                        //如果接口没有返回对应卡，则不需要赋值
                    } else {
                        value.setCardName(cardInfo.get(value.cardTypeCode).getName());
                        value.setSampleImage(cardInfo.get(value.cardTypeCode).getCard_sample_image());
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Confirm in the CANCEL state starts the cancelCard request.
     */
    private void onCancelConfirmClick(View view) {
        //取消会员卡
        startActivateCard();
    }

    private void onCancelOutsideClick(View view) {
        // Touching outside the dialog both closes it and logs out, in either state.
        activeDialog.dismiss();
        LogoutHelper.logout(activity);
    }


    /**
     * Confirm in the ACTIVE state starts the points exchange by choosing a mall.
     */
    private void onActiveConfirmClick(View view) {
        //兑换积分
        openChooseMall();
    }

    private void onActiveOutsideClick(View view) {
        activeDialog.dismiss();
        LogoutHelper.logout(activity);
    }

    /**
     * 通知刷新
     */
    private void notifyCardListRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Asks for the list refresh before closing the dialog.
     */
    private void onResultConfirm(View view) {
        notifyCardListRefresh();
        resultDialog.dismiss();
    }

    /**
     * index is the card's position in application.getCardList().
     */
    private void notifyUpgradeTip(int index) {
        if (upgradeTipListener != null) {
            upgradeTipListener.onUpgradeTip(index);
        }
    }


    private void onExchangeFailCancel(View view) {
        // Brings back the exchange dialog that was closed by a successful exchange or left behind
        // the result dialog.
        resultDialog.dismiss();
        activeDialog.show();
    }

    private void onExchangeFailRetry(View view) {
        resultDialog.dismiss();
        activeDialog.show();
        //弹开选择商场界面
        openChooseMall();
    }

    private void onUpgradeFailDismiss(View view) {
        resultDialog.dismiss();
    }

    private void onUpgradeSuccessConfirm(View view) {
        resultDialog.dismiss();
        //刷新会员卡
        notifyCardListRefresh();
    }


    /**
     * Holds whatever was last given to setLevelTitle. Nothing here sets it.
     */
    public String getLevelTitle() {
        return levelTitle;
    }

    /**
     * Uses the activity passed in, not the stored field. Confirming refreshes the card list.
     */
    public void showUpgradeSuccess(Activity activity, String upgradeCardName) {
        resultDialog = new CardLevelResultDialog(activity, CardLevelResultDialog.ResultType.UPGRADE_SUCCESS);
        resultDialog.setUpgradeSuccessType(upgradeCardName);
        resultDialog.show();
        resultDialog.setLeftBtnListener(this::onUpgradeSuccessConfirm);
    }

    /**
     * Threshold shown: POINT to GOLDEN uses point_to_gold, POINT to PLATINUM uses
     * point_to_platinum, and GOLDEN to anything uses gold_to_platinum. Any other pair gives "".
     * With no vipCardLevel from QueryCardLevelTask, no point is set.
     */
    public void showUpgradeFail(Activity activity, String oldCardTypeNo, String oldCardName, String upgradeTypeNo, String upgradeCardName) {
        resultDialog = new CardLevelResultDialog(activity, CardLevelResultDialog.ResultType.UPGRADE_FAIL);
        resultDialog.setUpgradeFailType(upgradeCardName);
        resultDialog.setOldCardType(oldCardName);
        if (vipCardLevel != null) {
            String point = "";
            if (TextUtils.equals(oldCardTypeNo, CardType.POINT.cardTypeCode)) {
                if (TextUtils.equals(upgradeTypeNo, CardType.GOLDEN.cardTypeCode)) {
                    point = vipCardLevel.getPoint_to_gold();
                } else if (TextUtils.equals(upgradeTypeNo, CardType.PLATINUM.cardTypeCode)) {
                    point = vipCardLevel.getPoint_to_platinum();
                }
            } else if (TextUtils.equals(oldCardTypeNo, CardType.GOLDEN.cardTypeCode)) {
                point = vipCardLevel.getGold_to_platinum();
            }
            resultDialog.setPoint(point);
        }
        resultDialog.show();
        resultDialog.setLeftBtnListener(this::onUpgradeFailDismiss);
    }

    public void showUpgradeDialog(Activity activity, UserCard card, String goldImgUrl, String platinumImgUrl, int goldPoint, int platinumPoint) {
        upgradeDialog = new CardUpgradeDialog(activity);
        if (upgradeDialog == null) return;
        upgradeDialog.setCardData(goldImgUrl, platinumImgUrl, goldPoint, platinumPoint, card);
        upgradeDialog.show();

        // The chosen type code goes with the same card into startUpgradeCard.
        upgradeDialog.setOnConfirmListener(type -> onUpgradeTypeSelected(card, type));
    }


    /**
     * upgradeTypeNo is the type that was asked for, and upgradeCardName its name from
     * CardType.getNameByCode.
     */
    public interface UpgradeFailListener {
        void onUpgradeFailed(String oldCardTypeNo, String oldCardName, String upgradeTypeNo, String upgradeCardName);
    }

    public interface UpgradeSuccessListener {
        void onUpgradeSuccess(String upgradeCardName);
    }

    /**
     * 会员卡列表需要刷新时回调
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Safe to call whether or not the dialog was ever created.
     */
    public void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    /**
     * 有卡达到升级条件时回调，参数为卡在列表中的位置
     */
    public interface UpgradeTipListener {
        void onUpgradeTip(int index);
    }

    /**
     * onCardLevelError fires only when a query reply has no data, as decided in
     * QueryCardLevelTask.
     */
    public interface CardLevelCallback {
        void onCardLevelLoaded(VipCardLevelResponse.VipCardLevelEntity levelEntity);

        void onCardLevelError(VipCardLevelResponse vipCardLevelResponse);
    }

    class DeleteUserTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {

        /**
         * Captured by startDeleteUser when the task is built.
         */
        LoginToken token = null;

        public DeleteUserTask(LoginToken token) {
            this.token = token;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(
                String... strings) {
            try {
                // The access token is passed before the token type here, the reverse of the other
                // API calls in this class.
                String result = dataService.deleteAccount(token.getAccess_token(), token.getToken_type());
                LogUtils.log(LOG_TAG, "result=" + result);

                return new Gson().fromJson(result,
                        MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.log(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(
                MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (response == null || response.getReturn_code() == null) {
                LogUtils.log(LOG_TAG, "empty response");
                return;
            }
            // The return code is compared without case here, unlike the exact match in the other
            // tasks. Success ends with logout.
            if (!"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.log(LOG_TAG, "empty response");
                String showMsg = response.getReturn_msg();
                Toast.makeText(activity, showMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            // 条件恒为假；对话框已在点击删除时关闭
            if (deleteUserDialog != deleteUserDialog) {
                deleteUserDialog.dismiss();
            }
            LogoutHelper.logout(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 扫码查询兑换信息，成功后提交兑换
     */
    class ScanExchangeTask extends AsyncTask<String, Void, ExchangeResponse> {
        /**
         * First step of scan exchange: it looks up the scanned code and, on SUCCESS, hands off to
         * ExchangePointsTask.
         */
        private final String scanContent;

        public ScanExchangeTask(String scanContent) {
            this.scanContent = scanContent;
        }

        @Override
        protected ExchangeResponse doInBackground(
                String... params) {
            try {
                // Sends the field companyNo and the scanned text, without a token.
                String result = dataService.getScanExchangeInfo(companyNo, scanContent);
                LogUtils.log(LOG_TAG, "result=" + result);

                return new Gson().fromJson(result,
                        ExchangeResponse.class);
            } catch (Exception e) {
                LogUtils.log(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(
                ExchangeResponse response) {
            super.onPostExecute(response);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // A missing reply or empty code, or ERROR_GESOP_RETURN, shows the failure dialog.
            // SUCCESS starts the exchange. Any other code only hides the loading layout.
            if (response == null
                    || StringUtils.isEmptyString(response.getReturn_code())) {
                LogUtils.log(LOG_TAG, "empty response or return code");
                showExchangeFail();
                return;
            }
            if (TextUtils.equals("ERROR_GESOP_RETURN", response.getReturn_code())) {
                showExchangeFail();
            } else if (TextUtils.equals("SUCCESS", response.getReturn_code())) {
                ExchangeResponse.ExchangeData data = response.getData();
                // Wraps the exchange number and total in a one-item list and serializes it to
                // JSON, which is the format ExchangePointsTask sends as exchangeList.
                ExchangeResponse.RequestExchangeData requestData = new ExchangeResponse.RequestExchangeData(data.getExchangeNo(),
                        data.getTotalSum());
                List<ExchangeResponse.RequestExchangeData> list = new ArrayList<>();
                list.add(requestData);
                String exchangeList = !StringUtils.isEmptyList(list) ? new Gson().toJson(list) : null;
                startExchange(exchangeList);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
