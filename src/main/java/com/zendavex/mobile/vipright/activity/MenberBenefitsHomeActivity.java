/*
 * Drives the member benefits home screen, which has a horizontal list of card grades, a banner
 * carousel, an image list and a two-column goods grid. Each onResume asks PointHistoryPresenter
 * for the home content and for the points thresholds between grades, and onSuccess fills the
 * matching sections by tag. A tap on a card's upgrade button compares the current card's points
 * with those thresholds. It then shows either a shortage dialog or VipCardLevelManager's upgrade
 * dialog. Taps on banners and goods navigate elsewhere and log an analytics event.
 */
package com.zendavex.mobile.vipright.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.ScreenUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.callback.VipCardLevelManager;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.zendavex.mobile.v2.ui.dialog.CardLevelPointLessDialog;
import com.zendavex.mobile.v2.ui.dialog.CardUpgradeDialog;
import com.zendavex.mobile.v2.ui.view.CustomIconHintView;
import com.zendavex.mobile.vipright.GravitySnapHelper;
import com.zendavex.mobile.vipright.PointHistoryPresenter;
import com.zendavex.mobile.vipright.adapter.BannerAdapter;
import com.zendavex.mobile.vipright.adapter.DacuxiaoAdapter;
import com.zendavex.mobile.vipright.adapter.VIPRightCardListAdapter;
import com.zendavex.mobile.vipright.adapter.VIPRightGoodsAdapter;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.zendavex.mobile.vipright.bean.VipCardLevelBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXUtil;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.itemdecoration.StaggeredDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenberBenefitsHomeActivity extends BaseMvpActivity<MvpView, PointHistoryPresenter> {

    @BindView(R.id.rcv_card_list)
    RecyclerView rcvCardList;

    @BindView(R.id.rcv_dacuxiao)
    RecyclerView rcvDacuxiao;

    @BindView(R.id.rpv_banner)
    RollPagerView mRollPagerView;

    @BindView(R.id.rcv_goods)
    RecyclerView rcvGoods;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.cardview)
    CardView cardview;

    private VIPRightCardListAdapter cardListAdapter;
    /**
     * Latest home response; the banner click, goods click and upgrade handlers index into its
     * lists, so they depend on it having loaded.
     */
    private VIPRightBean homeBean;
    private DacuxiaoAdapter dacuxiaoAdapter;
    private VIPRightGoodsAdapter goodsAdapter;
    private BannerAdapter bannerAdapter;
    /**
     * Assigned from VipCardLevelManager.getInstance() on each upgrade tap and used by the success
     * and fail callbacks.
     */
    private VipCardLevelManager upgradeHelper;



    /**
     * Created on the first upgrade tap and reused on later ones.
     */
    private CardLevelPointLessDialog pointLessDialog;
    /**
     * Points thresholds from the level request; upgrade taps do nothing until this has arrived.
     */
    private VipCardLevelBean cardLevelBean;
    private CardUpgradeDialog upgradeDialog;
    /**
     * Card list position chosen on the first home load; it stays -1 until the current grade name
     * has matched one of the four grades.
     */
    private int lastScrollPosition = -1;


    public MenberBenefitsHomeActivity() {
    }

    public static void startMe(Context context) {
        if (GEApplication.getInstance().getToken() == null) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the login screen start even when context is not an
            // Activity; it is set only on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MenberBenefitsHomeActivity.class);
            context.startActivity(intent);
        }
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(MenberBenefitsHomeActivity.this, dp);
    }

    private void adjustBannerHeight(List<VIPRightBean.Banner> sizeData) {
        try {
            int screenWidth = ScreenUtils.getScreenWidth(this);

            // 减掉两边各12dp的外边距
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRollPagerView.getLayoutParams();
            // Example: a 1080 px screen at density 3 loses 72 px to the two 12 dp margins, which
            // leaves 1008.
            int fixedWidth = screenWidth - DensityUtils.dp2px(this, 24.0F);
            layoutParams.width = fixedWidth;
            // Height keeps the first banner's aspect ratio. Multiplying before dividing keeps
            // integer precision, so 1008 × 300 / 750 gives 403, while dividing 300 / 750 first
            // would give 0.
            layoutParams.height = fixedWidth * sizeData.get(0).getHeight() / sizeData.get(0).getWidth();

            mRollPagerView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads nothing here; both requests are made in onResume, so every return to the screen
     * refreshes it.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBar(this, rlTitle);
        cardListAdapter = new VIPRightCardListAdapter(this);
        rcvCardList.setAdapter(cardListAdapter);
        rcvCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(rcvCardList);
        cardListAdapter.setListener(new VIPRightCardListAdapter.CardListListener() {
            @Override
            public void onFuncItemClick(int funcPosition,int itemPosition) {

            }

            private void onUpgradeSuccess(String userPositionName){
                upgradeHelper.showUpgradeSuccess(MenberBenefitsHomeActivity.this, userPositionName);
            }

            private void onUpgradeFail(String purchaseTitle, String purchaseContent, String arriveTitle, String arriveContent) {
                upgradeHelper.showUpgradeFail(MenberBenefitsHomeActivity.this, purchaseTitle, purchaseContent, arriveTitle, arriveContent);
            }

            @Override
            public void onUpgradeClick(int userPosition) {

                if (DensityUtils.isFastClick(400)) {
                    return;
                }
                upgradeHelper = VipCardLevelManager.getInstance();

                if (pointLessDialog == null) {
                    pointLessDialog = new CardLevelPointLessDialog(MenberBenefitsHomeActivity.this);
                }

                // Without thresholds there is nothing to compare against, so the tap is dropped,
                // though pointLessDialog has already been created.
                if (cardLevelBean == null) {
                    return;
                }
                // Position 0 compares the current card's points with point_to_gold. For example,
                // 800 points against a threshold of 1000 shows the shortage dialog with 1000 as
                // the target, while 1200 goes on to the upgrade dialog. Positions other than 0 and
                // 1 show neither dialog.
                if (userPosition == 0) {
                    if (Integer.parseInt(GEApplication.getInstance().getCurrentCard().getIntegral())
                            < cardLevelBean.getPoint_to_gold()) {
                        pointLessDialog.setData("积点卡", "金卡", cardLevelBean.getPoint_to_gold() + "");
                        pointLessDialog.show();
                    } else {
                        // Reads icons 1 and 2, so the home response must have loaded and must hold
                        // at least three icons.
                        upgradeHelper.showUpgradeDialog(MenberBenefitsHomeActivity.this, GEApplication.getInstance().getCurrentCard(),
                                homeBean.getIcons().get(1).getMin_img(),
                                homeBean.getIcons().get(2).getMin_img(),
                                cardLevelBean.getPoint_to_gold(), cardLevelBean.getPoint_to_platinum());
                    }
                } else if (userPosition == 1) {
                    if (Integer.parseInt(GEApplication.getInstance().getCurrentCard().getIntegral())
                            < cardLevelBean.getGold_to_platinum()) {
                        pointLessDialog.setData("金卡", "白金卡", cardLevelBean.getGold_to_platinum() + "");
                        pointLessDialog.show();
                    } else {
                        // Passes -1 where position 0 passes point_to_gold, and gold_to_platinum is
                        // the second threshold.
                        upgradeHelper.showUpgradeDialog(MenberBenefitsHomeActivity.this, GEApplication.getInstance().getCurrentCard(),
                                homeBean.getIcons().get(1).getMin_img(),
                                homeBean.getIcons().get(2).getMin_img(),
                                -1, cardLevelBean.getGold_to_platinum());
                    }
                }

                // Both listeners are registered after the dialog call on every tap, including taps
                // on positions that showed nothing.
                upgradeHelper.setUpgradeFailListener((purchaseTitle, purchaseContent, arriveTitle, arriveContent) -> onUpgradeFail(purchaseTitle, purchaseContent, arriveTitle, arriveContent));
                upgradeHelper.setUpgradeSuccessListener(userPositionName ->onUpgradeSuccess(userPositionName));
            }
        });

        dacuxiaoAdapter = new DacuxiaoAdapter(this);
        rcvDacuxiao.setAdapter(dacuxiaoAdapter);
        // Vertical scrolling is turned off, so this list does not scroll by itself.
        rcvDacuxiao.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });

        // Leaves 10 dp below the page indicator.
        mRollPagerView.setHintPadding(0, 0, 0, DensityUtils.dp2px(this, 10.0F));
        mRollPagerView.setHintView(new CustomIconHintView(MenberBenefitsHomeActivity.this, R.drawable.checkedindicator, R.drawable.uncheckedindicator, getResources().getDimensionPixelSize(R.dimen.common_space_28), getResources().getDimensionPixelSize(R.dimen.common_space_m)));

        bannerAdapter = new BannerAdapter(mRollPagerView, this);
        mRollPagerView.setAdapter(bannerAdapter);
        mRollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes homeBean's banner list, the same list last given to
                // bannerAdapter.
                String url = homeBean.getLunbos().get(position).getUrl();
                try {
                    // A "mini" URL is split into name=value pairs on "&". For example,
                    // "mini_id=A&path=B" gives id "A" and path "B". A value that contains "=" is
                    // cut off there, and a URL with fewer than two pairs throws and is caught
                    // below.
                    if (url.startsWith("mini")) {
                        String[] param = url.split("&");
                        String id = param[0].split("=")[1];
                        String path = param[1].split("=")[1];

                        WXUtil.startToMiniPrograme(MenberBenefitsHomeActivity.this, id, path);
                    } else {
                        WebViewActivity.JumpToWeb(MenberBenefitsHomeActivity.this, url);
                    }

                    // Sits inside the try, so the event is logged only when navigation did not
                    // throw.
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", url);
                    map.put("resource_index", position);
                    MobclickAgent.onEventObject(MenberBenefitsHomeActivity.this, "0302", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        goodsAdapter = new VIPRightGoodsAdapter(MenberBenefitsHomeActivity.this);
        goodsAdapter.setOnGoodsClickListener(new VIPRightGoodsAdapter.GoodsClickListener() {
            @Override
            public void onClick(int position) {
                // Position indexes homeBean's goods list, the same list last given to
                // goodsAdapter.
                GoodsBean goodsBean = homeBean.getGoods().get(position);
                GoodsDetailActivity.startMe(MenberBenefitsHomeActivity.this, goodsBean.getGoods_id());
                Map<String, Object> map = new HashMap<>();
                map.put("name", goodsBean.getGoods_name());
                map.put("resource_index", position);
                MobclickAgent.onEventObject(MenberBenefitsHomeActivity.this, "0304", map);
            }
        });
        // Two columns whose items can differ in height, with 4 dp spacing from the decoration
        // below.
        rcvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcvGoods.setAdapter(goodsAdapter);

        StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(this, DensityUtils.dp2px(this, 4f));
        rcvGoods.addItemDecoration(itemDecoration);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onError(String tag, HttpErrorBean errorBean) {
        super.onError(tag, errorBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home request sends the current card's grade name, and the level request sends the
        // mall's company number.
        getPresenter().getMemberBenefitsHome("index", GEApplication.getInstance().getCurrentCard().getCardGradeName());
        getPresenter().getVipCardLevel(GEApplication.getInstance().getMallInfo().getCompany_no());
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);

        switch (tag) {
            case "TYPE_MENBERBENEFITS_HOME":
                // A null result returns at once, so every section stays as it was last shown.
                homeBean = (VIPRightBean) data;

                if (homeBean == null) {
                    return;
                }

                if (homeBean.getIcons() != null){
                    cardListAdapter.setData(homeBean.getIcons());
                    rcvCardList.setVisibility(View.VISIBLE);
                    // On the first load only, the list scrolls to the grade of the current card;
                    // for example, "金卡" goes to position 1. A name that matches none of the four
                    // keeps -1, so the next load tries again.
                    if (lastScrollPosition == -1){
                        if ("积点卡".equals(GEApplication.getInstance().getCurrentCard().getCardGradeName())){
                            rcvCardList.scrollToPosition(0);
                            lastScrollPosition = 0;
                        }else if ("金卡".equals(GEApplication.getInstance().getCurrentCard().getCardGradeName())){
                            rcvCardList.scrollToPosition(1);
                            lastScrollPosition = 1;
                        } else if ("白金卡".equals(GEApplication.getInstance().getCurrentCard().getCardGradeName())){
                            rcvCardList.scrollToPosition(2);
                            lastScrollPosition = 2;
                        } else if ("黑金卡".equals(GEApplication.getInstance().getCurrentCard().getCardGradeName())){
                            rcvCardList.scrollToPosition(3);
                            lastScrollPosition = 3;
                        }
                    }else {
                        // lastScrollPosition is assigned only above, so later loads go back to the
                        // first-load position, not to where the user scrolled.
                        rcvCardList.scrollToPosition(lastScrollPosition);
                    }
                }else {
                    // A section hidden on a null list is shown again when a later load has data.
                    rcvCardList.setVisibility(View.GONE);
                }

                if (homeBean.getLunbos() != null){
                    bannerAdapter.setAdapterData(homeBean.getLunbos());
                    mRollPagerView.setVisibility(View.VISIBLE);
                    // Sized after its data is set, from the first banner's width and height.
                    adjustBannerHeight(homeBean.getLunbos());
                }else {
                    mRollPagerView.setVisibility(View.GONE);
                }

                if (homeBean.getImgs() != null){
                    dacuxiaoAdapter.setData(homeBean.getImgs());
                    rcvDacuxiao.setVisibility(View.VISIBLE);
                }else {
                    rcvDacuxiao.setVisibility(View.GONE);
                }

                if (homeBean.getGoods() != null){
                    goodsAdapter.setData(homeBean.getGoods());
                    rcvGoods.setVisibility(View.VISIBLE);
                }else {
                    rcvGoods.setVisibility(View.GONE);
                }


                break;
            case "TYPE_VIP_CARD_LEVEL":
                // Stored to gate upgrade taps, and also handed to the card list adapter.
                cardLevelBean = (VipCardLevelBean) data;
                cardListAdapter.setCardLevel(cardLevelBean);

                break;


            default:
        }
    }

    @Override
    public PointHistoryPresenter createPresenter() {
        return new PointHistoryPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_menber_benefits_home;
    }

    @OnClick(R.id.tv_zhangcheng)
    public void onZhangchengClicked() {
        // Opens the URL from the app config in the web view screen.
        WebViewActivity.JumpToWeb(MenberBenefitsHomeActivity.this, GEApplication.getInstance().getConfig().getHxzc_url());
    }
}
