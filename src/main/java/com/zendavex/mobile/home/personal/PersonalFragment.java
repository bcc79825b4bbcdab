/*
 * Drives the personal-centre screen: a header with the user's name, avatar and membership card,
 * above a RecyclerView whose PersonalModuleAdapter keeps modules at fixed positions. Data comes
 * from GEApplication (user info, token, card lists), from two AsyncTasks run on the thread pool,
 * and from the presenter through showPersonalData and showAdvInfo. A refresh runs when the view is
 * built, when the fragment is shown again, and on three local broadcasts. Each refresh reinstalls
 * the module list first, so the update helpers can find the adapter. selectedCardIndex is shared
 * by header swipes, card binding and the activities this screen opens.
 */
package com.zendavex.mobile.home.personal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.callback.CircleCropTransformation;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.callback.VipCardLevelManager;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalHeaderAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalHeaderInfoAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zendavex.mobile.home.personal.behaviour.HeaderPullBehaviour;
import com.zendavex.mobile.home.personal.theme.PersonalThemeVariantB;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.ChannelsResponse;
import com.zendavex.mobile.service.response.entity.GegoCard;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.setting.SettingActivity;
import com.zendavex.mobile.v2.ui.EditProfileActivity_v2;
import com.zendavex.mobile.v2.ui.UserCardDetailActivity;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.vipright.activity.MenberBenefitsHomeActivity;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 用途：个人中心主页。
 *
 */
public class PersonalFragment extends BaseToolbarPresenterFragment<PersonalContract.View<PersonalContract.Presenter<?, ?>>, PersonalContract.Presenter<?, ?>> implements PersonalContract.View<PersonalContract.Presenter<?, ?>>, ReceiverCallback, CancelAdapt {

    /**
     * Menu-group codes compared with MenuEntity.getMenu_group(). buildMenuIcons maps group 1 to
     * this one and group 2 to MENU_GROUP_SERVICE.
     */
    private static final String MENU_GROUP_MAIN = "10";
    private static final String MENU_GROUP_SERVICE = "20";

    /**
     * Paired with refreshReceiver. Both are created in initComponents, registered in
     * registerRefreshReceiver and unregistered in releaseOnDestroyView.
     */
    private LocalBroadcastManager broadcastManager = null;
    private UIBroadcaseReceiver refreshReceiver = null;
    private TextView nameText;
    private CircleImageView avatarView;
    private CircleImageView vipAvatarView;
    private ImageView vipCardImage;
    private ImageView clubCardImage;
    private RecyclerView moduleList;
    private AppCompatTextView cardText;
    private AppCompatTextView upgradeTipText;
    private TextView loginNameText;
    private View loadingContainer;
    private AVLoadingIndicatorView loadingIndicator;
    private GEApplication app = null;
    private ZendavexApiService apiService = null;
    /**
     * Holds the most recently started MenuDataTask. Each loadMenuData call overwrites it.
     */
    private MenuDataTask menuTask = null;
    private VipCardLevelManager homeConfig;
    /**
     * Last non-null card passed to bindCard. A null bind leaves it unchanged.
     */
    private UserCard currentCard;
    private TextView cardDeadlineText;
    /**
     * Index into app.getCardList() of the card the header shows. onCardSelected sets it,
     * refreshCardInfo resets it to 0, and it is sent as the "SelectedECard" extra to the
     * card-detail and benefits screens.
     */
    private int selectedCardIndex;

    /**
     * Strips trailing zeros only when a dot exists after the first character. "12.50" becomes
     * "12.5" and "3.00" becomes "3." and then "3". "100" and ".5" are returned unchanged.
     */
    public static String trimTrailingZeros(String doubleStr) {
        if (doubleStr != null && doubleStr.indexOf(".") > 0) {
            // The pattern is anchored at the end, so the whole trailing run of zeros is removed
            // even though the quantifier is lazy.
            doubleStr = doubleStr.replaceAll("0+?$", "");//去掉多余的0
            doubleStr = doubleStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return doubleStr;
    }

    /**
     * Header page-swipe callback, registered in refreshModuleList. Unlike refreshCardInfo, it
     * keeps the chosen position and leaves the card text colour alone.
     */
    public void onCardSelected(int position) {
        try {
            List<UserCard> cardList = app.getCardList();
            // With no card list, the header is rebuilt as the single placeholder page and the
            // selection is left as it was.
            if (cardList == null) {
                updateHeaderItems();
                return;
            }
            selectedCardIndex = position;
            // The position is not range-checked. An out-of-range index or a card number shorter
            // than four characters throws, and the catch below swallows it, leaving the header
            // text unchanged.
            UserCard card = cardList.get(position);
            String no = card.getCardNo();
            // Keeps the last four characters of the card number. "6222001234" gives "1234", shown
            // as "Gold(1234)" for a card named Gold.
            no = no.substring(no.length() - 4, no.length());
            String display = card.getName() + "(" + no + ")";
            cardText.setText(display);
            GEApplication.getInstance().setCurrentCard(card);
            bindCard(card);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the menu store in the background and hides the loading view when done. An
     * exception is logged and gives a null result, and onPostExecute still hides the loader.
     */
    private class MenuDataTask extends AsyncTask<Void, Integer, List<MenuEntity>> {

        @Override
        protected List<MenuEntity> doInBackground(Void... voids) {
            String mobile = app.getUserInfo() == null ? "" : app.getUserInfo().getMobile();
            String company = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();
            List<MenuEntity> list = null;
            try {
                // The remote call comes first, then the menu is read back from the local store
                // keyed by company and mobile.
                apiService.getMenu("3", company, "8.189", mobile);
                // With no mobile (logged out), the local read uses "-1" as the mobile key.
                if (!StringUtils.isEmpty(mobile))
                    list = apiService.getMenuFromDb("3", company, mobile);
                else
                    list = apiService.getMenuFromDb("3", company, "-1");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(this, "update member menu: " + e.toString());
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MenuEntity> result) {
            super.onPostExecute(result);
            // Pairs with setLoadingVisible(true) at the start of refreshAll. This is the only
            // place in this class that hides the loader after a refresh.
            setLoadingVisible(false);
        }
    }

    /**
     * Always displays and binds the first card and resets selectedCardIndex to it. With no or an
     * empty card list only the placeholder header is rebuilt.
     */
    private void refreshCardInfo() {
        try {
            List<UserCard> cardList = app.getCardList();
            if (cardList == null || cardList.isEmpty()) {
                updateHeaderItems();
                return;
            }
            selectedCardIndex = 0;
            UserCard card = cardList.get(0);
            String no = card.getCardNo();
            no = no.substring(no.length() - 4, no.length());
            String display = card.getName() + "(" + no + ")";
            cardText.setText(display);
            cardText.setTextColor(app.getResources().getColor(R.color.brown_7F4B1E));

            updateHeaderItems();
            // The benefits screen reads the current card from the application, as after a swipe.
            GEApplication.getInstance().setCurrentCard(card);
            bindCard(card);
            HeaderPullBehaviour.clearTranslationLimit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-out user gets an empty channel list, so the channel module is cleared without a
     * network call. A logged-in user loads channels on a background task.
     */
    private void refreshMemberMenu() {
        if (app.getUserInfo() == null) {
            ChannelsResponse response = new ChannelsResponse();
            response.setData(new ArrayList<>());
            updateMemberMenuData(response);
        } else {
            loadMemberMenu();
        }
    }

    /**
     * Switches the header between a logged-out and a logged-in state by toggling the login prompt
     * against the name, card text and club-card views. It uses app.getUserInfo(), not the token
     * that openProfileOrLogin checks.
     */
    private void refreshUserHeader() {
        UserInfo user = app.getUserInfo();
        if (user == null) {
            nameText.setText(R.string.login_or_register);
            // Glide loads the default avatar with a circular crop, and the same drawable is the
            // error fallback.
            Glide.with(getContext()).load(R.drawable.personal_avatar_icon).apply(new RequestOptions().transform(new CircleCropTransformation(getContext())).error(R.drawable.personal_avatar_icon)).into(avatarView);
            // Hides both card images. refreshAll calls refreshCardInfo next, which can show them
            // again.
            bindCard(null);
            HeaderPullBehaviour.resetTranslationLimit();
            loginNameText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.INVISIBLE);
            cardText.setVisibility(View.INVISIBLE);
            clubCardImage.setVisibility(View.INVISIBLE);
            avatarView.setBackgroundResource(R.drawable.personal_avatar_icon);
        } else {
            nameText.setText(user.getName());
            // A failed or empty avatar URL falls back to the default drawable through error().
            Glide.with(getContext()).load(user.getAvatar()).apply(new RequestOptions().transform(new CircleCropTransformation(getContext())).error(R.drawable.personal_avatar_icon)).into(avatarView);
            nameText.setVisibility(View.VISIBLE);
            cardText.setVisibility(View.VISIBLE);
            clubCardImage.setVisibility(View.VISIBLE);
            loginNameText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a user without a token to the login screen and a user with one to profile editing. The
     * avatar, name and login-name clicks all route here.
     */
    private void openProfileOrLogin() {
        if (app.getToken() == null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity_v3.class);
            startActivity(intent);
        } else
            openEditProfile();
    }

    @Nullable
    private PersonalModuleAdapter findModuleAdapter() {
        if (moduleList == null) {
            return null;
        }
        RecyclerView.Adapter adapter = moduleList.getAdapter();
        if (adapter instanceof PersonalModuleAdapter) {
            return ((PersonalModuleAdapter) adapter);
        }
        return null;
    }

    /**
     * Builds one header page per card. gegoCardList is read by the same index as cardList and must
     * be in the same order; a missing entry shows "-" for coupon and wallet. A null or empty
     * cardList gives a single page whose four values are all "-".
     */
    private List<com.zendavex.mobile.home.personal.adapter.PersonalHeaderAdapter.HeaderItem> buildHeaderItems() {
        List<PersonalHeaderAdapter.HeaderItem> items = new ArrayList<>();
        List<UserCard> cardList = app.getCardList();
        List<GegoCard> gegoCardList = app.getGegoCardList();
        if (cardList == null || cardList.isEmpty()) {
            List<PersonalHeaderInfoAdapter.InfoItem> infoItems = new ArrayList<>();
            PersonalHeaderInfoAdapter.InfoItem couponItem = new PersonalHeaderInfoAdapter.InfoItem("-", getContext().getResources().getString(R.string.profile_tab_coupon));
            PersonalHeaderInfoAdapter.InfoItem pointItem = new PersonalHeaderInfoAdapter.InfoItem("-", getContext().getResources().getString(R.string.profile_tab_point));
            PersonalHeaderInfoAdapter.InfoItem parkItem = new PersonalHeaderInfoAdapter.InfoItem("-", getContext().getResources().getString(R.string.profile_tab_car_ticket));
            PersonalHeaderInfoAdapter.InfoItem payItem = new PersonalHeaderInfoAdapter.InfoItem("-", getContext().getResources().getString(R.string.profile_tab_wallet_head));

            infoItems.add(couponItem);
            infoItems.add(pointItem);
            infoItems.add(parkItem);
            infoItems.add(payItem);
            items.add(new PersonalHeaderAdapter.HeaderItem("", new PersonalThemeVariantB(), infoItems));
        } else {
            for (int i = 0; i < cardList.size(); i++) {
                UserCard card = cardList.get(i);
                // Gego data is matched to cards by index only. With three cards and two gego
                // entries, the third page shows "-" for coupon and wallet.
                GegoCard gego = gegoCardList != null && i < gegoCardList.size() ? gegoCardList.get(i) : null;
                // Two decimals are formatted and then trimmed. 12.5 goes "12.50" to "12.5", and
                // 8.0 goes "8.00" to "8".
                String coupon = gego == null ? "-" : trimTrailingZeros(String.format("%.2f", gego.getCoupon_amount()));
                String wallet = gego == null ? "-" : trimTrailingZeros(String.format("%.2f", gego.getWallet_amount()));
                List<PersonalHeaderInfoAdapter.InfoItem> infoItems = new ArrayList<>();
                PersonalHeaderInfoAdapter.InfoItem couponItem = new PersonalHeaderInfoAdapter.InfoItem(coupon, getContext().getResources().getString(R.string.profile_tab_coupon));
                PersonalHeaderInfoAdapter.InfoItem pointItem = new PersonalHeaderInfoAdapter.InfoItem(card.getIntegral(), getContext().getResources().getString(R.string.profile_tab_point));
                // A null parking coin shows as "0" followed by the hour suffix resource.
                PersonalHeaderInfoAdapter.InfoItem parkItem = new PersonalHeaderInfoAdapter.InfoItem("" + (card.getParkingCoin() == null ? "0" : card.getParkingCoin()) + getContext().getResources().getString(R.string.transaction_symbol_huor), getContext().getResources().getString(R.string.profile_tab_car_ticket));
                PersonalHeaderInfoAdapter.InfoItem payItem = new PersonalHeaderInfoAdapter.InfoItem(wallet + "", getContext().getResources().getString(R.string.profile_tab_wallet_head));

                infoItems.add(couponItem);
                infoItems.add(pointItem);
                infoItems.add(parkItem);
                infoItems.add(payItem);
                // Each card page carries its UserCard, unlike the placeholder page.
                items.add(new PersonalHeaderAdapter.HeaderItem("", new PersonalThemeVariantB(), infoItems, card));
            }
        }
        return items;
    }

    /**
     * Walks the menu list and compares each entry's group against the constant for menuGroup. Any
     * value other than 1 or 2 matches nothing.
     */
    private List<IconBean> buildMenuIcons(List<MenuEntity> menuList, int menuGroup) {
        List<IconBean> iconList = new LinkedList();

        for (MenuEntity menu : menuList) {
            switch (menuGroup) {
                case 1:
                    if (TextUtils.equals(menu.getMenu_group(), MENU_GROUP_MAIN)) {

                    }
                    break;
                case 2:
                    if (TextUtils.equals(menu.getMenu_group(), MENU_GROUP_SERVICE)) {

                    }
                    break;
                default:
                    break;
            }
        }
        return iconList;
    }

    /**
     * getActivity() must be non-null here, so this may run only while the fragment is attached. It
     * must run before registerRefreshReceiver and refreshAll, which use the fields it sets.
     */
    private void initComponents() {
        app = (GEApplication) getActivity().getApplication();
        apiService = ZendavexApiService.getInstance(getActivity());
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The receiver gets this fragment as its ReceiverCallback, so the registered actions
        // arrive in onReceiverCallback.
        refreshReceiver = new UIBroadcaseReceiver(this);
        homeConfig = VipCardLevelManager.getInstance();
    }

    /**
     * Shows the loading view, which MenuDataTask hides when it finishes. refreshUserHeader must
     * run before refreshCardInfo. For a logged-out user it calls bindCard(null), and
     * refreshCardInfo then binds card 0 whenever a non-empty card list exists.
     */
    private void refreshAll() {
        setLoadingVisible(true);
        loadMenuData();
        loadPresenterData();
        refreshUserHeader();
        refreshCardInfo();
        Glide.with(getContext()).load(homeConfig.getLevelTitle()).into(vipAvatarView);
    }

    /**
     * LocalBroadcastManager delivers only in-process broadcasts. All three actions go to the same
     * receiver.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.person_data_refresh");
        filter.addAction("com.zendavex.mobile.person_cards_refresh");
        filter.addAction("com.zendavex.mobile.person_menus_refresh");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    /**
     * Asks the presenter to build the module list, then hooks header swipes to onCardSelected. The
     * cast assumes initModuleList has installed a PersonalModuleAdapter. Without a presenter,
     * nothing changes.
     */
    private void refreshModuleList() {
        if (mPresenter != null) {
            mPresenter.initModuleList(moduleList);
            PersonalModuleAdapter adapter = (PersonalModuleAdapter) moduleList.getAdapter();
            adapter.setHeaderScrollListener(this::onCardSelected);
        }
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    public void hideLoadingView() {
        // The same guard as setLoadingVisible, so this is a no-op before initView has found both
        // views.
        if (loadingContainer != null && loadingIndicator != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdvInfo(@NonNull AdvInfoBean.AdvInfo data) {
        PersonalModuleAdapter adapter = findModuleAdapterSafe();
        if (adapter == null) {
            return;
        }
        PersonalModuleAdapter.ModuleItem item = adapter.getItem(3);
        if (item instanceof PersonalModuleAdapter.AdvModule) {
            ((PersonalModuleAdapter.AdvModule) item).setAdvInfo(data);
            adapter.notifyItemChanged(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPersonalData(GvipInfoBean gvipInfoBean, List<PersonalConsumptionAdapter.ConsumptionItem> consumptionItemList, PromosBean promosBean, List<PersonalFunctionAdapter.FunctionItem> functionItemList, List<PersonalBrandAdapter.BrandItem> brandItemList, LikeDataResponse.FootImg foot_img) {
        PersonalModuleAdapter adapter = findModuleAdapterSafe();
        if (adapter == null) {
            return;
        }
        PersonalModuleAdapter.ModuleItem benefitsItem = adapter.getItem(1);
        PersonalModuleAdapter.ModuleItem consumptionItem = adapter.getItem(2);
        PersonalModuleAdapter.ModuleItem promosItem = adapter.getItem(4);
        PersonalModuleAdapter.ModuleItem functionItem = adapter.getItem(5);
        PersonalModuleAdapter.ModuleItem brandItem = adapter.getItem(6);
        PersonalModuleAdapter.ModuleItem footerItem = adapter.getItem(7);
        if (benefitsItem instanceof PersonalModuleAdapter.MemberBenefitsModule) {
            ((PersonalModuleAdapter.MemberBenefitsModule) benefitsItem).setBenefits(gvipInfoBean);
            adapter.notifyItemChanged(1);
        }
        if (consumptionItem instanceof PersonalModuleAdapter.ConsumptionModule) {
            ((PersonalModuleAdapter.ConsumptionModule) consumptionItem).setConsumptions(consumptionItemList);
            adapter.notifyItemChanged(2);
        }
        if (promosItem instanceof PersonalModuleAdapter.PromosModule) {
            ((PersonalModuleAdapter.PromosModule) promosItem).setPromos(promosBean);
            adapter.notifyItemChanged(3);
        }
        if (functionItem instanceof PersonalModuleAdapter.FunctionModule) {
            ((PersonalModuleAdapter.FunctionModule) functionItem).setFunctions(functionItemList);
            adapter.notifyItemChanged(4);
        }
        if (brandItem instanceof PersonalModuleAdapter.BrandModule) {
            ((PersonalModuleAdapter.BrandModule) brandItem).setBrands(brandItemList);
            adapter.notifyItemChanged(5);
        }
        if (footerItem instanceof PersonalModuleAdapter.FooterModule) {
            ((PersonalModuleAdapter.FooterModule) footerItem).setFootImg(foot_img);
            adapter.notifyItemChanged(6);
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return new ToolbarUtils.ToolbarConfigure.Builder()
                .setImmerse(true)
                .setMenuResId(R.menu.personal_main)
                .setOnMenuItemClickListener(item -> onSettingsMenuItemClick(item))
                .build();
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected int getInflateToolbarResId() {
        return R.id.tb_personal_bar;
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        setLightStatusBar();
        View placeholder = rootView.findViewById(R.id.v_personal_push_placeholder);
        nameText = rootView.findViewById(R.id.tv_personal_header_name);
        cardText = rootView.findViewById(R.id.tv_personal_header_card);
        avatarView = rootView.findViewById(R.id.civ_personal_header_avatar);
        vipAvatarView = rootView.findViewById(R.id.civ_personal_header_avatar_huangguan);
        moduleList = rootView.findViewById(R.id.rv_personal_module);
        vipCardImage = rootView.findViewById(R.id.img_vip_card);
        cardDeadlineText = rootView.findViewById(R.id.text_card_deadline);
        clubCardImage = rootView.findViewById(R.id.img_club_card);
        loginNameText = rootView.findViewById(R.id.btn_login_name);
        loadingContainer = rootView.findViewById(R.id.ll_homepage_shopping_loading_container);
        loadingIndicator = rootView.findViewById(R.id.iv_homepage_shopping_loading);
        upgradeTipText = rootView.findViewById(R.id.tv_upgrade_card_tip);
        avatarView.setOnClickListener(view -> onAvatarClick(view));
        nameText.setOnClickListener(view -> onNameClick(view));
        loginNameText.setOnClickListener(view -> onLoginNameClick(view));
        clubCardImage.setOnClickListener(view -> onClubCardClick(view));
        // Tints the push placeholder with the colour each push-scroll event carries. The listener
        // captures the placeholder found here.
        PushScrollDispatcher.getInstance().addOnPushScrollListener(color -> {
            if (placeholder != null) {
                placeholder.setBackgroundColor(color);
            }
        });

        // This order matters. initComponents sets app, apiService and broadcastManager, which the
        // next calls use, and refreshModuleList installs the adapter that refreshAll updates.
        initComponents();
        registerRefreshReceiver();
        refreshModuleList();

        refreshAll();
        if (mPresenter != null) {
            mPresenter.requestHomepageModules();
        }

        // The tip is only ever made visible here. One upgradable card is enough, and a list with
        // none leaves the layout's own visibility.
        if (app.getCardList() != null) {
            for (UserCard card : app.getCardList()) {
                if (card.isCanUpdate()) {
                    upgradeTipText.setVisibility(View.VISIBLE);
                }
            }
        }

        upgradeTipText.setOnClickListener(view -> onUpgradeTipClick(view));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setLightStatusBar();
            if (app.getCardList() != null) {
                refreshModuleList();
                refreshAll();
                for (UserCard card : app.getCardList()) {
                    if (card.isCanUpdate()) {
                        upgradeTipText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        if ("com.zendavex.mobile.person_data_refresh".equals(action)) {
            refreshModuleList();
            refreshAll();
        } else if ("com.zendavex.mobile.person_cards_refresh".equals(action)) {
            refreshModuleList();
            refreshAll();
            refreshCardInfo();
            upgradeTipText.setVisibility(View.GONE);
        } else if ("com.zendavex.mobile.person_menus_refresh".equals(action)) {
            refreshModuleList();
            refreshAll();
        }
    }

    @Override
    public void setPresenter(@NonNull PersonalContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public PersonalContract.Presenter<?, ?> initPresenter() {
        // Returns a new PersonalPresenter on each call.
        return new PersonalPresenter();
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    /**
     * Safe to call before initView: it does nothing until both loading views have been found.
     */
    public void setLoadingVisible(boolean isLoading) {
        if (loadingContainer != null && loadingIndicator != null) {
            loadingContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void releaseOnDestroyView() {
        // Undoes the registration in initView, so each created view registers exactly once.
        broadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void releaseOnDestroy() {

    }

    /**
     * Ignores which item was clicked and returns true to consume it. Nothing opens if the fragment
     * is detached.
     */
    private boolean onSettingsMenuItemClick(MenuItem item) {
        Context context = getContext();
        if (context != null) {
            startActivity(new Intent(context, SettingActivity.class));
        }
        return true;
    }

    private void onAvatarClick(View view) {
        openProfileOrLogin();
    }

    private void onNameClick(View view) {
        openProfileOrLogin();
    }

    private void onLoginNameClick(View view) {
        openProfileOrLogin();
    }

    /**
     * Opens card details on the card currently shown in the header, as tracked by
     * selectedCardIndex.
     */
    private void onClubCardClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), UserCardDetailActivity.class);
        intent.putExtra("SelectedECard", selectedCardIndex);
        getContext().startActivity(intent);
    }

    /**
     * Preselects card 1 only when the card at index 1 can be upgraded, otherwise card 0. For
     * example, [A upgradable, B not] gives 0, and [A not, B upgradable] gives 1. Upgradability at
     * any other index is ignored.
     */
    private void onUpgradeTipClick(View view) {
        int selectedCard = 0;
        for (int i = 0; i < app.getCardList().size(); i++) {
            UserCard card = app.getCardList().get(i);
            if (card.isCanUpdate() && i == 1)
                selectedCard = 1;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), UserCardDetailActivity.class);
        intent.putExtra("SelectedECard", selectedCard);
        getContext().startActivity(intent);
    }

    /**
     * BigDecimal removes trailing zeros without rounding. "12.500" gives "12.5", and "100.00"
     * strips to 1E+2, which toPlainString prints as "100". A non-numeric string throws
     * NumberFormatException.
     */
    private String formatAmount(String data) {
        BigDecimal bd = new BigDecimal(data);
        bd = bd.stripTrailingZeros();
        return bd.toPlainString();
    }

    private void loadMemberMenu() {
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        new MemberMenuTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadMenuData() {
        menuTask = new MenuDataTask();
        menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests the personal data and the advertising data from the presenter. Without a presenter,
     * nothing is requested.
     */
    private void loadPresenterData() {
        if (mPresenter != null) {
            mPresenter.requestPersonalInfo();
            mPresenter.requestAdvInfo();
        }
    }

    private void openEditProfile() {
        Intent intent = new Intent();
        intent.setClass(getContext(), EditProfileActivity_v2.class);
        startActivity(intent);
    }

    /**
     * A null adapter, response or data list leaves the module untouched. An empty list replaces
     * the channels. Only a ChannelModule at position 3 is updated.
     */
    private void updateMemberMenuData(ChannelsResponse response) {
        PersonalModuleAdapter adapter = findModuleAdapter();
        if (adapter == null || response == null) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        PersonalModuleAdapter.ModuleItem item = adapter.getItem(3);
        if (item instanceof PersonalModuleAdapter.ChannelModule) {
            ((PersonalModuleAdapter.ChannelModule) item).setChannels(response.getData());
            item.setNeedUpdate(true);
            adapter.notifyItemChanged(3);
        }
    }

    /**
     * Regenerates every header page from the current card lists, flags the header module for
     * update and redraws position 0, provided that slot holds a HeaderModule.
     */
    private void updateHeaderItems() {
        PersonalModuleAdapter adapter = findModuleAdapter();
        if (adapter == null) {
            return;
        }
        PersonalModuleAdapter.ModuleItem item = adapter.getItem(0);
        if (item instanceof PersonalModuleAdapter.HeaderModule) {
            ((PersonalModuleAdapter.HeaderModule) item).setHeaders(buildHeaderItems());
            item.setNeedUpdate(true);
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * menuGroup is used directly as the adapter position. Only a ConsumptionModule at that
     * position is flagged and redrawn.
     */
    private void updateMenuItem(List<MenuEntity> menuList, int menuGroup) {
        PersonalModuleAdapter adapter = findModuleAdapter();
        if (adapter == null) {
            return;
        }
        PersonalModuleAdapter.ModuleItem item = adapter.getItem(menuGroup);
        if (item instanceof PersonalModuleAdapter.ConsumptionModule) {
            item.setNeedUpdate(true);
            adapter.notifyItemChanged(menuGroup);
        }
    }

    /**
     * 显示会员卡图片与有效期，card 为 null 时隐藏卡片。
     */
    private void bindCard(UserCard card) {
        if (card == null) {
            vipCardImage.setVisibility(View.INVISIBLE);
            clubCardImage.setVisibility(View.INVISIBLE);
        } else {
            // The deadline text is set only on this branch, so after a null bind it keeps the
            // previous card's date.
            currentCard = card;
            clubCardImage.setVisibility(View.VISIBLE);
            vipCardImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(card.getCardSampleImage()).into(vipCardImage);
            cardDeadlineText.setText(String.format("有效期至：%s", card.getCurrValidDate()));
            // The listener is replaced on every bind. It reads selectedCardIndex when clicked, not
            // when bound, so it follows later swipes.
            vipCardImage.setOnClickListener(view -> {
                if (GEApplication.getInstance().getCardList() == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("name", "会员权益入口");
                // Logs an analytics event with an entry-name attribute before opening the benefits
                // screen.
                MobclickAgent.onEventObject(getActivity(), "0301", map);
                Intent intent = new Intent(getContext(), MenberBenefitsHomeActivity.class);
                intent.putExtra("SelectedECard", selectedCardIndex);
                startActivity(intent);
            });
        }
        // After any bind, the member-benefits module at position 1 is redrawn so it reflects the
        // current card.
        PersonalModuleAdapter adapter = findModuleAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItem(1) instanceof PersonalModuleAdapter.MemberBenefitsModule) {
            adapter.notifyItemChanged(1);
        }
    }

    @Nullable
    private PersonalModuleAdapter findModuleAdapterSafe() {
        if (moduleList == null) {
            return null;
        }
        RecyclerView.Adapter adapter = moduleList.getAdapter();
        if (adapter instanceof PersonalModuleAdapter) {
            return ((PersonalModuleAdapter) adapter);
        }
        return null;
    }

    /**
     * Fetches the channel list off the main thread. A thrown exception is logged and gives a null
     * response.
     */
    private class MemberMenuTask extends AsyncTask<Void, Integer, ChannelsResponse> {

        @Override
        protected ChannelsResponse doInBackground(Void... voids) {
            String mobile = app.getUserInfo() == null ? "" : app.getUserInfo().getMobile();
            String company = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();
            ChannelsResponse response = null;
            try {
                response = apiService.getChannels();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(this, "update member menu: " + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(ChannelsResponse response) {
            super.onPostExecute(response);
        }
    }
}
