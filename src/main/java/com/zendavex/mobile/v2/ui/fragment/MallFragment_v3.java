/*
 * Runs a mall home screen made of a pull-to-refresh list whose sections are filled by background
 * tasks, a header restyled from the first banner, and a queue of one-time popups. onLoad first
 * reads shortcut entries from the local store, and that task's completion calls refreshAll, which
 * starts the popup, menu, member menu, flash sale and news tasks in parallel on the thread pool.
 * Each task writes its result into a shared field on its worker thread. The menu, member menu and
 * flash sale tasks each set a loaded flag, and each calls updateUI only when all three flags are
 * set, so the list is rebuilt after the last of them lands. Local broadcasts about location, mall
 * change and login status run refreshAll again.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.GifLoader;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.comm.tools.IntentUtils;
import com.zendavex.mobile.comm.tools.JsonUtils;
import com.zendavex.mobile.comm.widgets.refreshable.GePullToRefreshRecyclerView;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MallFlashSaleResponse;
import com.zendavex.mobile.service.response.MenuResponse;
import com.zendavex.mobile.service.response.MessageCenterNotificationCountResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.MessageCenterNotificationCount;
import com.zendavex.mobile.service.response.entity.NewsResponse;
import com.zendavex.mobile.v2.function.GELinearLayoutManager;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.v2.function.OnReceiverListener;
import com.zendavex.mobile.v2.ui.ActivityMessageCenter;
import com.zendavex.mobile.v2.ui.ChooseMallActivity_v3;
import com.zendavex.mobile.v2.ui.adapter.MallFragmentRecyclerAdapter;
import com.zendavex.mobile.v2.ui.dialog.PopupActivityDialog;
import com.zendavex.mobile.v2.ui.dialog.LoadingDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 商圈主页页面
 */
@SuppressLint("ValidFragment")
public class MallFragment_v3
        extends BaseFragment
        implements OnReceiverListener
{

    protected static final String TAG = "** MallFragment_v3";

    private static final int DEFAULT_SIZE = 32;

    Thread refreshThread;
    RecyclerView recyclerView;

    GELinearLayoutManager layoutManager;
    MallFragmentRecyclerAdapter adapter;
    /**
     * Maps each section index from 0 to 6 either to itself, when that section has data, or to -1
     * to hide it; the adapter holds the same instance, and updateUI rebuilds it on every call.
     */
    SparseArray sectionFlags;
    /**
     * Only the first entry is used, in updateHeaderStyle and viewStart, to pick the header
     * colours, the status bar style and the top background image.
     */
    List<MenuEntity> bannerMenus = null;
    List<MenuEntity> topMenus = null;
    List<MenuEntity> memberMenus = null;
    List<MenuEntity> shortcutMenus = null;
    List<MenuEntity> categoryMenus = null;

    List<MenuEntity> extraMenus = null;

    /**
     * Only its emptiness is read, to set the flag for section 5; nothing is handed to the adapter
     * for it.
     */
    List<MenuEntity> footerMenus = null;

    /**
     * Popups from the last successful popup request, shown one at a time and in list order by
     * showNextPopup.
     */
    List<MenuEntity> popupMenus = null;

    @BindView(R.id.iv_top_bg)
    GifImageView ivTopBg;
    @BindView(R.id.prv_recycler_view)
    GePullToRefreshRecyclerView prvRecyclerView;

    private int pageIndex = 0;

    private ZendavexApiService apiService = null;
    /**
     * Each loader keeps its latest task here so that a task still running can be cancelled before
     * its replacement starts.
     */
    private MemberInfoTask memberInfoTask = null;
    private NotificationCountTask notificationCountTask = null;
    private MenuTask menuTask = null;
    private MemberMenuTask memberMenuTask = null;
    private FlashSaleTask flashSaleTask = null;
    private PopupMenuTask popupMenuTask = null;
    private NewsTask newsTask = null;

    private String cachedText = null;

    private LocalBroadcastManager broadcastManager = null;
    /**
     * Forwards received intents to onReceiverCallback; registered in setListener and unregistered
     * in doRecyle.
     */
    private UIBroadcaseReceiver broadcastReceiver = new UIBroadcaseReceiver(this);

    private GEApplication app = null;

    /**
     * Written by FlashSaleTask on a worker thread and read by updateUI on the main thread.
     */
    private MallFlashSaleResponse flashSaleResponse = null;
    private NewsResponse newsResponse = null;
    private LoadingDialog loadingDialog = null;
    private PopupActivityDialog popupDialog = null;

    /**
     * True between viewStart and viewStop; PopupMenuTask shows popups at once only while this is
     * set.
     */
    boolean resumed = false;
    /**
     * The menu, member menu and flash sale flags are cleared by their load methods and set in
     * onPostExecute, so updateUI waits until all three tasks of the current round have finished.
     */
    boolean menuLoaded = false;
    boolean memberMenuLoaded = false;
    boolean flashSaleLoaded = false;
    boolean newsLoaded = true;

    private long lastClickTime = 0;
    private final Handler handler = new Handler();


    /**
     * 显示弹窗
     */
    private void showNextPopup() {
        // Shows the first popup the current user has not dismissed, then stops; the cancel
        // listener set in showPopup records it and calls this method again, which moves the queue
        // on to the next entry.
        if (!CheckUtils.isEmpty(popupMenus)) {
            SharedPreferences prefs = mContext.getSharedPreferences("popup_history", Context.MODE_PRIVATE);
            for (int i = 0; i < popupMenus.size(); i++) {
                MenuEntity item = popupMenus.get(i);
                LoginToken token = app.getToken();
                // The history key is the token's mobile, or "-1" when there is no token, joined to
                // the menu id; for example no token and id 42 give "-142", so each user keeps a
                // separate history.
                String key = (token == null ? "-1" : token.getMobile())
                                + item.getId();

                LogUtils.debug(TAG, "检测ID->" + key);
                // A key that is missing or stored as false counts as not yet seen.
                if (!prefs.contains(key) || !prefs.getBoolean(key, false)) {
                    showPopup(item);
                    break;
                }
                else {
                    LogUtils.debug(TAG, "Id存在->" + key);
                }
            }
        }
    }


    /**
     * 打开选择商场页面
     */
    private void openChooseMall() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseMallActivity_v3.class);
        startActivity(intent);
    }


    private void openWebView(String url) {
        Intent intent = new Intent();
        // An empty url is left out, and WebViewActivity is then opened with no "url" extra.
        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.setClass(mContext, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * 打开消息中心
     */
    private void openMessageCenter() {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityMessageCenter.class);
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    private void refreshAll() {
        // Without a network it loads nothing: it ends the pull gesture, stamps the time and
        // redraws the list from the data already held.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            prvRecyclerView.onPullDownRefreshComplete();
            setLastUpdateTime();
            updateUI();

            return;
        }

        // The five loads run concurrently, so the order of these calls does not decide the order
        // in which their results arrive.
        loadPopupMenus();
        loadMenus();
        loadMemberMenus();
        loadFlashSale();
        loadNews();
    }

    /**
     * 加载会员快捷入口数据
     */
    private void loadMemberInfo() {
        // A task is cancelled only when it has not finished and is not already cancelled; a new
        // instance is always started, because an AsyncTask can execute only once.
        if (memberInfoTask != null && AsyncTask.Status.FINISHED != memberInfoTask.getStatus()
                && !memberInfoTask.isCancelled()) {
            memberInfoTask.cancel(true);
        }
        memberInfoTask = new MemberInfoTask();
        memberInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 加载菜单
     */
    private void loadMenus() {
        // Clearing the flag first stops the other two gated tasks from calling updateUI until this
        // new menu task has finished.
        menuLoaded = false;

        if (menuTask != null && AsyncTask.Status.FINISHED != menuTask.getStatus()
                && !menuTask.isCancelled()) {
            menuTask.cancel(true);
        }

        menuTask = new MenuTask();
        menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载会员菜单
     */
    private void loadMemberMenus() {
        memberMenuLoaded = false;

        if (memberMenuTask != null && AsyncTask.Status.FINISHED != memberMenuTask.getStatus()
                && !memberMenuTask.isCancelled()) {
            memberMenuTask.cancel(true);
        }

        memberMenuTask = new MemberMenuTask();
        memberMenuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载消息个数数据
     */
    private void loadNotificationCount() {
        // Shows the network toast and skips the request when offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (notificationCountTask != null && AsyncTask.Status.FINISHED != notificationCountTask.getStatus()
                && !notificationCountTask.isCancelled()) {
            notificationCountTask.cancel(true);
        }

        notificationCountTask = new NotificationCountTask();
        notificationCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取新闻
     */
    private void loadNews() {
        // Unlike the other loaders, this one neither cancels an earlier news task nor resets a
        // flag.
        newsTask = new NewsTask();
        newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载弹窗
     */
    private void loadPopupMenus() {
        if (popupMenuTask != null && AsyncTask.Status.FINISHED != popupMenuTask.getStatus()
                && !popupMenuTask.isCancelled()) {
            popupMenuTask.cancel(true);
        }

        popupMenuTask = new PopupMenuTask();
        popupMenuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载限时抢购
     */
    private void loadFlashSale() {
        flashSaleLoaded = false;

        if (flashSaleTask != null && AsyncTask.Status.FINISHED != flashSaleTask.getStatus()
                && !flashSaleTask.isCancelled()) {
            flashSaleTask.cancel(true);
        }

        flashSaleTask = new FlashSaleTask();
        flashSaleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        prvRecyclerView.setLastUpdatedLabel(text);
    }


    @Override
    protected void doHeaderLeftClick(View v) {
        // Builds a menu entry of link type "1" with an in-app URL and hands it to
        // IntentUtils.openMenu, the same route a tapped menu item takes.
        MenuEntity menu = new MenuEntity();
        menu.setLink_type("1");
        menu.setLink_url("geapp://saomafu");

        // 扫码服务
        IntentUtils.openMenu(mContext, menu);
    }

    @Override
    protected void doHeaderRightClick(View v) {
        openMessageCenter();
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();

        LogUtils.warn(this, "doRecyle unregist broadcast receiver listener");
        // Pairs with the registration in setListener, so the receiver stops reaching this fragment
        // once it is recycled.
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);

        int id = v.getId();
        switch (id) {
            // Only the title hot area is handled here; it opens the mall chooser.
            case R.id.lyt_title_hot_area:
                openChooseMall();
                break;

        }
    }

    @Override
    protected void findControls(View root) {
        ButterKnife.bind(this, root);
        LogUtils.debug(TAG, "root ref=" + mRoot.hashCode());
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The height is the screen width divided by 0.96; a 1080 px wide screen gives 1125 px, so
        // the top image is slightly taller than it is wide.
        int imageHeight = (int) (screenWidth / 0.96f);

        // The cast requires the image's parent to be a RelativeLayout; new params are created when
        // the view has none.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTopBg.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
        }
        else {
            params.width = screenWidth;
            params.height = imageHeight;
        }

        ivTopBg.setLayoutParams(params);

        // 关闭列表的过度滚动效果
        recyclerView = prvRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }


    @Override
    protected View init(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        LogUtils.debug(TAG, "init ref=" + hashCode());
        // The application object provides the mall info, the user info and the login token used
        // throughout.
        app = (GEApplication) getActivity().getApplication();

        View contentView = inflater.inflate(R.layout.view_mall_v2, container, false);
        try {
            // The host activity becomes the callback only if it implements FragmentCallback;
            // otherwise a warning is logged and loading goes on.
            mCallback = (FragmentCallback) getActivity();
        } catch (ClassCastException e) {
            LogUtils.warn(this, "not IFragmentCallback activity: "
                    + getActivity().toString());
        }

        apiService = ZendavexApiService.getInstance(getActivity());

        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        sectionFlags = new SparseArray();
        layoutManager = new GELinearLayoutManager(mContext);

        // The adapter receives the same SparseArray instance that updateUI later takes back from
        // it.
        adapter = new MallFragmentRecyclerAdapter(mContext);
        adapter.setSectionFlags(sectionFlags);


        // 加载弹窗
        popupDialog = new PopupActivityDialog(mContext);


        // Created here and shown or cancelled in onLoad according to the host's location status.
        loadingDialog = new LoadingDialog(mContext, R.style.dialog);

        return contentView;
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The cast requires the host to be MainHomeActivity_v2; status 1 shows the loading dialog,
        // and any other value cancels it.
        if (1 == ((MainHomeActivity_v2) mContext).getGpsStatus()) {
            LogUtils.warn(TAG, "dialog show");

            loadingDialog.show();
        }
        else {
            loadingDialog.cancel();
        }

        // The member info task calls refreshAll when it finishes, so the first network load
        // follows the local shortcut read.
        loadMemberInfo();

    }

    @Override
    public void onReceiverCallback(Intent intent) {
        LogUtils.info(this, "mall fragment receiver");

        String action = intent.getAction();
        if ("com.zendavex.mobile.gps_status_change".equals(action)) {
            // A missing extra defaults to 2, which is treated as location finished and closes the
            // dialog.
            int status = intent.getIntExtra("GpsStatus", 2);
            // 定位结束，关闭加载框
            if (1 != status) {
                LogUtils.warn(TAG, "location done, change name");

                loadingDialog.cancel();
            }

            // The list is refreshed whatever the location status is.
            refreshAll();

            return;
        }
        else if ("com.zendavex.mobile.menu_eticket_notify_clear".equals(action)) {
            // This action is accepted but not acted on; news_changed is registered too and, like
            // any other action, falls through and does nothing.
            return;
        }
        else if ("com.zendavex.mobile.mall_changed".equals(action)) {
            // The title becomes empty when no mall is selected, and then all sections reload for
            // the new mall.
            String mallName = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_name();
            mHeaderView.setText(mallName);
            refreshAll();

            return;
        }
        else if ("com.zendavex.mobile.login_status_changed"
                .equalsIgnoreCase(action) || "com.zendavex.mobile.apply_card_changed".equals(action)) {
            // A missing status defaults to -1; only status 0 clears the stored member id and
            // token, and every status ends in a refresh.
            int status = intent.getIntExtra("MemberStatus", -1);
            LogUtils.info(this, "login status: " + status);
            if (status == 0) {
                // 未登录
                mBundle.remove("MemberID");
                mBundle.remove("Token");
            }
            else if (1 == status) {
                // 已登录
            }
            else if (action.equals("com.zendavex.mobile.apply_card_changed")) {
                // 申请入会
            }

            refreshAll();

        }

    }

    /**
     * 修正HeaderView
     */
    public void updateHeaderStyle() {
        // Returns when the fragment is not attached, because the resource lookups below need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        MenuEntity bannerMenu = CheckUtils.isEmpty(bannerMenus) ? null : bannerMenus.get(0);



        // A banner whose menubar colour is anything other than 1 gets the white title and icons, a
        // non-light status bar and a black background; no banner, or colour 1, gets the dark-text
        // variant.
        if (bannerMenu != null && bannerMenu.getMenubar_color() != 1) {
            int space = getResources().getDimensionPixelOffset(R.dimen.common_space_m);
            int borderDefault = getResources().getDimensionPixelSize(R.dimen.common_space_l);
            Drawable iconMore = mContext.getResources().getDrawable(R.drawable.icon_mall_arrow_down_white);
            iconMore.setBounds(0, 0, borderDefault, borderDefault);

            mHeaderContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            mHeaderTitleContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

            String label = app.getMallInfo().getCompany_name();
            mHeaderView.setText(label);
            mHeaderView.setTextColor(getResources().getColor(R.color.white));
            mHeaderView.setCompoundDrawables(null, null, iconMore, null);
            mHeaderView.setCompoundDrawablePadding(space);

            // 修改左右按钮背景
            mHeaderLeft.setBackgroundResource(R.drawable.icon_header_mall_left_white);

            mHeaderRight.setBackgroundResource(R.drawable.icon_header_customer_white);
            mHeaderRight.setVisibility(View.VISIBLE);
            StatusBarUtils.setLightStatusBar(false, mContext);

            // 修改背景色
            ivTopBg.setBackgroundColor(getResources().getColor(R.color.black));
        }
        else {
            int space = getResources().getDimensionPixelOffset(R.dimen.common_space_m);
            int borderDefault = getResources().getDimensionPixelSize(R.dimen.common_space_l);
            Drawable iconMore = mContext.getResources().getDrawable(R.drawable.icon_mall_arrow_down);
            iconMore.setBounds(0, 0, borderDefault, borderDefault);

            mHeaderContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            mHeaderTitleContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

            String label = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_name();
            mHeaderView.setText(label);
            mHeaderView.setTextColor(getResources().getColor(R.color.mall_text_color));
            mHeaderView.setCompoundDrawables(null, null, iconMore, null);
            mHeaderView.setCompoundDrawablePadding(space);
            // 修改左右按钮背景
            mHeaderLeft.setBackgroundResource(R.drawable.icon_header_mall_left);

            mHeaderRight.setBackgroundResource(R.drawable.icon_header_customer);
            mHeaderRight.setVisibility(View.VISIBLE);

            StatusBarUtils.setLightStatusBar(true, mContext);

            // 修改背景色
            ivTopBg.setBackgroundColor(getResources().getColor(R.color.mall_bg_center));
        }

        // 修改背景图片
        if (bannerMenu != null) {
            // 图片链接
            if (bannerMenu.getIcon_before().toLowerCase().endsWith(".gif")) {
                GifLoader.loadGif(mContext, ivTopBg, bannerMenu.getIcon_before());
            }
            else {
                com.bumptech.glide.Glide.with(mContext)
                        .load(bannerMenu.getIcon_before())
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(ivTopBg);
            }
        }
        else {
            com.bumptech.glide.Glide.with(mContext)
                    .load(R.drawable.white_background)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                    .into(ivTopBg);
        }


        return;
    }

    @Override
    protected void setHeader(View root) {
        super.setHeader(root);

        // Pads the header by the status bar height so its content sits below the status bar.
        int top = StatusBarUtils.getStatusBarHeight(mContext);
        mHeaderContainer.setPadding(0, top, 0, 0);

        // 默认
        int space = getResources().getDimensionPixelOffset(R.dimen.common_space_m);
        int borderDefault = getResources().getDimensionPixelSize(R.dimen.common_space_l);
        Drawable iconMore = mContext.getResources().getDrawable(R.drawable.icon_mall_arrow_down);
        iconMore.setBounds(0, 0, borderDefault, borderDefault);


        mHeaderContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mHeaderTitleContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        MallEntity mall = app.getMallInfo();
        if (mall != null) {
            String label = mall.getCompany_name();
            // Falls back to "门店" when the name is empty; with no mall info at all, the title text
            // is left untouched.
            mHeaderView.setText(StringUtils.isEmpty(label) ? "门店" : label);
        }

        mHeaderView.setCompoundDrawables(null, null, iconMore, null);
        mHeaderView.setCompoundDrawablePadding(space);

        // 修改左右按钮背景
        mHeaderLeft.setBackgroundResource(R.drawable.icon_header_mall_left);
        mHeaderRight.setBackgroundResource(R.drawable.icon_header_customer);
        mHeaderRight.setVisibility(View.VISIBLE);

        // 隐藏加号
        mHeaderMenu.setImageResource(R.drawable.icon_plus);
        mHeaderMenu.setVisibility(View.GONE);
        mHeaderDivider.setVisibility(View.GONE);

    }

    @Override
    protected void setListener(View root) {
        super.setListener(root);

        LogUtils.warn(this, "set broadcast receiver listener");

        // Registers the six actions that onReceiverCallback checks; this needs init and
        // findControls to have run first, since it uses broadcastManager and recyclerView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.mall_changed");// 商场改变
        filter.addAction("com.zendavex.mobile.login_status_changed");// 登录状态改变
        filter.addAction("com.zendavex.mobile.apply_card_changed");// 会员卡信息改变
        filter.addAction("com.zendavex.mobile.menu_eticket_notify_clear");// 清除电子券Icon提示
        filter.addAction("com.zendavex.mobile.gps_status_change");// 定位状态改变
        filter.addAction("com.zendavex.mobile.news_changed");// 新闻
        broadcastManager.registerReceiver(broadcastReceiver, filter);

        // Clicks on the header container are cleared; only the title hot area stays clickable and
        // is routed to doViewClick.
        mHeaderContainer.setOnClickListener(null);
        mHeaderTitleHotArea.setOnClickListener(this);

        // Pulling down reloads everything; pulling up does nothing.
        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateUI() {
        super.updateUI();

        LogUtils.debug(TAG, "update ref=" + hashCode());
        // Stamps the time and ends both refresh indicators, so that a pull gesture finishes even
        // when no data changed.
        String label = formatDateTime(System.currentTimeMillis());
        prvRecyclerView.setLastUpdatedLabel(label);
        prvRecyclerView.onPullDownRefreshComplete();
        prvRecyclerView.onPullUpRefreshComplete();

        // Takes the adapter's current SparseArray and clears it, so the flags are rebuilt from
        // scratch on every call.
        sectionFlags = adapter.getSectionFlags();
        sectionFlags.clear();

        // Banners are passed on even when empty or null, and have no section flag.
        adapter.setBannerMenus(bannerMenus);

        // Sections 0 to 3 follow one rule: a non-empty list sets the flag to its own index and
        // passes the list on, while an empty one sets -1 and passes null.
        if (!CheckUtils.isEmpty(topMenus)) {
            sectionFlags.put(0, 0);
            adapter.setTopMenus(topMenus);
        }
        else {
            sectionFlags.put(0, -1);
            adapter.setTopMenus(null);
        }

        if (!CheckUtils.isEmpty(memberMenus)) {
            sectionFlags.put(1, 1);
            adapter.setMemberMenus(memberMenus);
        }
        else {
            sectionFlags.put(1, -1);
            adapter.setMemberMenus(null);
        }

        if (!CheckUtils.isEmpty(shortcutMenus)) {
            sectionFlags.put(2, 2);
            adapter.setShortcutMenus(shortcutMenus);
        }
        else {
            sectionFlags.put(2, -1);
            adapter.setShortcutMenus(null);
        }

        if (!CheckUtils.isEmpty(categoryMenus)) {
            sectionFlags.put(3, 3);
            adapter.setCategoryMenus(categoryMenus);
        }
        else {
            sectionFlags.put(3, -1);
            adapter.setCategoryMenus(null);
        }

        // Flash sale needs at least two products; a response with exactly one product hides
        // section 4.
        if (flashSaleResponse == null
                || flashSaleResponse.getNow_qianggou() == null
                || CheckUtils.isEmpty(flashSaleResponse.getNow_qianggou().getProduct())
                || flashSaleResponse.getNow_qianggou().getProduct().size() <= 1) {
            sectionFlags.put(4, -1);
            adapter.setFlashSale(null);
        }
        else {
            sectionFlags.put(4, 4);
            adapter.setFlashSale(flashSaleResponse);
        }

        if (!CheckUtils.isEmpty(footerMenus)) {
            sectionFlags.put(5, 5);
        }
        else {
            sectionFlags.put(5, -1);
        }

        // News follows the same rule: with fewer than two items, section 6 is hidden.
        if (newsResponse == null
                || newsResponse.getList() == null
                || CheckUtils.isEmpty(newsResponse.getList())
                || newsResponse.getList().size() <= 1) {
            sectionFlags.put(6, -1);
            adapter.setNews(null);
        }
        else {
            sectionFlags.put(6, 6);
            adapter.setNews(newsResponse);
        }


        adapter.setSectionFlags(sectionFlags);
        // Rebinds every current item, passing true as the payload.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), true);

        LogUtils.debug(TAG, "list ref=" + recyclerView.hashCode());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫回调
        if (17 == requestCode && data != null) {
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();

			LogUtils.info(this, "bar code callback");
			String result = data.getStringExtra("result");
			if (CheckUtils.isEmptyText(result)) {
				LogUtils.warn(this, "empty barcode scan result");
			}
			else {
			    // Text starting with http: or https:, ignoring case, opens as a link whose view
			    // type comes from the "geapp_view_type" query parameter, defaulting to "3".
			    if (result.toLowerCase().startsWith("http:") || result.toLowerCase().startsWith("https:")) {
                    String view = (String) JsonUtils.parse(result).getParams().get("geapp_view_type");
                    view = StringUtils.isEmpty(view) ? "3" : view;
					IntentUtils.openLink(mContext, view, result, "", "");
                }
				else {
                    // 条形码结果展示
                    String url = String.format("http://go.mall.example/mart/index?barcode=%1$s&company_no=%2$s", Uri.encode(result), companyNo);
                    openWebView(url);
                }

			}


        }

    }

    @Override
    public void viewStart() {
        super.viewStart();

        resumed = true;

        // Applies the same status bar rule as updateHeaderStyle, based on the first banner, each
        // time the view starts.
        MenuEntity bannerMenu = CheckUtils.isEmpty(bannerMenus) ? null : bannerMenus.get(0);
        if (bannerMenu != null && bannerMenu.getMenubar_color() != 1) {
            StatusBarUtils.setLightStatusBar(false, mContext);
        }
        else {
            StatusBarUtils.setLightStatusBar(true, mContext);
        }

        // 加载新的未读信息数量
        LoginToken token = app.getToken();
        // The unread count is requested only for a logged-in user.
        if (isAdded() && token != null) {
            loadNotificationCount();
        }

        // Resumes the popup queue, including popups that arrived while the view was stopped.
        showNextPopup();

    }

    @Override
    public void viewStop() {
        super.viewStop();

        resumed = false;
    }

    /**
     * 弹出活动弹窗
     *
     * @param menu
     */
    private void showPopup(final MenuEntity menu) {
        // The listener is replaced on every call and captures this menu, so cancelling records the
        // popup that is currently shown.
        popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 将此ID存储下来，不再弹出
                LoginToken token = app.getToken();
                String key = (token == null ? "-1" : token.getMobile())
                        + menu.getId();
                LogUtils.debug(TAG, "保存ID->" + key);

                SharedPreferences prefs = mContext.getSharedPreferences("popup_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, true);
                // commit writes synchronously before showNextPopup runs, so the check there finds
                // the key already stored as true.
                editor.commit();

                // 继续加载下一张
                showNextPopup();
            }
        });
        // Outside taps do not close the popup; only the cancel path marks it as seen.
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.setMenu(menu);
        popupDialog.show();
    }

    /**
     * 加载菜单任务
     *
     */
    private class MenuTask
            extends AsyncTask<String, Object, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();

            // Type "5" fills the banners, "2" the top menus and "3" the category menus, all for
            // the selected mall, or for an empty company number when none is selected.
            bannerMenus = apiService.getBanners("5", companyNo);
            // Publishing 50 after the banners lets the header be restyled on the main thread
            // before the remaining two requests finish.
            publishProgress(50);
            topMenus = apiService.getBanners("2", companyNo);
            categoryMenus = apiService.getBanners("3", companyNo);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            menuLoaded = true;
            // The list is rebuilt only if the member menu and flash sale tasks have also finished.
            if (true && memberMenuLoaded && flashSaleLoaded) {
                updateUI();
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

            // Only the value 50 triggers the header update.
            if (values != null && values.length > 0 && 50 == ((int) values[0])) {
                updateHeaderStyle();
            }
        }

    }

    /**
     * 加载会员菜单表任务
     *
     */
    private class MemberMenuTask
            extends AsyncTask<String, Object, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            // An empty mobile is sent when there is no user info.
            String mobile = app.getUserInfo() == null ? "" : app.getUserInfo()
                    .getMobile();
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();

            try {
                // Type "1" replaces the shortcut entries read from the local store by
                // MemberInfoTask, and type "4" fills the member menus; on an exception the fields
                // keep their earlier values.
                shortcutMenus = apiService.getMenus("1", companyNo, "8.133", mobile);
                memberMenus = apiService.getMenus("4", companyNo, "8.133", mobile);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(this, "update member menu: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The flag is set even after a failure, so the list still redraws with whatever data
            // is held.
            memberMenuLoaded = true;

            if (menuLoaded && true && flashSaleLoaded) {
                updateUI();
            }
        }

    }

    /**
     * 获取会员信息快捷菜单
     */
    private class MemberInfoTask extends AsyncTask<String, Object, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            String mobile = app.getUserInfo() == null ? "" : app.getUserInfo().getMobile();
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();

            try {
                // 快捷入口
                if (!StringUtils.isEmpty(mobile)) {
                    // Reads shortcut entries from the local store, using "-1" as the mobile when
                    // no user is logged in.
                    shortcutMenus = apiService.getMenuFromDb("1", companyNo, mobile);
                }
                else {
                    shortcutMenus = apiService.getMenuFromDb("1", companyNo, "-1");
                }
            } catch (Exception e) {
                LogUtils.warn(this, "update member menu: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // 登录成功加载消息个数
            if (app.getToken() != null) {
                loadNotificationCount();
            }

            // Always starts the full network refresh, whether or not the local read succeeded.
            refreshAll();
        }

    }

    private class NotificationCountTask
            extends AsyncTask<Void, Integer, MessageCenterNotificationCountResponse> {

        @Override
        protected MessageCenterNotificationCountResponse doInBackground(Void... arg0) {
            try {
                LoginToken token = app.getToken();
                String mobile = token == null ? "" : token.getMobile();

                String jsonMessageCount = apiService.getMessageCount(mobile);
                if (!CheckUtils.isEmptyText(jsonMessageCount)) {
                    Gson gson = new Gson();
                    return gson.fromJson(jsonMessageCount, MessageCenterNotificationCountResponse.class);
                }
                else {
                    LogUtils.warn(TAG, "NotificationCount:"
                            + jsonMessageCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(TAG, e.toString());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(MessageCenterNotificationCountResponse result) {
            super.onPostExecute(result);

            // 隐藏小红点
            mHeaderRightPoint.setVisibility(View.GONE);

            if (result == null || CheckUtils.isEmpty(result.getData())) {
                LogUtils.warn(TAG, "empty response");
            }
            else if (result.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
                LogUtils.warn(TAG, "empty response");
            }
            else {
                // 判断未读消息数量
                app.setMessageCount(0);

                List<MessageCenterNotificationCount> data = result.getData();
                for (int i = 0; i < data.size(); i++) {
                    MessageCenterNotificationCount item = data.get(i);
                    if (item.getUnreads_total() > 0) {
                        app.setMessageCount(item.getUnreads_total());

                        // 显示小红点
                        mHeaderRightPoint.setVisibility(View.VISIBLE);

                        return;
                    }
                }
            }
        }

    }

    /**
     * 获取弹窗数据
     */
    private class PopupMenuTask extends AsyncTask<Void, Void, MenuResponse> {

        @Override
        protected MenuResponse doInBackground(Void... arg0) {
            LoginToken token = app.getToken();
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();
            try {

                String json = null;
                // Without a token, an empty token type and access token are sent.
                if (token == null) {
                    json = apiService.getPopupMenus("", "", companyNo, "1");
                    Log.d("分", json);
                }
                else {
                    json = apiService.getPopupMenus(token.getToken_type(), token.getAccess_token(), companyNo, "1");
                }
                if (!CheckUtils.isEmptyText(json)) {

                    Gson gson = new Gson();
                    return gson.fromJson(json, MenuResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(MenuResponse result) {
            super.onPostExecute(result);
            if (result == null) {
                LogUtils.warn(TAG, "PopupTask empty response");
            }
            else if (CheckUtils.isEmptyText(result.getReturn_code()) || !result.getReturn_code().equals("SUCCESS")) {
                LogUtils.warn(TAG, "PopupTask data get failed: "
                        + result.getReturn_msg());
            }
            else {
                // 获取成功, 显示弹窗
                popupMenus = result.getData();
                if (resumed) {
                    showNextPopup();
                }
            }

        }

    }


    /**
     * 限时抢购任务
     *
     */
    private class FlashSaleTask
            extends AsyncTask<String, Object, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            String mobile = app.getUserInfo() == null ? "" : app.getUserInfo().getMobile();
            String companyNo = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();

            try {
                String flashSaleJson = apiService.getFlashSale(companyNo);

                Gson gson = new Gson();
                // A null body makes Gson return null, which clears the previous flash sale
                // response; an exception leaves the old one in place.
                flashSaleResponse = gson.fromJson(flashSaleJson, MallFlashSaleResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(this, "update member menu: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Set even after a failure, so the gate still opens.
            flashSaleLoaded = true;

            if (menuLoaded && memberMenuLoaded && true) {
                updateUI();
            }
        }

    }

    /**
     * 新闻任务
     *
     */
    private class NewsTask
            extends AsyncTask<String, Object, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                String flashSaleJson = apiService.getNews();

                Gson gson = new Gson();
                // A successful parse replaces the previous news response; an exception leaves the
                // old one in place.
                newsResponse = gson.fromJson(flashSaleJson, NewsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(this, "update member menu: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            newsLoaded = true;

            // The news task waits only on the flash sale flag, so it can redraw the list before
            // the menu tasks have finished.
            if (true && flashSaleLoaded) {
                updateUI();
            }
        }

    }

}
