package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.BrightnessUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.response.entity.CommunityAccount;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.dialog.LoadingDialog2;
import com.elnorix.framework.image.DensityUtils;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * support for butter knife.:
 * <br/>
 * <code>
 * public class MyActivity extends Activity {
 *
 *  &#64;Override
 *  protected void onCreate(Bundle savedInstanceState) {
 *      super.onCreate(savedInstanceState);
 *      setContentView(R.layout.activity_my);
 *      ButterKnife.bind(this);
 *      // have to bind the value in Activity like this to use butterknife.
 *  }
 * }
 * </code>
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, CancelAdapt {

    /**
     * This is static and shared by every activity, and each onCreate sets it again. It holds the
     * app-wide user, card and token data that is saved and restored below.
     */
    protected static GEApplication application;
    protected Context mContext = null;
    protected Bundle mBundle = null;
    protected Resources mRes = null;

    protected LinearLayout mHeaderRoot = null;
    protected LinearLayout mHeaderContainer = null;
    protected LinearLayout mHeaderTitleHotArea = null;
    protected TextView mHeaderView = null;

    protected RelativeLayout mHeaderLeftRoot = null;
    protected LinearLayout mHeaderRightRoot = null;

    protected Button mHeaderLeft = null;
    protected Button mHeaderRight = null;
    protected ImageView mHeaderImg = null;
    protected ImageView mHeaderMenu = null;
    protected ImageView mHeaderClose = null;
    protected LinearLayout mLytLoading = null;

    private SharedPreferences config = null;
    protected String outInMallId = null;

    protected LoadingDialog2 loadingDialog;

    private Unbinder unbinder;

    public void dismissDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * when back key is pressed.
     */
    protected void doBackPressed(){
        // onCreate always makes mBundle non-null, so the caller gets back the extras it passed in.
        setResult(RESULT_CANCELED, new Intent().putExtras(mBundle));
        finish();
    }

    protected void doHeaderCloseClick(View v){
        setResult(RESULT_CANCELED, new Intent().putExtras(mBundle));
        finish();
    }

    /**
     * The left back button is clicked.
     */
    protected void doHeaderLeftClick(View v){
        doBackPressed();
    }

    /**
     * show menu list.
     */
    protected void doHeaderMenuClick(View v){

    }

    /**
     * right button clicked.
     */
    protected void doHeaderRightClick(View v){

    }

    /**
     * click for all clickable view.
     */
    protected void doViewClick(View v){

    }

    /**
     * recycle resource when destory.
     */
    protected void doRecyle(){
        // Pairs with pushStack in onCreate.
        application.popupStack(this);
    }

    public void finishLoading(){
        if(mLytLoading != null){
            mLytLoading.setVisibility(LinearLayout.GONE);
        }
    }

    public String getOutInMallId() {
        return outInMallId;
    }

    /**
     * replace the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        doBackPressed();
    }
    /**
     * implements interface.
     */
    @Override
    public void onClick(View v) {
        // Header buttons are matched by id. Any other view using this listener goes to
        // doViewClick.
        if(R.id.btn_header_left_back == v.getId()){
            //header left button.
            LogUtils.debug(this, "header left click.");
            doHeaderLeftClick(v);
        }else if(R.id.btn_header_right == v.getId()){
            LogUtils.debug(this, "header right click.");
            doHeaderRightClick(v);
        }else if(R.id.iv_header_close == v.getId()) {
            LogUtils.debug(this, "header close click.");
            doHeaderCloseClick(v);
        }else if(R.id.iv_header_menu == v.getId()) {
            LogUtils.debug(this, "header menu click.");
            doHeaderMenuClick(v);
        }else{
            doViewClick(v);
        }
    }

    protected void findControls(){}
    protected void init(){}

    /**
     * load information for initialize.
     */
    protected void onLoad(){}
    protected void initControls(){}
    protected void setResource(){}

    /**
     * listener for controls. such as click listener.
     */
    protected void setListener(){
        // Only header views found in setHeader get a listener. A subclass overriding setHeader
        // must call super first, or these stay null and are skipped.
        if(mHeaderLeftRoot != null){
            mHeaderLeftRoot.setOnClickListener(this);
        }
        if(mHeaderRight != null){
            mHeaderRight.setOnClickListener(this);
        }
        if(mHeaderClose != null){
            mHeaderClose.setOnClickListener(this);
        }
        if(mHeaderMenu != null){
            mHeaderMenu.setOnClickListener(this);
        }
    }

    public void setOutInMallId(String outInMallId) {
        this.outInMallId = outInMallId;
    }

    protected void setTransparentStatusAndControlNavigationLayout(){
        // Content is laid out under the status bar. setHeader pads the header by the status bar
        // height to make up for it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void showDialog() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.show();
    }

    /**
     * exit application
     */
    protected void showExitMessage(){
        // The app exits only when isFastClick(2000) reports a repeated press. Otherwise it shows
        // the press-again hint.
        if(DensityUtils.isFastClick(2000)){
            //call garbage procedure and exit.
            doRecyle();
            finish();
        }else{
            Toast.makeText(this, getString(R.string.tips_exit_repeat), Toast.LENGTH_LONG).show();
        }
    }

    public void startLoading(){
        if(mLytLoading != null){
            mLytLoading.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * life cycle: once invoke, once call.
     * <br/>
     * create view, put intent in bundle and so on; restore status if needed.
     * @param savedInstanceState stored data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // application must be set before pushStack and before the restore below, which writes into
        // it.
        application = (GEApplication)getApplication();
        application.pushStack(this);

        // After the process is recreated, application data is refilled from the keys written in
        // onSaveInstanceState, so key names must match. Missing keys give null, 0 or false, and
        // those values are passed to the setters as they are.
        if(savedInstanceState !=null){
            //restore status
            UserInfo memberInfo = (UserInfo) savedInstanceState.getSerializable("saveMemberInfo");
            List areas = (List) savedInstanceState.getSerializable("saveAreas");
            List mallGroup = (List) savedInstanceState.getSerializable("mallGroup");
            List ecardList = (List) savedInstanceState.getSerializable("saveEcards");
            CommunityAccount umAccount = (CommunityAccount)savedInstanceState.getSerializable("umAccount");
            List cardList = (List) savedInstanceState.getSerializable("bankCardList");
            LoginToken token = (LoginToken)savedInstanceState.getSerializable("loginToken");
            int messageCount = savedInstanceState.getInt("messageCount");
            GlobalConfig globalConfig = (GlobalConfig)savedInstanceState.getSerializable("globalConfig");
            String giftCardAuth = savedInstanceState.getString("giftCardPwdFlag");

            application.setUserInfo(memberInfo);
            application.setCardList(ecardList);
            boolean initFlag = savedInstanceState.getBoolean("InitFlag");
            application.setInitFlag(initFlag);
            application.setUmAccount(umAccount);
            application.setMessageCount(messageCount);
            application.setConfig(globalConfig);
            application.setWeBankCardList(cardList);
            application.setMallGroup(mallGroup);
            //restore token information.
            application.setToken(token);
            application.setGiftCardPwdFlag(giftCardAuth);

        }

        config = PreferenceManager.getDefaultSharedPreferences(this);

        //get information from bundle which put from intent.
        mBundle = this.getIntent().getExtras();
        // Missing extras become an empty bundle, so doBackPressed and doHeaderCloseClick always
        // have extras to return.
        if(mBundle == null){
            mBundle = new Bundle();
        }
        outInMallId = this.getIntent().getStringExtra("mallId");

        loadingDialog = new LoadingDialog2(this);

        // Order matters. init runs before any view exists, and setHeader needs the layout from
        // setContent. Binding and findControls need the views, setListener needs the controls
        // found, and onLoad runs last once views and listeners are ready.
        init();
        //init controls
        setContent();
        setHeader();
        setFooter();

        mLytLoading = findViewById(R.id.lyt_loading);
        // The unbinder is kept so onDestroy can clear the bindings.
        unbinder = ButterKnife.bind(this);

        findControls();
        initControls();
        setResource();
        setListener();

        //initialize content.
        onLoad();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     * <br/>
     * <p>
     * This can happen either because the activity is finishing
     * (someone called {@link Activity#finish} on it), or because the system
     * is temporarily destroying this instance of the activity to save space.
     * You can distinguish between these two scenarios with the
     * {@link Activity#isFinishing} method.
     * </p>
     * <p>
     * <strong>Note:</strong> do not count on this method being called as a place for
     * saving data! For example, if an activity is editing text, it will
     * usually save that text in {@link #onPause} or {@link #onStop}. that
     * way in the common case of the user simply hitting the home key, the
     * data will be there.  This method is called very infrequently (only in
     * the case where the system needs more resources), so the counter place
     * to cleanup your activity (in terms of persisting data) is in {@link #onPause}.
     * However, in this case the data is probably something you don't want to
     * store to disk, such as references to arbitrary other running objects.
     * </p>
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        //butterknife
        unbinder.unbind();
        doRecyle();
    }

    /**
     * Restores view state only; global saved state is restored in {@link #onCreate}.
     */
    @Override
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The back ground of this app jump to front. or there is a coming call or android system resource is occupied.
     */
    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * Called after {@link #onRestoreInstanceState}, {@link #onRestart}, or
     * {@link #onPause}, for your activity to start interacting with the user.
     * This is a good place to begin animations, open exclusive-access devices
     * (such as the camera), etc.
     * <br/>
     * <p>Keep in mind that onResume is not the best indicator that your activity is visible to the
     * user; a system window such as the keyguard may be in front.  Use {@link #onWindowFocusChanged}
     * to know for certain that your activity is visible to the user (for example, to resume a game).
     * </p>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     */
    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in {@link #onCreate}.
     * @param outState bundle to store the global data in
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState){
        // Keys must match those read in onCreate. Null values are not written, so they come back
        // as null.
        super.onSaveInstanceState(outState);
        //keep global data so it can be restored in onCreate.
        if(application.getUserInfo() != null){
            outState.putSerializable("saveMemberInfo", application.getUserInfo());
        }
        if(application.getCardList() != null){
            outState.putSerializable("saveEcards", (Serializable)application.getCardList());
        }
        if(application.getWeBankCardList() != null){
            outState.putSerializable("bankCardList", (Serializable)application.getWeBankCardList());
        }
        if(application.getConfig() != null){
            outState.putSerializable("globalConfig", application.getConfig());
        }
        if(application.getMallGroup() != null){
            outState.putSerializable("mallGroup", (Serializable)application.getMallGroup());
        }
        if(application.getToken() != null){
            outState.putSerializable("loginToken", application.getToken());
        }
        if(application.getUmAccount() != null){
            outState.putSerializable("umAccount", application.getUmAccount());
        }
        if(application.getGiftCardPwdFlag() != null){
            outState.putString("giftCardPwdFlag", application.getGiftCardPwdFlag());
        }
        outState.putInt("messageCount", application.getMessageCount());
        outState.putBoolean("InitFlag", application.getInitFlag());
    }

    /**
     * When the activity layer is visible to the user.
     */
    @Override
    protected void onStart(){
        super.onStart();
        // Brightness is applied each time the activity becomes visible, not only on creation.
        if(application.getBackLightFlag()){
            //modify the backlight.
            BrightnessUtils.setScreenBrightness(this);
        }
    }

    /**
     * The activity is not visible.
     */
    @Override
    protected void onStop(){
        super.onStop();
    }

    protected void setContent(){}



    protected void setFooter(){}

    protected void setHeader(){
        this.mHeaderRoot = findViewById(R.id.lyt_header_container);
        this.mHeaderContainer = findViewById(R.id.lyt_head_title_container);
        mHeaderTitleHotArea = findViewById(R.id.lyt_title_hot_area);
        this.mHeaderView = findViewById(R.id.tv_header_title);

        this.mHeaderLeftRoot = findViewById(R.id.btn_header_left_back);
        this.mHeaderRightRoot = findViewById(R.id.lyt_right_container);

        this.mHeaderLeft = findViewById(R.id.btn_header_left);
        this.mHeaderRight = findViewById(R.id.btn_header_right);
        this.mHeaderClose = findViewById(R.id.iv_header_close);
        this.mHeaderImg = findViewById(R.id.iv_header_title);
        this.mHeaderMenu = findViewById(R.id.iv_header_menu);

        // The header is padded by the status bar height because content is drawn under the bar.
        int height = StatusBarUtils.getStatusBarHeight(mContext);
        StatusBarUtils.setStatusBarMode(true,this);
        if(this.mHeaderRoot != null){
            //leave room for the status bar.
            this.mHeaderRoot.setPadding(0, height, 0, 0);
            this.mHeaderRoot.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if(this.mHeaderContainer != null){
            this.mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if(mHeaderImg != null){
            // The title image is hidden by default, and a subclass must show it after calling
            // super.
            mHeaderImg.setVisibility(View.GONE);
        }
    }
}
