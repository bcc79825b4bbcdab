/*
 * Base class for the app's fragments: onCreateView runs one fixed setup sequence, and lifecycle
 * events are mapped onto overridable hooks. setupView captures the activity and application and
 * copies the arguments. It then calls createView, initViews, bindViews and setListeners, marks the
 * view created, and calls onInitData and onViewReady before marking it started. Each newer hook
 * delegates by default to an older-named hook, so subclasses may override either. onStart, onStop
 * and onHiddenChanged drive onViewStart and onViewStop, and onClick routes clicks by view id to
 * the left, right or other handlers.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.callback.FragmentCallback;
import com.elnorix.framework.dialog.DialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description: fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, CancelAdapt {
    protected static final String TAG = "*BaseFragment";

    /**
     * Static, so it is shared by every fragment and overwritten by each setupView or
     * Activity-constructor call.
     */
    protected static GEApplication app = null;

    protected Activity activity = null;
    protected Context mContext = null;
    protected FragmentCallback presenter = null;
    protected Bundle fragmentArgs = null;

    ///common views for header title
    protected LinearLayout headerContainer = null;
    protected LinearLayout headerTitleContainer = null;
    protected LinearLayout headerTitleHotArea = null;
    protected TextView headerTitle = null;
    protected ImageView headerTitleIcon = null;
    protected Button headerLeftButton = null;
    protected Button headerRightButton = null;
    protected ImageView headerMenuIcon = null;
    protected ImageView headerRightMenuPoint = null;
    protected View headerDivider = null;

    /* fragment main view. */
    protected View rootView = null;

    /* time */
    protected SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    protected boolean ready = false;

    /*
     * The same views and state under the names the older fragments use (mRoot is rootView,
     * mBundle is fragmentArgs, mApp is app, mHeader* are the header views); set alongside.
     */
    protected View mRoot = null;
    protected Bundle mBundle = null;
    protected static GEApplication mApp = null;
    protected FragmentCallback mCallback = null;
    /** 页面是否以弹出方式打开(由子类设置) */
    protected boolean mCanPopup = false;
    protected LinearLayout mHeaderContainer = null;
    protected LinearLayout mHeaderTitleContainer = null;
    protected TextView mHeaderView = null;
    protected Button mHeaderLeft = null;
    protected Button mHeaderRight = null;
    protected ImageView mHeaderMenu = null;
    protected ImageView mHeaderRightPoint = null;
    /**
     * Set in setupView at the same points as viewCreated and viewStarted.
     */
    protected boolean bViewInit = false;
    protected boolean bLoadInit = false;

    /**
     * 由BaseFragmentActivity在显示、隐藏fragment时设置
     */
    private boolean visiable = false;

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public boolean getVisiable() {
        return visiable;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Called from onCreateView and needs an attached activity whose application is a
     * GEApplication. The order matters: createView must return the root before initViews,
     * bindViews and setListeners work on it. onViewReady runs only after the listeners are in
     * place, so a subclass that loads data there finds its views bound.
     */
    protected View setupView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        /* pre-processing. */
        activity = getActivity();
        mContext = activity;
        app = (GEApplication) activity.getApplication();
        mApp = app;

        Bundle b = getArguments();
        // fragmentArgs is always a new Bundle, empty when there are no arguments, so subclasses
        // can read it without a null check; putting values into it does not change getArguments().
        fragmentArgs = new Bundle();
        if (b != null && !b.isEmpty()) {
            fragmentArgs.putAll(b);
        }
        mBundle = fragmentArgs;

        /* view process. */
        /* create view. */
        rootView = createView(inflater, container, s);
        mRoot = rootView;

        /* initialize views. */
        initViews(rootView);

        bindViews(rootView);

        setListeners(rootView);

        // Subclasses such as BankTransactionFragment check viewCreated in onViewStart before
        // loading.
        viewCreated = true;
        bViewInit = true;

        /* init data. */
        onInitData();

        /* post load data. */
        onViewReady();

        viewStarted = true;
        bLoadInit = true;

        return rootView;
    }

    /**
     * 当返回键按下时调用
     * 子类若对该事件感兴趣则返回true， 否则返回false
     *
     * @return 是否消费当前事件
     */
    public boolean doBackPressed() {
        LogUtils.debug(this, "fragment doBackPressed");
        return false;
    }

    /**
     * 生命周期method -- fragment start时调用
     */
    public void onViewStart() {
        LogUtils.debug(this, "fragment viewStart");
        viewStart();
    }

    /**
     * 生命周期method -- fragment destroy之前调用
     */
    protected void onRecycle() {
        LogUtils.debug(this, "fragment doRecyle");
        doRecyle();
    }

    /**
     * 生命周期method -- fragment stop时调用
     */
    public void onViewStop() {
        LogUtils.debug(this, "fragment viewStop");
        viewStop();
    }

    /**
     * 子类中重写以进行view初始化操作
     */
    protected void initViews(View v) {
        // Default forwards to findControls; a subclass that overrides initViews without calling
        // super, as BankTransactionFragment does, skips findControls.
        findControls(v);
    }

    /**
     * 初始化布局界面
     *
     * @return
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        // Default returns whatever init returns, which is null unless a subclass overrides init;
        // setupView passes that root on unchanged.
        return init(inflater, container, s);
    }

    /**
     * 布局界面初始化完成后调用
     */
    protected void onViewReady() {
        onLoad();
    }

    /**
     * 初始化数据操作
     */
    protected void onInitData() {
    }

    /**
     * 设置监听器绑定
     */
    protected void setListeners(View view) {
        // The header views were looked up in bindViews just before this runs, and any of them may
        // be null when the layout lacks it; only those present get this fragment as click
        // listener.
        if (headerContainer != null) {
            headerContainer.setOnClickListener(this);
        }
        if (headerLeftButton != null) {
            headerLeftButton.setOnClickListener(this);
        }
        if (headerRightButton != null) {
            headerRightButton.setOnClickListener(this);
        }
        setListener(view);
    }

    /**
     * 左按键点击事件
     */
    protected void onLeftClick(View v) {
        doHeaderLeftClick(v);
    }

    /**
     * 右按键点击事件
     */
    protected void onRightClick(View v) {
        doHeaderRightClick(v);
    }

    /**
     * 其他按键点击事件
     */
    protected void onOtherClick(View v) {
        doViewClick(v);
    }

    /*
     * Hooks under the names the older fragments override; the lifecycle above calls each one from
     * its counterpart (createView -> init, initViews -> findControls, bindViews -> setHeader,
     * setListeners -> setListener, onViewReady -> onLoad, onRecycle -> doRecyle, header and other
     * clicks -> doHeaderLeftClick/doHeaderRightClick/doViewClick, onViewStart/Stop -> viewStart/Stop).
     */
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void findControls(View view) {
    }

    protected void setHeader(View view) {
    }

    protected void setListener(View view) {
    }

    protected void onLoad() {
    }

    protected void doRecyle() {
    }

    protected void doHeaderLeftClick(View v) {
        // The default left-header action is the activity's own back handling.
        activity.onBackPressed();
    }

    protected void doHeaderRightClick(View v) {
    }

    protected void doViewClick(View v) {
    }

    protected void viewStart() {
    }

    protected void viewStop() {
    }

    protected void updateUI() {
    }

    protected void resetFlag() {
    }

    public void startLoading() {
        showLoading2();
    }

    public void finishLoading() {
        hideLoading2();
    }

    protected String formatDateTime(long timestamp) {
        return formatTime(timestamp);
    }

    /**
     * Looks up the common header views by fixed ids; any id missing from the layout leaves its
     * field null. The title icon starts hidden and the m-prefixed aliases are copied. setHeader
     * runs last, so subclasses see every header field already filled.
     */
    protected void bindViews(View view) {
        /* bind views in initialized(created) view. */
        headerContainer = (LinearLayout) view.findViewById(R.id.lyt_header_container);
        headerTitleContainer = (LinearLayout) view.findViewById(R.id.lyt_head_title_container);
        headerTitleHotArea = (LinearLayout) view.findViewById(R.id.lyt_title_hot_area);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        headerTitleIcon = (ImageView) view.findViewById(R.id.iv_header_title);
        headerLeftButton = (Button) view.findViewById(R.id.btn_header_left);
        headerRightButton = (Button) view.findViewById(R.id.btn_header_right);
        headerMenuIcon = (ImageView) view.findViewById(R.id.iv_header_menu);
        headerRightMenuPoint = (ImageView) view.findViewById(R.id.iv_header_right_menu_point);
        headerDivider = view.findViewById(R.id.v_header_divider);

        if (headerTitleIcon != null) {
            headerTitleIcon.setVisibility(View.GONE);
        }

        mHeaderContainer = headerContainer;
        mHeaderTitleContainer = headerTitleContainer;
        mHeaderView = headerTitle;
        mHeaderLeft = headerLeftButton;
        mHeaderRight = headerRightButton;
        mHeaderMenu = headerMenuIcon;
        mHeaderRightPoint = headerRightMenuPoint;

        StatusBarUtils.setStatusBarMode(true, this.getActivity());
        setHeader(view);
    }

    /**
     * onclick event.
     *
     * @param v clicked view.
     */
    @Override
    public void onClick(View v) {
        // Dispatch goes by view id, so any registered view other than the two header buttons,
        // headerContainer included, goes to onOtherClick.
        if (R.id.btn_header_left == v.getId()) {
            /* left header btn clicked. */
            LogUtils.debug(this, "header left click.");
            onLeftClick(v);
        } else if (R.id.btn_header_right == v.getId()) {
            /* right header btn clicked. */
            LogUtils.debug(this, "header right click.");
            onRightClick(v);
        } else {
            /* other btn clicked. */
            onOtherClick(v);
        }
    }

    /**
     * fragment生命周期开始
     * 接管 UI 元素，也就是 Fragment 的 UI 初始化操作都写在这里面；
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        super.onCreateView(inflater, container, s);
        LogUtils.info(this, "fragment onCreateView");
        return setupView(inflater, container, s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(this, "fragment onDestroyView");
        // onRecycle runs after super.onDestroyView, so doRecyle overrides run once the view has
        // been torn down.
        onRecycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment in a transaction maps to onViewStop and onViewStart,
        // because onStart and onStop skip hidden fragments.
        if (hidden) {
            onViewStop();
        } else {
            onViewStart();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.info(this, "fragment onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that is hidden gets no onViewStart here; onHiddenChanged delivers it when the
        // fragment is shown.
        if (isAdded() && !isHidden()) {
            onViewStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAdded() && !isHidden()) {
            onViewStop();
        }
    }

    @Override
    public void onAttach(Context context) {
        LogUtils.info(this, "fragment onAttach");
        super.onAttach(context);
    }

    public void onPause2() {
    }

    public void onResume2() {
    }

    protected void setDarkStatusBar() {
        if (getActivity() == null) {
            return;
        }
        // Replaces all system UI visibility flags with layout-stable and layout-fullscreen, so
        // content draws behind the status bar and the light-status-bar flag is cleared.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    protected void setLightStatusBar() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); on older versions nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Set by setupView: viewCreated once the listeners are bound, and viewStarted after
     * onViewReady returns.
     */
    public boolean viewCreated = false;
    public boolean viewStarted = false;

    public BaseFragment() {
    }

    /**
     * Sets the activity and the shared static app directly; setupView assigns both again when the
     * view is created.
     */
    public BaseFragment(Activity activity) {
        this.activity = activity;
        app = (GEApplication)activity.getApplication();
    }

    /**
     * 开启进度条
     */
    public void connectService() {
        DialogManager.getInstance().showDialog(this.getActivity());
    }

    /**
     * 显示加载进度条窗体2
     */
    public void showLoading2() {
        /* start loader. */
        LinearLayout loadingLyt = (LinearLayout) rootView.findViewById(R.id.lyt_loading);
        /* fall back to the activity's loading layout */
        if (loadingLyt == null) {
            loadingLyt = (LinearLayout) activity.findViewById(R.id.lyt_loading);
        }
        // The fragment's own loading layout takes precedence over the activity's, and rootView
        // must already exist, so this is for use after onCreateView.
        loadingLyt.setVisibility(View.VISIBLE);
    }

    /**
     * 取消加载进度条
     */
    public void hideLoading2() {
        // Uses the same lookup order as showLoading2, but hides the layout.
        LinearLayout loadingLyt = (LinearLayout) rootView.findViewById(R.id.lyt_loading);
        /* fall back to the activity's loading layout */
        if (loadingLyt == null) {
            loadingLyt = (LinearLayout) activity.findViewById(R.id.lyt_loading);
        }
        loadingLyt.setVisibility(View.GONE);
    }

    protected String formatTime(long timestamp) {
        // Zero means no time and yields an empty string. Any other value is taken as epoch
        // milliseconds and formatted with timeFormat as month-day hour:minute in the default time
        // zone.
        if (0L == timestamp) {
            return "";
        }

        Date date = new Date(timestamp);
        return timeFormat.format(date);
    }

    protected void showToast(@StringRes int id) {
        // Uses getActivity() rather than the cached activity field, so the toast uses whichever
        // activity the fragment is currently attached to.
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
    }

    protected void showToastText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void dismissDialog() {
        DialogManager.getInstance().dismissDialog();
    }
}
