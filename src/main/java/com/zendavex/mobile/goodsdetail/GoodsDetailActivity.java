/*
 * Shows one product's detail page. initData reads a goods id from the intent and asks the
 * presenter for the detail, share data, cart count and share coupon; each result comes back
 * through onSuccess under a request-type key and fills its part of the page. After the detail is
 * bound, its spec groups are parsed and either one spec is selected or a price range across all
 * specs is shown. currentSpec, currentPayWay, selectedNum and the two spec indices are shared
 * state that the spec popup, price view, pay-way list and buy footer all read. Cart and buy
 * requests post that state through a lifecycle-bound API, and the share entry points build popups
 * from the stored share JSON.
 */
package com.zendavex.mobile.goodsdetail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.util.GenerateShareEarnImageTask;
import com.zendavex.ipoint.util.GenerateShareImageTask;
import com.zendavex.ipoint.util.JsonUtil;
import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.ipoint.view.ShareImagePopupWindow;
import com.zendavex.ipoint.view.SharePopupWindow;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.adapter.CouponTagAdapter;
import com.zendavex.mobile.goodsdetail.adapter.GoodsDetailTabLayoutAdapter;
import com.zendavex.mobile.goodsdetail.adapter.GoodsPageAdapter;
import com.zendavex.mobile.goodsdetail.adapter.GoodsTagAdapter;
import com.zendavex.mobile.goodsdetail.adapter.PayWayAdapter;
import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.model.BannerBean;
import com.zendavex.mobile.goodsdetail.model.CouponBean;
import com.zendavex.mobile.goodsdetail.model.GoodsDetailBean;
import com.zendavex.mobile.goodsdetail.model.GoodsRecommendBean;
import com.zendavex.mobile.goodsdetail.model.OfflineActionBean;
import com.zendavex.mobile.goodsdetail.model.PromoBean;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.SpecLevel1;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.zendavex.mobile.goodsdetail.popup.AddressPopup;
import com.zendavex.mobile.goodsdetail.popup.CouponPopup;
import com.zendavex.mobile.goodsdetail.popup.ShareHelpSuccessPopup;
import com.zendavex.mobile.goodsdetail.popup.SpecPopup;
import com.zendavex.mobile.goodsdetail.scrollview.IdeaScrollView;
import com.zendavex.mobile.goodsdetail.widegt.GoodsDetailPriceView;
import com.zendavex.mobile.goodsdetail.widegt.QianggouView;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebShareBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXShareFunction;
import com.zendavex.mobile.xversion.feature.main.module.cart.activity.ShoppingCartActivity;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.ChineseNumberUtils;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.ListUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.AutoHeightViewPager;
import com.elnorix.framework.widget.CommonDialog;
import com.elnorix.framework.widget.itemdecoration.LinePagerIndicatorDecoration;
import com.elnorix.framework.image.PictureImageEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.stx.xhb.androidx.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements three callback interfaces: pay-way selection from PayWayAdapter, spec, address and
 * cart/buy buttons from SpecPopup, and the share click from the QianggouView activity bar. Views
 * are bound by id through the BindView fields, so layout ids must match those names.
 */
public class GoodsDetailActivity extends BaseMvpActivity<MvpView, GoodsDetailPresenterImpl> implements
        PayWayAdapter.OnPayWaySelectListener, SpecPopup.SpecListener, QianggouView.ShareClickListener {

    private static String goodsSpecIdKey = "goodsSpecId";

    @BindView(R.id.banner)
    XBanner banner;

    /**
     * 当前规格数据
     */
    public SpecBean currentSpec;
    @BindView(R.id.tv_goods_price)
    GoodsDetailPriceView tvGoodsPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.tv_price_use_limit)
    TextView tvPriceUseLimit;
    @BindView(R.id.rl_share_coupon)
    RelativeLayout rlShareCoupon;

    /**
     * 当前支付方式
     */
    public SpecBean.PayBean currentPayWay;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tab_goods_detail_detail)
    TabLayout tabGoodsDetailDetail;
    @BindView(R.id.vp_goods_detail_detail)
    AutoHeightViewPager vpGoodsDetailDetail;
    @BindView(R.id.three)
    LinearLayout three;
    @BindView(R.id.tv_cloud_store)
    AppCompatTextView tvCloudStore;
    @BindView(R.id.tv_flagship_store)
    AppCompatTextView tvFlagshipStore;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_cart)
    AppCompatTextView tvCart;
    @BindView(R.id.tv_customer_service)
    AppCompatTextView tvCustomerService;
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCart;
    @BindView(R.id.tv_buy_now)
    AppCompatTextView tvBuyNow;
    @BindView(R.id.ll_activity)
    QianggouView llActivity;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(R.id.iv_shopping_cart2)
    ImageView ivShoppingCart2;
    @BindView(R.id.rl_header2)
    RelativeLayout rlHeader2;
    @BindView(R.id.rl_current_goods)
    RelativeLayout rlCurrentGoods;
    @BindView(R.id.ll_coupon_promo)
    RelativeLayout llCouponPromo;
    @BindView(R.id.ll_ensure)
    RelativeLayout llEnsure;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_brand_and_type)
    LinearLayout llBrandAndType;
    @BindView(R.id.ll_delivery)
    RelativeLayout llDelivery;
    /**
     * Created and registered as a lifecycle observer in initView, and used only by addToCart and
     * buyNow to reach the cart endpoints, so neither can run before initView.
     */
    private LifeCycleApi<GoodsDetailApi> lifeCycleApi;

    @BindView(R.id.ll_pop)
    LinearLayout llPop;

    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.iv_shopping_cart1)
    ImageView ivShoppingCart1;
    @BindView(R.id.rl_header1)
    RelativeLayout rlHeader1;
    @BindView(R.id.rcv_guess_your_like)
    RecyclerView rcvGuessYourLike;
    @BindView(R.id.rcv_brand)
    RecyclerView rcvBrand;
    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_brand_desc)
    TextView tvBrandDesc;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.rcv_recommend)
    RecyclerView rcvRecommend;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_link)
    TextView tvGoodsLink;
    @BindView(R.id.tv_sale_out)
    TextView tvSaleOut;
    @BindView(R.id.tv_sales_type)
    ImageView ivSalesType;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_delivery_type)
    TextView tvDeliveryType;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;
    @BindView(R.id.rl_connot_arrived)
    RelativeLayout rlConnotArrived;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_rating)
    ImageView ivRating;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_comment_goods_rate)
    TextView tvCommentGoodsRate;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tag_ensure)
    TagFlowLayout tagEnsure;
    @BindView(R.id.tag_coupons)
    TagFlowLayout tagCoupons;
    @BindView(R.id.tv_specs_count)
    TextView tvSpecsCount;
    @BindView(R.id.tv_fxz)
    TextView tvFxz;
    @BindView(R.id.tv_take_look)
    TextView tvTakeLook;
    @BindView(R.id.tv_take_coupons)
    TextView tvTakeCoupons;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.ll_zizhi)
    RelativeLayout ll_zizhi;
    private GoodsDetailBean goodsDetail;
    private PayWayAdapter payWayAdapter;
    private CouponPopup couponPopup;
    private AddressPopup addressPopup;
    private ShareHelpSuccessPopup shareCouponPopup;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    /**
     * Last alpha applied to the radio button text. setRadioButtonTextColor compares new values
     * against it, and the checked-change listener reuses it so a newly checked button takes the
     * current fade level.
     */
    private float radioTextAlpha = 0;
    @BindView(R.id.tv_rank_list)
    TextView tvRankList;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_more_comment)
    LinearLayout llMoreComment;
    @BindView(R.id.ideaScrollView)
    IdeaScrollView ideaScrollView;
    @BindView(R.id.tv_address_top)
    TextView tvAddressTop;
    @BindView(R.id.rb_comment)
    RadioButton rbComment;
    @BindView(R.id.card_ad)
    CardView cardAd;

    /**
     * 是否以分享赚方式打开
     */
    private boolean isShareEarn = false;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Cleared while the scroll view itself changes the checked button. The checked listener then
     * only recolors the buttons and does not call setPosition, so a scroll-driven check cannot
     * scroll the view again.
     */
    private boolean radioListenerEnabled = true;
    private GoodsTagAdapter ensureAdapter;
    private CouponTagAdapter couponAdapter;
    private String goodsId;
    private SpecPopup specPopup;
    private GoodsPageAdapter guessPageAdapter;
    private GoodsPageAdapter recommendPageAdapter;
    private GoodsPageAdapter brandGoodsAdapter;
    WindowManager.LayoutParams windowLayoutParams;
    /**
     * When non-empty, findDefaultSpec picks the first spec that has stock instead of simply the
     * first spec.
     */
    private String specKey;
    /**
     * 所有可选支付方式
     */
    private List<SpecBean.PayBean> payWays = new ArrayList<>();
    /**
     * 当前选中的支付方式位置
     */
    public int currentPayWayPosition = 0;
    /**
     * Indices of the selected spec: group index into getNewSpec() and child index into that
     * group's list. They are passed to the spec popup and used to build the selected-spec text.
     */
    private int specGroupIndex = 0;
    private int specChildIndex = 0;
    /**
     * 选中的商品数量
     */
    public int selectedNum = 1;
    @BindView(R.id.tv_share_right_now)
    TextView tvShareRightNow;
    @BindView(R.id.tv_share_coupon_desc)
    TextView tvShareCouponDesc;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.ll_guess_your_like)
    LinearLayout llGuessYourLike;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_goto_brand)
    ImageView ivGotoBrand;
    @BindView(R.id.tv_super_coupon_price)
    TextView tvSuperCouponPrice;
    @BindView(R.id.tv_share_coupon_num)
    TextView tvShareCouponNum;
    @BindView(R.id.tv_share_coupon_name)
    TextView tvShareCouponName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.cl_footer)
    ConstraintLayout clFooter;
    /**
     * Each inner list is one page of at most six goods, cut with subList from the detail's own
     * list. The page adapters are built over these same outer list objects, so the init methods
     * clear and refill them in place.
     */
    private List<List<GoodsRecommendBean>> matchGoodsPages = new ArrayList<>();
    private List<List<GoodsRecommendBean>> tuijianGoodsPages = new ArrayList<>();
    private List<List<GoodsRecommendBean>> brandGoodsPages = new ArrayList<>();
    /**
     * Set when the address list is requested from the spec popup. The address-list result reads it
     * to decide whether the address popup shows specs and then clears it, and any request error
     * also clears it.
     */
    private boolean showSpecsOnAddress = false;
    private Gson gson = new Gson();
    /**
     * Promo entries built from the last offline-action result. They are kept so the next result
     * can remove exactly these entries from the detail's promo list before adding the new ones.
     */
    private List<PromoBean> promoList = new ArrayList<>();
    /**
     * JSON form of the share coupon response, kept so the success popup can be filled from it.
     */
    private JSONObject shareCouponJson;
    private List<Pair<String, Fragment>> tabFragments = new ArrayList<>();

    /**
     * 评论星级图片
     */
    private int[] ratingIcons = {R.mipmap.rating_1, R.mipmap.rating_2, R.mipmap.rating_3, R.mipmap.rating_4, R.mipmap.rating_5};

    /**
     * Maps a 0..1 fade to opaque-capable white; the cast truncates, so 0.5 gives alpha 127, not
     * 128.
     */
    public int getAlphaColor(float alpha) {
        return Color.argb((int) (alpha * 255), 255, 255, 255);
    }

    /**
     * Same scaling as getAlphaColor, but in black, for unchecked radio text.
     */
    public int getRadioAlphaColor(float alpha) {
        return Color.argb((int) (alpha * 255), 0, 0, 0);
    }

    /**
     * Same scaling in red, for the checked radio button's text.
     */
    public int getRadioCheckedAlphaColor(float alpha) {
        return Color.argb((int) (alpha * 255), 255, 0, 0);
    }

    public static void startMe(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * The extra flag makes updateActivityView and initSpecActivity show the share-earn activity
     * mode for specs that are neither flash sale nor commission specs.
     */
    public static void startMe(Context context, String goodsId, boolean isShareEarn) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isShareEarn", isShareEarn);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail;
    }

    /**
     * The four requests are independent. Each result is handled in onSuccess under its own request
     * type, and only the detail result sets goodsDetail, which most click handlers read.
     */
    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        isShareEarn = getIntent().getBooleanExtra("isShareEarn", false);
        getPresenter().loadGoodsDetail(goodsId);
        getPresenter().loadShareData(goodsId);
        getPresenter().loadCartNum(goodsId);
        getPresenter().loadShareCoupon(goodsId);
    }

    @Override
    public GoodsDetailPresenterImpl createPresenter() {
        return new GoodsDetailPresenterImpl();
    }

    /**
     * The first radio button is checked before the listener is attached, so that initial check
     * does not move the scroll view. updateTitleAlpha(0) starts the page with the transparent
     * header: the solid-bar icons are hidden and the overlay icons are shown.
     */
    @Override
    public void initView() {
        super.initView();
        radioGroup.check(radioGroup.getChildAt(0).getId());
        radioGroup.setOnCheckedChangeListener(radioCheckedListener);
        updateTitleAlpha(0);
        initScrollView();
        initPayWayList();
        initGuessYourLike();
        initRecommendList();
        lifeCycleApi = new LifeCycleApi<>(GoodsDetailApi.class);
        getLifecycle().addObserver(lifeCycleApi);
    }

    /**
     * Recolors every button with the stored fade, red for the checked one and black for the rest.
     * For the checked button it also scrolls to that section, index i, unless the change came from
     * scrolling.
     */
    private RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                int color = rb.isChecked() ? getRadioCheckedAlphaColor(radioTextAlpha) : getRadioAlphaColor(radioTextAlpha);
                rb.setTextColor(color);
                if (rb.isChecked() && radioListenerEnabled) {
                    ideaScrollView.setPosition(i);
                }
            }
        }
    };

    /**
     * 初始化滚动列表
     */
    private void initScrollView() {
        /**
         * 获取可 见区域高度
         */
        Rect rect = new Rect();
        // The visible frame's top is the space taken above the window content. The header offset
        // is the header height minus that space, so the banner fade is measured below the status
        // bar area.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        ideaScrollView.setHeaderOffset(banner, getPresenter().measureHeight(rlHeader) - rect.top);
        // Scroll positions at which each section starts, less the header height so a section lines
        // up under the header. For example, a header of 150, a first block of 1200 and a second of
        // 800 give 0, 1050 and 1850.
        ArrayList<Integer> arrayDistance = new ArrayList<>();
        arrayDistance.add(0);
        arrayDistance.add(getPresenter().measureHeight(one) - getPresenter().measureHeight(rlHeader));
        arrayDistance.add(getPresenter().measureHeight(one) + getPresenter().measureHeight(two) - getPresenter().measureHeight(rlHeader));
        ideaScrollView.setArrayDistance(arrayDistance);
        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onScrollChanged(float progress) {
                // Progress above 0.9 snaps to fully opaque, so the header turns solid white a
                // little before the banner has scrolled away. The radio text uses the raw
                // progress, while updateTitleAlpha expects 0..255, hence the multiplication.
                float alpha = progress > 0.9f ? 1 : progress;
                int color = getAlphaColor(alpha);
                rlHeader.setBackgroundDrawable(new ColorDrawable(color));
                setRadioButtonTextColor(progress);
                updateTitleAlpha(alpha * 255);
            }

            @Override
            public void onScrollTop(float progress) {

            }

            @Override
            public void onScrollBottom(float progress) {

            }
        });

        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedIndicateChanged(int selectedIndicate) {
                // The listener flag is cleared around the programmatic check so the scroll view is
                // not asked to jump to the section it is already showing.
                radioListenerEnabled = false;
                RadioGroup rg = GoodsDetailActivity.this.radioGroup;
                rg.check(rg.getChildAt(selectedIndicate).getId());
                radioListenerEnabled = true;
            }
        });

        // The share entry points start hidden. The share-data result makes them visible once a
        // non-empty share JSON is stored.
        ivShare1.setVisibility(View.GONE);
        ivShare2.setVisibility(View.GONE);
        tvShareRightNow.setVisibility(View.GONE);
        tvGoodsPrice.initViews(this);
    }

    /**
     * Each item of the horizontal list is one page of goods. PagerSnapHelper stops each swipe on a
     * whole page, and the decoration draws the page indicator. The adapter is bound to
     * matchGoodsPages, which initMatchGoods fills later.
     */
    private void initGuessYourLike() {
        guessPageAdapter = new GoodsPageAdapter(matchGoodsPages, this);
        rcvGuessYourLike.setAdapter(guessPageAdapter);
        rcvGuessYourLike.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvGuessYourLike);
        rcvGuessYourLike.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    /**
     * The three fields are reset because a reload after an address change runs this again. If any
     * spec allows pure cash, no spec is selected and the price view keeps the range across all
     * specs. Otherwise the spec with the lowest pure point is selected. Only a strictly smaller
     * value replaces the current lowest, so on ties the first spec wins: points 300, 120, 120
     * select the second spec.
     */
    private void initSpecs() {
        hasPureCashSpec = false;
        lowestPurePoint = null;
        lowestPureSpec = null;
        int lowestGroupIndex = 0;
        int lowestChildIndex = 0;
        for (int i = 0; i < goodsDetail.getNewSpec().size(); i++) {
            for (int j = 0; j < goodsDetail.getNewSpec().get(i).getList().size(); j++) {
                currentDetailSpec = goodsDetail.getNewSpec().get(i).getList().get(j).getDetail();
                // A pure-cash spec only sets the flag. It never takes part in the lowest-point
                // comparison.
                if (currentDetailSpec.getEnable_pure_cash() == 1) {
                    hasPureCashSpec = true;
                } else if (TextUtils.isEmpty(lowestPurePoint)) {
                    lowestPurePoint = currentDetailSpec.getPure_point();
                    lowestPureSpec = currentDetailSpec;
                    lowestGroupIndex = i;
                    lowestChildIndex = j;
                } else if (ChineseNumberUtils.compareDecimal(currentDetailSpec.getPure_point(), lowestPurePoint) < 0) {
                    //最新规格的积分小于最低规格积分，更新
                    lowestPurePoint = currentDetailSpec.getPure_point();
                    lowestPureSpec = currentDetailSpec;
                    lowestGroupIndex = i;
                    lowestChildIndex = j;
                }
            }
        }
        if (!hasPureCashSpec) {
            currentSpec = lowestPureSpec;
            specGroupIndex = lowestGroupIndex;
            specChildIndex = lowestChildIndex;
            // The offline actions for the chosen spec come back later as the offline-action
            // result, which rebuilds the coupon and promo row.
            getPresenter().loadOfflineAction(currentSpec.getId());
            refreshSelectedSpec();
        }
        // This runs on both paths. When nothing was selected, currentSpec is still null and
        // updatePrice shows the range price.
        updatePrice();
    }

    /**
     * The ad card is hidden when there is no ad or its image URL is empty. onAdClick reads the
     * same ad for its link.
     */
    private void initAd() {
        if (goodsDetail.getAd() != null && !TextUtils.isEmpty(goodsDetail.getAd().getImg())) {
            ImageLoader.loadUrlDefault(this, goodsDetail.getAd().getImg(), ivAd);
        } else {
            cardAd.setVisibility(View.GONE);
        }
    }

    /**
     * XBanner hands each BannerItemBean from the detail list back to loadBanner as the model. The
     * preview list is built once with each image URL as both path and compressed path, so a tap
     * opens the full-screen preview at the tapped position.
     */
    private void initBanner() {
        if (goodsDetail != null && goodsDetail.getBanner() != null) {
            BannerBean bannerBean = goodsDetail.getBanner();
            banner.setBannerData(bannerBean.getDetail());
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageLoader.loadUrlDefault(GoodsDetailActivity.this, ((BannerBean.BannerItemBean) model).getM_img(), (ImageView) view);
                }
            });
            final List<LocalMedia> mediaList = new ArrayList<>();
            for (int i = 0; i < bannerBean.getDetail().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(bannerBean.getDetail().get(i).getM_img());
                localMedia.setCompressPath(bannerBean.getDetail().get(i).getM_img());
                mediaList.add(localMedia);
            }
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    PictureSelector.create(GoodsDetailActivity.this).themeStyle(R.style.picture_default_style).imageEngine(new PictureImageEngine()).openExternalPreview(position, mediaList);
                }
            });
        }
    }

    /**
     * A missing brand or brand name hides the whole brand block. The qualification row appears
     * only when there are merchant images, and the phone icon only when a phone is set.
     * bindGoodsDetail runs initShop after this, and it overwrites the logo, name and description
     * when shop info exists.
     */
    private void initBrand() {
        if (goodsDetail.getBrand_info() == null || goodsDetail.getBrand_info().getBrand_name() == null) {
            llBrand.setVisibility(View.GONE);
            return;
        }
        llBrand.setVisibility(View.VISIBLE);
        ll_zizhi.setVisibility(ListUtils.isEmpty(goodsDetail.getBrand_info().getMerchant_imgs()) ? View.GONE : View.VISIBLE);
        ivPhone.setVisibility(!TextUtils.isEmpty(goodsDetail.getBrand_info().getPhone()) ? View.VISIBLE : View.GONE);
        ImageLoader.loadUrlDefault(this, goodsDetail.getBrand_info().getLogo(), ivBrandLogo);
        tvBrandName.setText(goodsDetail.getBrand_info().getBrand_name());
        if (TextUtils.isEmpty(goodsDetail.getBrand_info().getShop_name())) {
            // "在售商品" is four characters, so a span from 4 to length - 1 colours only the count and
            // leaves "件" plain; in "在售商品12件" only "12" is red. setText replaces any text already in
            // the view.
            SpannableString spn = new SpannableString("在售商品" + goodsDetail.getBrand_info().getOn_shop() + "件");
            spn.setSpan(new ForegroundColorSpan(Color.RED), 4, spn.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBrandDesc.setText(spn);
        } else {
            tvBrandDesc.setText(goodsDetail.getBrand_info().getShop_name());
        }
    }

    private void initBrandGoods() {
        // Clearing first keeps pages from a previous load from piling up when the detail is bound
        // again.
        brandGoodsPages.clear();
        List<GoodsRecommendBean> brandGoods = goodsDetail.getBrand_info_goods();
        if (brandGoods == null || brandGoods.size() == 0) {
            rcvBrand.setVisibility(View.GONE);
            return;
        }
        int num = brandGoods.size();
        int pageSize = 6;
        // Ceiling division into pages of six. For example, 14 goods give (14 + 5) / 6 = 3 pages
        // covering 0-6, 6-12 and 12-14; the last end is clamped to the size.
        int totalPage = (num + pageSize - 1) / pageSize;
        for (int i = 0; i < totalPage; i++) {
            int start = i * pageSize;
            int end = (i + 1) * pageSize;
            end = end > num ? num : end;
            List<GoodsRecommendBean> list = brandGoods.subList(start, end);
            brandGoodsPages.add(list);
        }
        // Unlike the other two page lists, this one gets a new adapter and layout manager on every
        // bind.
        brandGoodsAdapter = new GoodsPageAdapter(brandGoodsPages, this);
        rcvBrand.setAdapter(brandGoodsAdapter);
        rcvBrand.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Only the first comment is shown, with the total count and good-rate strings formatted from
     * resources. An empty comment body shows a placeholder sentence instead.
     */
    private void initComment() {
        try {
            if (goodsDetail.getComment() == null || goodsDetail.getComment().getList() == null
                    || goodsDetail.getComment().getList().size() == 0) {
                llComment.setVisibility(View.GONE);
                rbComment.setVisibility(View.GONE);
                return;
            }
            llComment.setVisibility(View.VISIBLE);
            rbComment.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.format(getResources().getString(R.string.goods_comment), goodsDetail.getComment().getAll_count()));
            tvCommentGoodsRate.setText(String.format(getResources().getString(R.string.goods_good_rate), goodsDetail.getComment().getGood_rate()));
            ImageLoader.loadUrl(this, goodsDetail.getComment().getList().get(0).getHead_img(), ivHead);
            tvName.setText(goodsDetail.getComment().getList().get(0).getUser_name());
            tvComment.setText(TextUtils.isEmpty(goodsDetail.getComment().getList().get(0).getComment()) ? "该用户暂无更多评价" : goodsDetail.getComment().getList().get(0).getComment());
            // A rank outside 1..5 shows the last icon. A rank that is not a number throws
            // NumberFormatException, which the catch below swallows, so the rating icon is left
            // unchanged.
            int rank = Integer.parseInt(goodsDetail.getComment().getList().get(0).getRank1());
            if (rank > 0 && rank <= ratingIcons.length) {
                ivRating.setImageResource(ratingIcons[rank - 1]);
            } else {
                ivRating.setImageResource(ratingIcons[4]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The row is hidden only when coupons and promos are both empty. At most two coupons become
     * tags. The action text reads "查看" when there are only promos and "领券" when there are coupons.
     * The method is called again after offline actions arrive and after a coupon is fetched, and
     * builds a new adapter from the current data each time.
     */
    private void initCoupon() {
        try {
            if ((goodsDetail.getCoupon() == null || goodsDetail.getCoupon().size() == 0)
                    && (goodsDetail.getPromo() == null || goodsDetail.getPromo().size() == 0)) {
                llCouponPromo.setVisibility(View.GONE);
                return;
            }
            llCouponPromo.setVisibility(View.VISIBLE);
            List<CouponBean> couponList = new ArrayList<>();
            if (goodsDetail.getCoupon() == null || goodsDetail.getCoupon().size() == 0) {
                tvTakeCoupons.setText("查看");
            } else {
                tvTakeCoupons.setText("领券");
                couponList.add(goodsDetail.getCoupon().get(0));
                if (goodsDetail.getCoupon().size() > 1) {
                    couponList.add(goodsDetail.getCoupon().get(1));
                }
            }

            if (goodsDetail.getPromo() != null && goodsDetail.getPromo().size() != 0) {
                // A single blank CouponBean is appended whenever promos exist, whatever their
                // number, so the promos share one extra tag.
                couponList.add(new CouponBean());
            }
            couponAdapter = new CouponTagAdapter(couponList);
            tagCoupons.setAdapter(couponAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Three ship types are handled: "express" and "company" show fixed text with no arrow and no
     * click, and "address" shows the user's saved address from the application instance. Any other
     * value leaves these views as they were.
     */
    private void initDelivery() {
        if ("express".equals(goodsDetail.getShip_type())) {
            tvDeliveryType.setText("配送");
            tvDelivery.setText(goodsDetail.getShip_way());
            tvDelivery.setOnClickListener(null);
            tvArrow.setVisibility(View.GONE);
        } else if ("company".equals(goodsDetail.getShip_type())) {
            tvDeliveryType.setText("门店");
            tvDelivery.setText(goodsDetail.getShip_way());
            tvDelivery.setOnClickListener(null);
            tvArrow.setVisibility(View.GONE);
        } else if ("address".equals(goodsDetail.getShip_type())) {
            tvDeliveryType.setText("送至");
            tvAddressTop.setVisibility(View.VISIBLE);
            if (GEApplication.getInstance().getUserAddress() == null ||
                    TextUtils.isEmpty(GEApplication.getInstance().getUserAddress().getAddress())) {
                tvDelivery.setText("请选择地址");
                tvAddressTop.setText("请选择地址");
            } else {
                tvDelivery.setText(GEApplication.getInstance().getUserAddress().getAddress());
                tvAddressTop.setText(GEApplication.getInstance().getUserAddress().getAddress());
            }
            tvArrow.setVisibility(View.VISIBLE);
            // This path leaves showSpecsOnAddress false, so the address popup opened from the
            // delivery row shows no specs.
            tvDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().getAddressList();
                }
            });
        }
    }

    /**
     * The section depends on the fwxy text only. The service tags come from getService and are
     * shown whenever that text exists.
     */
    private void initEnsure() {
        if (TextUtils.isEmpty(goodsDetail.getFwxy())) {
            llEnsure.setVisibility(View.GONE);
            return;
        }
        llEnsure.setVisibility(View.VISIBLE);
        tvEnsure.setText(goodsDetail.getFwxy());
        ensureAdapter = new GoodsTagAdapter(goodsDetail.getService());
        tagEnsure.setAdapter(ensureAdapter);
    }

    /**
     * Shows the commission rate range across all specs as a percentage. Each value is a decimal
     * string moved two places; for example, "0.1" and "0.25" give "佣金10-25%", and equal values
     * give a single rate.
     */
    private void initFxzRange() {
        // Both bounds are seeded from the first spec scanned while minK is still empty. Later
        // specs widen them through compareDecimal, which compares the values as decimals rather
        // than as text.
        String minK = "";
        String maxK = "";
        for (int i = 0; i < goodsDetail.getNewSpec().size(); i++) {
            for (int j = 0; j < goodsDetail.getNewSpec().get(i).getList().size(); j++) {
                currentDetailSpec = goodsDetail.getNewSpec().get(i).getList().get(j).getDetail();
                if (TextUtils.isEmpty(minK)) {
                    minK = currentDetailSpec.getFxz_k();
                    maxK = currentDetailSpec.getFxz_k();
                }

                if (ChineseNumberUtils.compareDecimal(currentDetailSpec.getFxz_k(), minK) < 0) {
                    minK = currentDetailSpec.getFxz_k();
                }
                if (ChineseNumberUtils.compareDecimal(currentDetailSpec.getFxz_k(), maxK) > 0) {
                    maxK = currentDetailSpec.getFxz_k();
                }
            }
        }
        // Equal bounds print a single rate instead of a range that starts and ends at the same
        // number.
        if (ChineseNumberUtils.compareDecimal(minK, maxK) == 0) {
            tvFxz.setText("佣金" + QianggouView.toPercentText(minK) + "%");
        } else {
            tvFxz.setText("佣金" + QianggouView.toPercentText(minK) + "-" + QianggouView.toPercentText(maxK) + "%");
        }

    }

    /**
     * The position argument of each tab matches its tab index. Keeping every tab offscreen means
     * no fragment is destroyed while swiping. updateHeight on page change lets the auto-height
     * pager resize to the page it shows.
     */
    private void initDetailTabs() {
        // The list is cleared because a reload binds again. Three tabs are built: images, the
        // extra_memo parameters and the extra_need ordering notes, each told its own index.
        tabFragments.clear();
        Fragment imgFragment = new ImageListFragment(vpGoodsDetailDetail);
        Bundle imgBundle = new Bundle();
        imgBundle.putSerializable("image", (Serializable) goodsDetail.getGood_detail());
        imgBundle.putInt("position", 0);
        imgFragment.setArguments(imgBundle);
        tabFragments.add(new Pair<>("商品介绍", imgFragment));

        Fragment paramsFragment = new GoodsParamsFragment();
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("params", goodsDetail.getExtra_memo());
        paramsBundle.putInt("position", 1);
        paramsFragment.setArguments(paramsBundle);
        tabFragments.add(new Pair<>("规格参数", paramsFragment));

        Fragment noticeFragment = new GoodsParamsNoticeFragment();
        Bundle noticeBundle = new Bundle();
        noticeBundle.putString("params", goodsDetail.getExtra_need());
        noticeBundle.putInt("position", 2);
        noticeFragment.setArguments(noticeBundle);
        tabFragments.add(new Pair<>("下单须知", noticeFragment));
        vpGoodsDetailDetail.setAdapter(new GoodsDetailTabLayoutAdapter(getSupportFragmentManager(), tabFragments));
        vpGoodsDetailDetail.setOffscreenPageLimit(tabFragments.size());
        tabGoodsDetailDetail.setupWithViewPager(vpGoodsDetailDetail);
        vpGoodsDetailDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vpGoodsDetailDetail.updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each optional text is hidden when empty. The link row is hidden when there is no extra title
     * or its content is empty, and onGoodsLinkClick reads the same extra title for its URL.
     */
    private void initGoodsName() {
        try {
            if (TextUtils.isEmpty(goodsDetail.getGoods_name())) {
                tvGoodsName.setVisibility(View.GONE);
            } else {
                tvGoodsName.setText(goodsDetail.getGoods_name());
            }
            if (TextUtils.isEmpty(goodsDetail.getTitle())) {
                tvGoodsTitle.setVisibility(View.GONE);
            } else {
                tvGoodsTitle.setText(goodsDetail.getTitle());
            }
            if (goodsDetail.getExtra_title() == null || TextUtils.isEmpty(goodsDetail.getExtra_title().getContent())) {
                rlGoodsLink.setVisibility(View.GONE);
            } else {
                tvGoodsLink.setText(goodsDetail.getExtra_title().getContent());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pages are cut the same way as brand goods, six per page. The adapter created in
     * initGuessYourLike already holds matchGoodsPages, so only a notify is needed.
     */
    private void initMatchGoods() {
        matchGoodsPages.clear();
        List<GoodsRecommendBean> matchGoods = goodsDetail.getMatch();
        if (matchGoods == null || matchGoods.size() == 0) {
            llGuessYourLike.setVisibility(View.GONE);
            return;
        }
        int num = matchGoods.size();
        int pageSize = 6;
        int totalPage = (num + pageSize - 1) / pageSize;
        for (int i = 0; i < totalPage; i++) {
            int start = i * pageSize;
            int end = (i + 1) * pageSize;
            end = end > num ? num : end;
            List<GoodsRecommendBean> list = matchGoods.subList(start, end);
            matchGoodsPages.add(list);
        }
        guessPageAdapter.notifyDataSetChanged();

    }

    /**
     * Binding runs before onSuccess parses the specs, so none of these init steps may read
     * getNewSpec(). initBrand runs before initShop so shop data overwrites brand data and initShop
     * can rely on the visibility initBrand set.
     */
    private void bindGoodsDetail() {
        initBanner();
        initGoodsName();
        initSalesTag();
        initEnsure();
        initRankList();
        initComment();
        initCoupon();
        initAd();
        initMatchGoods();
        initTuijianGoods();
        initBrand();
        initShop();
        initBrandGoods();
        initDetailTabs();
        initDelivery();
        // qjd 1 shows the flagship label. 2 and 3 share the cloud-store view with the text "本地超市"
        // or "云店". Any other value leaves both labels as laid out.
        if (goodsDetail.getQjd() == 1) {
            tvFlagshipStore.setVisibility(View.VISIBLE);
        } else if (goodsDetail.getQjd() == 2) {
            tvCloudStore.setVisibility(View.VISIBLE);
            tvCloudStore.setText("本地超市");
        } else if (goodsDetail.getQjd() == 3) {
            tvCloudStore.setVisibility(View.VISIBLE);
            tvCloudStore.setText("云店");
        }

        // A gemart_can_buy of 0 shows the notice that the goods cannot be delivered.
        // onConnotArrivedCloseClick hides it again.
        if (goodsDetail.getGemart_can_buy() == 0) {
            rlConnotArrived.setVisibility(View.VISIBLE);
        } else {
            rlConnotArrived.setVisibility(View.GONE);
        }
    }

    /**
     * Without shop info, the brand block is hidden only if brand info is also missing; otherwise
     * initBrand's choice stands. With shop info, the block is forced visible and the shop's phone,
     * logo, name and memo replace the brand's.
     */
    private void initShop() {
        if (goodsDetail.getShop_info() == null) {
            if (goodsDetail.getBrand_info() == null) {
                llBrand.setVisibility(View.GONE);
            }
            return;
        }

        llBrand.setVisibility(View.VISIBLE);
        llPop.setVisibility(View.VISIBLE);
        ivPhone.setVisibility(!TextUtils.isEmpty(goodsDetail.getShop_info().getPhone()) ? View.VISIBLE : View.GONE);
        ImageLoader.loadUrlDefault(this, goodsDetail.getShop_info().getLogo(), ivBrandLogo);
        tvBrandName.setText(goodsDetail.getShop_info().getShop_name());
        tvBrandDesc.setText(goodsDetail.getShop_info().getMemo());

    }

    /**
     * Counts every child spec across groups; groups of 2 and 3 give "共5种规格可选". The three steps
     * then run in order, so checkGoodsValid's off-shelf state overrides any buy buttons that the
     * selection in initSpecs switched on. An exception in any step skips the ones after it.
     */
    private void initSpecCount() {
        try {
            int num = 0;
            for (int i = 0; i < goodsDetail.getNewSpec().size(); i++) {
                num += goodsDetail.getNewSpec().get(i).getList().size();
            }
            tvSpecsCount.setVisibility(View.VISIBLE);
            tvSpecsCount.setText("共" + num + "种规格可选");
            initSpecs();
            initSpecActivity();
            checkGoodsValid();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 榜单，如果没有则不显示
     */
    private void initRankList() {
        // Both the label and its URL are required, since onRankingListClick opens the URL.
        if (TextUtils.isEmpty(goodsDetail.getTop_text()) || TextUtils.isEmpty(goodsDetail.getTop_url())) {
            tvRankList.setVisibility(View.GONE);
            return;
        }
        tvRankList.setText(goodsDetail.getTop_text());
    }

    /**
     * Same six-per-page split as the other lists. The adapter created in initRecommendList already
     * holds tuijianGoodsPages, so only a notify is needed.
     */
    private void initTuijianGoods() {
        tuijianGoodsPages.clear();
        List<GoodsRecommendBean> tuijianGoods = goodsDetail.getTuijian_goods();
        if (tuijianGoods == null || tuijianGoods.size() == 0) {
            llRecommend.setVisibility(View.GONE);
            return;
        }
        int num = tuijianGoods.size();
        int pageSize = 6;
        int totalPage = (num + pageSize - 1) / pageSize;
        for (int i = 0; i < totalPage; i++) {
            int start = i * pageSize;
            int end = (i + 1) * pageSize;
            end = end > num ? num : end;
            List<GoodsRecommendBean> list = tuijianGoods.subList(start, end);
            tuijianGoodsPages.add(list);
        }
        recommendPageAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty tag decides whether the sales icon shows, but the image itself comes from fimg.
     * The whole row is hidden only when both tag and company name are empty.
     */
    private void initSalesTag() {
        String tag = goodsDetail.getTag();
        if (TextUtils.isEmpty(tag)) {
            ivSalesType.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrlDefault(this, goodsDetail.getFimg(), ivSalesType);
        }
        if (!TextUtils.isEmpty(goodsDetail.getCompany_name())) {
            tvBrand.setText(goodsDetail.getCompany_name());
        }
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(goodsDetail.getCompany_name())) {
            llBrandAndType.setVisibility(View.GONE);
        }
    }

    /**
     * 是否存在可纯现金购买的规格
     */
    private boolean hasPureCashSpec = false;

    /**
     * Lowest pure point seen so far, as a decimal string. An empty value means no candidate yet.
     */
    private String lowestPurePoint;
    /**
     * Scratch variable that the spec scans overwrite. After a scan it holds the last spec visited,
     * not the selected one.
     */
    private SpecBean currentDetailSpec;

    /**
     * 最低规格的纯消费点
     */
    private SpecBean lowestPureSpec;

    /**
     * Hides the spec count in favor of the chosen spec. A child named "规格" is left out of the
     * text: group "A" with child "规格" and quantity 2 reads "A,2件", while child "B" gives "A,B,2件".
     */
    private void updateSelectedSpecText() {
        try {
            tvSpecsCount.setVisibility(View.GONE);
            if ("规格".equals(goodsDetail.getNewSpec().get(specGroupIndex).getList().get(specChildIndex).getName())) {
                tvSelectGoods.setText(goodsDetail.getNewSpec().get(specGroupIndex).getName()
                        + "," + selectedNum + "件");
            } else {
                tvSelectGoods.setText(goodsDetail.getNewSpec().get(specGroupIndex).getName() + ","
                        + goodsDetail.getNewSpec().get(specGroupIndex).getList().get(specChildIndex).getName() + ","
                        + selectedNum + "件");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Pay ways are rebuilt before the price is refreshed, because the price view reads the
     * currentPayWay that updatePayWay sets. An exception in any step skips the steps after it.
     */
    private void refreshSelectedSpec() {
        try {
            updateSelectedSpecText();
            // 更新支付方式
            updatePayWay();
            // 更新价格相关信息
            updatePrice();
            updateActivityView();
            updateSaleStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 更新商品销售状态
     */
    private void updateSaleStatus() {
        try {
            if (goodsDetail.getGoods_valid() == 0) {
                setBuyButtonsVisible(false);
                tvSaleOut.setText("此商品已下架");
                return;
            }
            if (currentSpec == null) {
                setBuyButtonsVisible(false);
                tvSaleOut.setText("商品补货中");
                return;
            }
            int qty = currentSpec.getQty();
            int isvalid = currentSpec.getIsvalid();
            String qianggou = currentSpec.getQianggou();
            String teshu_good = currentSpec.getTeshu_good();
            if (isvalid == 0) {
                setBuyButtonsVisible(false);
                tvSaleOut.setText("此商品已下架");
            } else {
                if (qty == 0) {
                    setBuyButtonsVisible(false);
                    if (goodsDetail.getJijiangkaishou() == null || goodsDetail.getJijiangkaishou().size() <= 0) {
                        tvSaleOut.setText("商品补货中");
                    } else {
                        tvSaleOut.setText("即将震撼开售");
                    }
                } else {
                    // 1.不是抢购
                    if (qianggou == null) {
                        setBuyButtonsVisible(true);
                    } else {
                        // 2.正在抢购
                        if ("Y".equals(qianggou)) {
                            setBuyButtonsVisible(true);
                        } else if ("G".equals(qianggou)) {

                            if ("TG".equals(teshu_good)) {
                                setBuyButtonsVisible(false);
                                tvSaleOut.setText("抢光了");
                            } else {
                                setBuyButtonsVisible(true);
                            }

                            // 3.未开始抢购
                        } else if ("T".equals(qianggou)) {
                            tvSaleOut.setText("未到抢购时间");
                            setBuyButtonsVisible(false);
                            // 4.抢购结束
                        } else if ("TE".equals(qianggou)) {
                            tvSaleOut.setText("抢购已经结束");
                            setBuyButtonsVisible(false);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkGoodsValid() {
        if (goodsDetail.getGoods_valid() == 0) {
            setBuyButtonsVisible(false);
            tvSaleOut.setText("此商品已下架");
        }
    }

    /**
     * Takes the first ';' segment containing "cart_qty=" and the text after its '='. For "sid=ab;
     * cart_qty=3; path=/", the segment " cart_qty=3" gives "3". The value is saved under "cartNum"
     * in preferences and shown on the badge.
     */
    private void updateCartNumFromCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) return;
        String[] cookies = cookie.split(";");
        for (String cookieItem : cookies) {
            if (cookieItem.contains("cart_qty=")) {
                String num = cookieItem.split("=")[1];
                SPUtil.setStringContentPreferences(this, "cartNum", num);
                tvCartNum.setText(num);
                return;
            }
        }
    }

    /**
     * With specKey set, scans groups then children and returns the first spec with stock above
     * zero, also recording its indices. Otherwise, or when nothing has stock, it returns the first
     * child of the first group without touching the indices. Any exception, such as an empty list,
     * yields null, which callers treat as no selection.
     */
    private SpecBean findDefaultSpec(List<SpecLevel1> list) {
        try {
            // 有指定规格时，取第一个有库存的规格
            if (!TextUtils.isEmpty(specKey)) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        SpecLevel2 specLevel2 = list.get(i).getList().get(j);
                        SpecBean detail = specLevel2.getDetail();
                        int qty = detail.getQty();
                        if (qty > 0) {
                            specGroupIndex = i;
                            specChildIndex = j;
                            return detail;
                        }
                    }
                }
            }


            return list.get(0).getList().get(0).getDetail();
        } catch (Exception ex) {
            return null;
        }

    }


    /**
     * The adapter holds the payWays list itself, so updatePayWay refills that list in place and
     * only notifies.
     */
    private void initPayWayList() {
        rvPayWay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        payWayAdapter = new PayWayAdapter(payWays, this);
        rvPayWay.setAdapter(payWayAdapter);
    }

    private void initRecommendList() {
        recommendPageAdapter = new GoodsPageAdapter(tuijianGoodsPages, this);
        rcvRecommend.setAdapter(recommendPageAdapter);
        rcvRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvRecommend);
        rcvRecommend.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    @Override
    public void onError(String requestServiceType, HttpErrorBean httpErrorBean) {
        // Clears the flag on any failed request, so a later address request from the delivery row
        // does not show specs.
        showSpecsOnAddress = false;
    }

    @Override
    public void onSuccess(String requestServiceType, Object data) {
        switch (requestServiceType) {
            case "TYPE_GOODS_DETAIL": {
                if (data == null)
                    return;
                // Views are bound before the raw spec data is parsed into getNewSpec(), which is
                // why the bind steps avoid specs.
                goodsDetail = (GoodsDetailBean) data;
                bindGoodsDetail();
                goodsDetail.setNewSpec(getPresenter().parseSpecs(goodsDetail.getNew_spec()));
                // More than one group goes through the counting, range and lowest-point path. A
                // single group selects a default spec directly, and no groups at all makes
                // findDefaultSpec return null, leaving nothing selected.
                if (goodsDetail.getNewSpec().size() > 1) {
                    initSpecCount();
                } else {
                    currentSpec = findDefaultSpec(goodsDetail.getNewSpec());
                    if (currentSpec == null)
                        return;
                    getPresenter().loadOfflineAction(currentSpec.getId());
                    refreshSelectedSpec();
                }
                break;
            }
            case "TYPE_GOODS_DETAIL_ADDRESS_LIST": {
                showAddressPop((List<AddressBean>) data, showSpecsOnAddress);
                showSpecsOnAddress = false;
                break;
            }
            case "TYPE_GOODS_DETAIL_ADDRESS_SELECT": {
                //修改地址成功，重新加载页面数据
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage("event_bus_change_address", null));
                getPresenter().loadGoodsDetail(goodsId);
                break;
            }
            case "TYPE_GOODS_DETAIL_OFFLINE_ACTION": {
                // Replaces the previous offline promos instead of adding to them: the old entries
                // are removed, new PromoBeans are built from each action's number and name, and
                // then they are appended. A null promo list is created first so addAll has a
                // target.
                List<OfflineActionBean> actionBeans = (List<OfflineActionBean>) data;
                if (goodsDetail != null) {
                    if (goodsDetail.getPromo() == null) {
                        goodsDetail.setPromo(new ArrayList<>());
                    }
                    goodsDetail.getPromo().removeAll(promoList);
                }
                promoList.clear();
                for (int i = 0; i < actionBeans.size(); i++) {
                    PromoBean promoBean = new PromoBean();
                    promoBean.setId(actionBeans.get(i).getActionNo());
                    promoBean.setName(actionBeans.get(i).getActionName());
                    promoList.add(promoBean);
                }
                if (goodsDetail != null) {
                    goodsDetail.getPromo().addAll(promoList);
                }
                initCoupon();
                break;
            }
            case "TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON": {
                if (data == null)
                    return;
                rlShareCoupon.setVisibility(View.VISIBLE);
                try {
                    // The result is turned into JSON with Gson so fields can be read by name. A
                    // missing field throws JSONException, which is caught, leaving the remaining
                    // texts unset while the row is already visible.
                    String data2Json = gson.toJson(data);
                    shareCouponJson = new JSONObject(data2Json);
                    tvSuperCouponPrice.setText(shareCouponJson.getString("amount"));
                    tvShareCouponName.setText(shareCouponJson.getString("name"));
                    tvPriceUseLimit.setText("满" + shareCouponJson.getString("condition_amount") + "可用");
                    tvShareCouponDesc.setText("分享" + shareCouponJson.getInt("need_num") + "人打开可得\n至我的优惠券查看");
                    // Shares still needed equals need_num minus has_shared; 5 needed and 2 done
                    // shows "3".
                    tvShareCouponNum.setText("" + (shareCouponJson.getInt("need_num") - shareCouponJson.getInt("has_shared")));
                    // The congratulations popup appears only when the user is logged in and the
                    // share goal was already reached.
                    if (shareCouponJson.getInt("is_login") == 1
                            && shareCouponJson.getInt("has_success") == 1) {
                        //弹出恭喜获得该优惠券
                        showShareCouponPopup();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case "TYPE_GOODS_DETAIL_SHAREDATA": {
                if (data == null)
                    return;
                // The share data is stored as its Gson JSON. A non-empty result reveals the share
                // entry points, and the share handlers check that this string is set.
                shareJson = gson.toJson(data);
                if (!TextUtils.isEmpty(shareJson)) {
                    ivShare1.setVisibility(View.VISIBLE);
                    ivShare2.setVisibility(View.VISIBLE);
                    tvShareRightNow.setVisibility(View.VISIBLE);
                }
                break;
            }
            case "TYPE_GOODS_DETAIL_CART_NUM": {
                if (data == null)
                    return;
                // The cart count comes back as a SpecBean, and its qty is shown on the badge.
                tvCartNum.setText("" + ((SpecBean) data).getQty());
                break;
            }
            default:
                break;
        }
    }

    /**
     * alpha runs from 0 to 255. At 0 the solid-bar icons and radio group are gone, and at 255 the
     * overlay icons are gone; in between both sets show with complementary alphas. For example,
     * 102 gives the solid icons 102, the overlay icons 153 and the radio group 0.4. The top
     * address line is toggled only for address shipping.
     */
    private void updateTitleAlpha(float alpha) {
        if (alpha == 0) {
            ivBack.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            ivShare1.setVisibility(View.GONE);
            ivShoppingCart1.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            ivShare1.setVisibility(View.VISIBLE);
            ivShoppingCart1.setVisibility(View.VISIBLE);
        }
        if (alpha == 255) {
            ivBack2.setVisibility(View.GONE);
            ivShare2.setVisibility(View.GONE);
            if (goodsDetail != null && "address".equals(goodsDetail.getShip_type())) {
                tvAddressTop.setVisibility(View.GONE);
            }
            ivShoppingCart2.setVisibility(View.GONE);
        } else {
            ivBack2.setVisibility(View.VISIBLE);
            if (goodsDetail != null && "address".equals(goodsDetail.getShip_type())) {
                tvAddressTop.setVisibility(View.VISIBLE);
            }
            ivShare2.setVisibility(View.VISIBLE);
            ivShoppingCart2.setVisibility(View.VISIBLE);
        }
        ivBack.setImageAlpha((int) alpha);
        radioGroup.setAlpha(alpha / 255f);
        ivShare1.setImageAlpha((int) alpha);
        ivShoppingCart1.setImageAlpha((int) alpha);
        ivBack2.setImageAlpha(255 - (int) alpha);
        tvAddressTop.setAlpha((255 - (int) alpha) / 255f);
        ivShare2.setImageAlpha(255 - (int) alpha);
        ivShoppingCart2.setImageAlpha(255 - (int) alpha);
    }

    /**
     * The listener is set on every show so it uses the current state. Choosing an address sends it
     * to the presenter and updates both address texts at once; the presenter's success then
     * triggers the reload in onSuccess.
     */
    private void showAddressPop(List<AddressBean> list, boolean showSpacs) {
        if (addressPopup == null) {
            addressPopup = new AddressPopup(this);
        }
        addressPopup.setListener(new AddressPopup.AddressListener() {
            @Override
            public void onAddressSelected(boolean needShowSpecs, AddressBean address) {
                getPresenter().selectAddress(address.getId());
                tvDelivery.setText(address.getAddress());
                tvAddressTop.setText(address.getAddress());
            }

            @Override
            public void onPopupDismissed() {

            }
        });
        addressPopup.setShowSpecs(showSpacs);
        addressPopup.setAddresses(list);
        addressPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        addressPopup.dimBackground(rootView);
    }

    /**
     * The position is kept so updatePayWay can keep the same choice across spec changes and the
     * spec popup can show it.
     */
    @Override
    public void onPayWaySelect(SpecBean.PayBean payBean, int position) {
        currentPayWay = payBean;
        currentPayWayPosition = position;
        updatePrice();
    }

    /**
     * 设置显示抢光或购买按钮
     */
    private void setBuyButtonsVisible(boolean show) {
        if (show) {
            tvSaleOut.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.VISIBLE);
            tvBuyNow.setVisibility(View.VISIBLE);
        } else {
            tvSaleOut.setVisibility(View.VISIBLE);
            tvAddToCart.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);
        }
    }

    /**
     * These flags start true, and initSpecActivity clears each one when any spec fails its test,
     * so a flag left true means every spec scanned matched.
     */
    private boolean allSpecialPrice = true;
    private boolean allQianggou = true;
    private boolean allFxz = true;

    /**
     * 更新价格展示
     */
    private void updatePrice() {
        try {
            if (currentSpec == null) {
                tvGoodsPrice.setSpecListPrice(goodsDetail.getNewSpec(),
                        goodsDetail.getSheng_money(), goodsDetail.getVip_url(),
                        goodsDetail.getPrice(), goodsDetail.getIs_super_vip());
            } else {
                tvGoodsPrice.setSpecPrice(currentSpec, currentPayWay,
                        goodsDetail.getSheng_money(), goodsDetail.getVip_url(),
                        goodsDetail.getPrice(), goodsDetail.getIs_super_vip());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Confirming opens the wallet page in the web view and closes the dialog.
     */
    private void showOpenWalletDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("您尚未开通钱包，是否开通？");
        dialog.setTitle("提示");
        dialog.setOkText("去开通");
        dialog.setOkListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                WebViewActivity.JumpToWeb(GoodsDetailActivity.this, "https://shop.example/user/wallet/wallet?do=index");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The saved position is reused across spec changes. If it is out of range for the new spec,
     * the first pay way is selected instead.
     */
    private void updatePayWay() {
        try {
            payWays.clear();
            payWays.addAll(currentSpec.getPay());
            payWayAdapter.notifyDataSetChanged();
            if (currentPayWayPosition >= payWays.size()) {
                currentPayWayPosition = 0;
            }
            currentPayWay = payWays.isEmpty() ? null : payWays.get(currentPayWayPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The popup and its listener are created once. A fetched coupon is marked as taken and the
     * coupon row is rebuilt. Coupons and promos are passed again on every show, so offline-action
     * promos added since then appear.
     */
    @OnClick(R.id.ll_coupon_promo)
    public void onCouponClick(View view) {
        if (couponPopup == null) {
            couponPopup = new CouponPopup(this);
            couponPopup.setListener(new CouponPopup.CouponListener() {
                @Override
                public void onCouponFetched(int position) {
                    goodsDetail.getCoupon().get(position).setIs_get(1);
                    initCoupon();
                }
            });
        }
        couponPopup.setData(goodsDetail.getCoupon(), goodsDetail.getPromo());
        couponPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        couponPopup.dimBackground(rootView);
    }

    /**
     * Spec and pay way must both be chosen. spec2 is sent only when the spec has a second value.
     * An empty response body means success: the spec popup closes, a toast shows, and the badge is
     * updated from the Set-Cookie header. Any other body is shown as the error text. This is
     * reached from the spec popup's cart button, so specPopup has already been created.
     */
    private void addToCart() {
        if (currentSpec == null) {
            Toast.makeText(this, R.string.toast_no_spec, Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentPayWay == null) {
            Toast.makeText(this, R.string.toast_no_payway, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", "add_cart_by_qty");
        map.put("goods_id", goodsId);
        map.put("spec1", currentSpec.getSpec_name());
        if (!TextUtils.isEmpty(currentSpec.getSpec2_value())) {
            map.put("spec2", currentSpec.getSpec2_value());
        }
        map.put("qty", selectedNum);
        map.put("pay_way", currentPayWay.getType());
        showLoading();
        lifeCycleApi.getService().addCart(map)
                .enqueue(new BaseJYGCallback<ResponseBody>() {
                    @Override
                    public void onFail(Call call, Throwable t) {
                        Log.e("GoodsDetail", t.getMessage());
                        hideLoading();
                        Toast.makeText(GoodsDetailActivity.this, R.string.toast_addcart_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        hideLoading();
                        try {
                            String msg = response.body().string();
                            if (TextUtils.isEmpty(msg)) {
                                specPopup.dismiss();
                                Toast.makeText(GoodsDetailActivity.this, R.string.toast_addcart_success, Toast.LENGTH_SHORT).show();
                                String cookie = response.headers().get("Set-Cookie");
                                updateCartNumFromCookie(cookie);
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same spec, quantity and pay-way fields as addToCart, under a buy-now operation.
     * The spec popup closes on any response. An empty body opens the order submit page, "nologin"
     * opens the login screen, and any other body is shown as a message.
     */
    private void buyNow() {
        if (currentSpec == null) {
            Toast.makeText(this, R.string.toast_no_spec, Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentPayWay == null) {
            Toast.makeText(this, R.string.toast_no_payway, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("operate", "buyNow_normal");
        map.put("goods_id", goodsId);
        map.put("spec1", currentSpec.getSpec_name());
        if (!TextUtils.isEmpty(currentSpec.getSpec2_value())) {
            map.put("spec2", currentSpec.getSpec2_value());
        }
        map.put("qty", selectedNum);
        map.put("pay_way", currentPayWay.getType());
        showLoading();
        lifeCycleApi.getService().submitCart(map)
                .enqueue(new BaseJYGCallback<ResponseBody>() {
                    @Override
                    public void onFail(Call call, Throwable t) {
                        hideLoading();
                        Toast.makeText(GoodsDetailActivity.this, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        hideLoading();
                        specPopup.dismiss();
                        try {
                            String msg = response.body().string();
                            if (TextUtils.isEmpty(msg)) {
                                String url = "https://shop.example/cart/submit3?src_from=select";
                                WebViewActivity.JumpToWeb(GoodsDetailActivity.this, url);
                            } else if ("nologin".equals(msg)) {
                                Toast.makeText(GoodsDetailActivity.this, R.string.toast_login_first, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity_v3.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Chooses the activity bar mode for the selected spec: 2 for code "T" with the price visible,
     * 1 for "Y" with the price hidden, 0 for other commission specs, and 3 for the rest when
     * opened in share-earn mode. The commission label shows only for commission specs in "T" or
     * "Y". Specs outside all of these keep the plain price and hide the bar.
     */
    private void updateActivityView() {
        try {
            if ("1".equals(currentSpec.getIs_fxz())) {
                if ("T".equals(currentSpec.getQianggou()) || "Y".equals(currentSpec.getQianggou())) {
                    tvFxz.setVisibility(View.VISIBLE);
                    tvFxz.setText("佣金" + QianggouView.toPercentText(currentSpec.getFxz_k()) + "%");
                } else {
                    tvFxz.setVisibility(View.GONE);
                    llActivity.setData(0, currentSpec, this, this);
                }
            } else {
                tvFxz.setVisibility(View.GONE);
            }
            llActivity.setVisibility(View.VISIBLE);
            if ("T".equals(currentSpec.getQianggou())) {
                tvGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsPrice.showSpecPrice(currentSpec);
                llActivity.setData(2, currentSpec, this, this);
            } else if ("Y".equals(currentSpec.getQianggou())) {
                tvGoodsPrice.setVisibility(View.GONE);
                llActivity.setData(1, currentSpec, this, this);
            } else if (!"1".equals(currentSpec.getIs_fxz())) {
                if (isShareEarn) {
                    tvGoodsPrice.setVisibility(View.GONE);
                    llActivity.setData(3, currentSpec, this, this);
                } else {
                    tvGoodsPrice.setVisibility(View.VISIBLE);
                    llActivity.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The range counterpart of updateActivityView, run when specs come in several groups. It
     * decides from whether every spec is "T", every spec is "Y" and every spec is a commission
     * spec, and calls setRangeData with the same mode numbers over the whole spec list.
     */
    private void initSpecActivity() {
        try {
            if (goodsDetail.getNewSpec().size() == 0) {
                return;
            }
            for (int i = 0; i < goodsDetail.getNewSpec().size(); i++) {
                for (int j = 0; j < goodsDetail.getNewSpec().get(i).getList().size(); j++) {
                    currentDetailSpec = goodsDetail.getNewSpec().get(i).getList().get(j).getDetail();
                    if (!"T".equals(currentDetailSpec.getQianggou())) {
                        allQianggou = false;
                    }
                    if (!"Y".equals(currentDetailSpec.getQianggou())) {
                        allSpecialPrice = false;
                    }
                    if (!"1".equals(currentDetailSpec.getIs_fxz())) {
                        allFxz = false;
                    }
                }
            }
            llActivity.setVisibility(View.VISIBLE);
            if (allFxz) {
                if (allQianggou || allSpecialPrice) {
                    tvFxz.setVisibility(View.VISIBLE);
                    initFxzRange();
                } else {
                    tvGoodsPrice.setVisibility(View.VISIBLE);
                    llActivity.setRangeData(0, goodsDetail.getNewSpec(), this, this);
                }
            } else {
                tvFxz.setVisibility(View.GONE);
            }
            if (allQianggou) {
                tvGoodsPrice.setVisibility(View.VISIBLE);
                llActivity.setRangeData(2, goodsDetail.getNewSpec(), this, this);
            } else if (allSpecialPrice) {
                tvGoodsPrice.setVisibility(View.GONE);
                llActivity.setRangeData(1, goodsDetail.getNewSpec(), this, this);
            } else if (!allFxz) {
                if (isShareEarn) {
                    tvGoodsPrice.setVisibility(View.GONE);
                    llActivity.setRangeData(3, goodsDetail.getNewSpec(), this, this);
                } else {
                    tvGoodsPrice.setVisibility(View.VISIBLE);
                    llActivity.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @BindView(R.id.tv_select_goods)
    TextView tvSelectGoods;
    @BindView(R.id.rl_goods_link)
    RelativeLayout rlGoodsLink;

    /**
     * Replaced by the "show" value from the share JSON before each share popup is built, and
     * passed to SharePopupWindow.
     */
    int shareShowType = 7;
    String shareJson;
    /**
     * Thumbnail loaded by showShare. The friend and moments handlers of both share popups refuse
     * to share while it is null.
     */
    Bitmap shareBitmap;
    SharePopupWindow sharePopup;

    public GoodsDetailBean getGoodsDetailBean() {
        return goodsDetail;
    }

    /**
     * A null popup is ignored. Showing dims the whole window to 0.7 alpha, and the dismiss
     * listener, set again on each call, restores full alpha.
     */
    private void showPopupWithDim(PopupWindow popupWindow, int place) {
        if (popupWindow == null) return;
        popupWindow.showAtLocation(rootView, place | Gravity.CENTER_HORIZONTAL, 0, 0);
        windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = 0.7f;
        getWindow().setAttributes(windowLayoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowLayoutParams = getWindow().getAttributes();
                windowLayoutParams.alpha = 1f;
                getWindow().setAttributes(windowLayoutParams);
            }
        });
    }

    ShareImagePopupWindow shareImagePopup;

    /**
     * Each call builds a new popup, but only after the thumbnail has loaded, so a failed load
     * shows a toast and no popup. The friends option shares as a mini program with the user name
     * and path from the share data, the moments option shares a web page, and the image option
     * makes a share poster. Only a malformed share JSON is caught here.
     */
    private void showShare() {
        try {
            JSONObject shareDataJson = new JSONObject(shareJson);
            shareShowType = (int) JsonUtil.getDouble(shareDataJson, "show");
            ImageLoader.preloadBitmap(this, JsonUtil.getString(shareDataJson, "thumbData"), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareBitmap = resource;
                    final WebShareBean shareData = JsonManagerProvider.getInstance().getJsonObject(shareJson, WebShareBean.class);
                    sharePopup = new SharePopupWindow(GoodsDetailActivity.this, shareShowType);
                    sharePopup.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
                        @Override
                        public void onShareToFriends() {
                            if (shareBitmap == null) {
                                ToastUtils.showCenterToast("分享缩略图异常");
                                return;
                            }
                            WXShareFunction.shareMiniPrograme(shareData.getWebpageUrl(), shareData.getTitle(), shareData.getDescription(), shareBitmap, shareData.getUserName(), shareData.getPath());
                        }

                        @Override
                        public void onShareToMoments() {
                            if (shareBitmap == null) {
                                ToastUtils.showCenterToast("分享缩略图异常");
                                return;
                            }
                            WXShareFunction.shareWebpage(shareData.getWebpageUrl(), shareData.getTitle(), shareData.getDescription(), shareBitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
                        }

                        @Override
                        public void onShareImage() {
                            shareImage();
                        }
                    });
                    showPopupWithDim(sharePopup, Gravity.BOTTOM);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    shareBitmap = null;
                    ToastUtils.showCenterToast("分享缩略图异常");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showShare, this keeps an existing popup and does not load a thumbnail. Its friend and
     * moments options both share a web page and return silently while no thumbnail is loaded.
     */
    private void showShareEarnPopup() {
        if (sharePopup == null) {
            int show = 7;
            try {
                show = JsonUtil.getInt(new JSONObject(shareJson), "show");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final WebShareBean shareData = JsonManagerProvider.getInstance().getJsonObject(shareJson, WebShareBean.class);
            sharePopup = new SharePopupWindow(this, show);
            sharePopup.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
                @Override
                public void onShareImage() {
                    shareEarnImage();
                }

                @Override
                public void onShareToFriends() {
                    if (shareBitmap == null) {
                        return;
                    }
                    WXShareFunction.shareWebpage(shareData.getWebpageUrl(), shareData.getTitle(), shareData.getDescription(), shareBitmap, WXShareFunction.WXShareType.SHARE_TO_WX);
                }

                @Override
                public void onShareToMoments() {
                    if (shareBitmap == null) {
                        return;
                    }
                    WXShareFunction.shareWebpage(shareData.getWebpageUrl(), shareData.getTitle(), shareData.getDescription(), shareBitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
                }
            });
        }
        showPopupWithDim(sharePopup, Gravity.BOTTOM);
    }

    /**
     * Called from the activity bar. Sharing from there requires the wallet to be open
     * (is_kt_wallet 1); otherwise the open-wallet dialog is shown.
     */
    @Override
    public void onShareClick(final View v) {
        if (TextUtils.isEmpty(shareJson)) {
            ToastUtils.showCenterToast("分享数据尚未加载成功，请稍后再试");
            return;
        }
        if (goodsDetail.getIs_kt_wallet() == 1) {
            this.showShare();
        } else {
            showOpenWalletDialog();
        }
    }

    @Override
    public void onDestroy() {
        // doRecycle is called only when the share image popup was ever created.
        super.onDestroy();
        if (shareImagePopup != null)
            shareImagePopup.doRecycle();
    }

    private PermissionUtil permissionUtil = new PermissionUtil();

    /**
     * Results are forwarded so the callbacks given to permissionUtil.requestPermissions get
     * called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Storage read and write are requested before the task renders the share-earn image from the
     * share JSON. A null bitmap or a denied permission shows a toast.
     */
    private void shareEarnImage() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionUtil.requestPermissions(this, 0, permissions, new PermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                GenerateShareEarnImageTask task = new GenerateShareEarnImageTask(GoodsDetailActivity.this, shareJson, new GenerateShareEarnImageTask.GenerateImageListener() {
                    @Override
                    public void onImageGenerated(Bitmap bitmap) {
                        if (bitmap == null) {
                            Toast.makeText(GoodsDetailActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showShareImagePopWindow(bitmap);
                    }
                });
                task.execute();
            }

            @Override
            public void onDenied() {
                Toast.makeText(GoodsDetailActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as shareEarnImage, but it uses the plain share image task.
     */
    private void shareImage() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionUtil.requestPermissions(this, 0, permissions, new PermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                GenerateShareImageTask task = new GenerateShareImageTask(GoodsDetailActivity.this, shareJson, new GenerateShareImageTask.GenerateImageListener() {
                    @Override
                    public void onImageGenerated(Bitmap bitmap) {
                        if (bitmap == null) {
                            Toast.makeText(GoodsDetailActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showShareImagePopWindow(bitmap);
                    }
                });
                task.execute();
            }

            @Override
            public void onDenied() {
                Toast.makeText(GoodsDetailActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The popup is created once with the first bitmap, and later calls only swap its image.
     */
    private void showShareImagePopWindow(Bitmap bitmap) {
        if (shareImagePopup == null) {
            shareImagePopup = new ShareImagePopupWindow(this, bitmap);
        }
        shareImagePopup.setImageContent(bitmap);
        showPopupWithDim(shareImagePopup, Gravity.CENTER);
    }

    @OnClick(R.id.tv_ensure)
    public void onEnsureClick(View view) {
        String url = goodsDetail.getFwxy_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    private void showShareCouponPopup() {
        if (shareCouponPopup == null) {
            shareCouponPopup = new ShareHelpSuccessPopup(this);
        }
        shareCouponPopup.setCouponData(shareCouponJson);
        shareCouponPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        shareCouponPopup.dimBackground(rootView);
    }

    public AutoHeightViewPager getViewPager() {
        return vpGoodsDetailDetail;
    }

    /**
     * Changes under 0.1 are skipped to avoid recoloring on every scroll step. The stored value
     * moves only when colors are applied: from 0.3, an input of 0.35 is skipped and 0.45 is
     * applied.
     */
    public void setRadioButtonTextColor(float alpha) {
        if (Math.abs(alpha - radioTextAlpha) < 0.1f) return;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setTextColor(rb.isChecked() ? getRadioCheckedAlphaColor(alpha) : getRadioAlphaColor(alpha));
        }
        radioTextAlpha = alpha;
    }

    @OnClick({R.id.tv_cart, R.id.iv_shopping_cart1, R.id.iv_shopping_cart2})
    public void onGotoShopClick(View v) {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }

    /**
     * These buttons open the share popup directly, without the wallet check that onShareClick
     * makes.
     */
    @OnClick({R.id.iv_share1, R.id.iv_share2, R.id.tv_share_right_now, R.id.tv_fxz})
    public void onShareClick1(View v) {
        if (TextUtils.isEmpty(shareJson)) {
            ToastUtils.showCenterToast("分享数据尚未加载成功，请稍后再试");
            return;
        }
        try {
            showShare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.rl_goods_link)
    public void onGoodsLinkClick(View view) {
        String url = goodsDetail.getExtra_title().getUrl();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @Override
    public void onShowAddressPop() {
        // Set before the request so the address-list result opens the popup with specs, as asked
        // by the spec popup.
        showSpecsOnAddress = true;
        getPresenter().getAddressList();
    }

    @OnClick({R.id.tv_flagship_store, R.id.tv_cloud_store})
    public void onShopClick(View v) {
        String url = goodsDetail.getQjd_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    /**
     * 规格弹窗的打开方式：1 选规格，2 加入购物车，3 立即购买
     */
    private int specPopupType = 1;

    /**
     * The popup is created once, using the super-VIP flag of the detail loaded at that time, and
     * gets the current indices, quantity and pay-way position on each show. If no spec was
     * selected yet, a default is chosen after showing, then the price is shown and the spec count
     * hidden.
     */
    private void showSpecPopup() {
        if (specPopup == null) {
            specPopup = new SpecPopup(this, this, goodsDetail.getIs_super_vip());
        }
        specPopup.setActionType(specPopupType);
        specPopup.setData(goodsDetail.getNewSpec(), specGroupIndex, specChildIndex, selectedNum, currentPayWayPosition);
        specPopup.setAddressVisible("address".equals(goodsDetail.getShip_type()));
        specPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        specPopup.dimBackground(rootView);
        if (currentSpec == null) {
            currentSpec = findDefaultSpec(goodsDetail.getNewSpec());
            if (currentSpec == null) {
                return;
            }
            getPresenter().loadOfflineAction(currentSpec.getId());
            refreshSelectedSpec();
            tvGoodsPrice.setVisibility(View.VISIBLE);
            tvSpecsCount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add_to_cart)
    public void onAddShopCartClick(View v) {
        specPopupType = 2;
        showSpecPopup();
    }

    @OnClick({2131299393, R.id.tv_specs_count})
    public void onSpecsClick(View v) {
        specPopupType = 1;
        showSpecPopup();
    }

    /**
     * Indices outside the parsed spec lists are ignored. A valid choice updates the shared
     * selection state, requests offline actions for the new spec, and rebuilds pay ways before the
     * price that depends on them.
     */
    @Override
    public void onSepcSelected(int spec1Index, int spec2Index, int qty) {
        if (goodsDetail.getNewSpec().size() <= spec1Index) {
            return;
        }
        if (goodsDetail.getNewSpec().get(spec1Index).getList().size() <= spec2Index) {
            return;
        }
        currentSpec = goodsDetail.getNewSpec().get(spec1Index)
                .getList().get(spec2Index).getDetail();
        getPresenter().loadOfflineAction(currentSpec.getId());
        selectedNum = qty;
        specGroupIndex = spec1Index;
        specChildIndex = spec2Index;
        updateSelectedSpecText();
        updateActivityView();
        updatePayWay();
        updatePrice();
        updateSaleStatus();
    }

    @Override
    public void onSpecCartBtnClick() {
        addToCart();
    }

    @Override
    public void onSpecBuyBtnClick() {
        buyNow();
    }

    @OnClick({R.id.ll_more_comment, 2131298936})
    public void onMoreCommentClick(View view) {
        GoodsDetailCommentActivity.startMe(this, goodsId);
    }

    @OnClick(R.id.iv_phone)
    public void onPhoneClick(View view) {
        // The shop phone wins over the brand phone, matching initShop overwriting the brand data.
        DensityUtils.callPhone(goodsDetail.getShop_info() != null
                ? goodsDetail.getShop_info().getPhone() : goodsDetail.getBrand_info().getPhone());
    }

    @OnClick({R.id.iv_back, R.id.iv_back2})
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_rank_list)
    public void onRankingListClick(View view) {
        String url = goodsDetail.getTop_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(R.id.tv_buy_now)
    public void onBuyNowClick(View v) {
        specPopupType = 3;
        showSpecPopup();
    }

    @OnClick(R.id.iv_ad)
    public void onAdClick(View v) {
        String url = goodsDetail.getAd().getUrl();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(R.id.iv_goto_brand)
    public void onGotoBrandClick(View v) {
        // The brand URL wins when brand info exists, and the shop's info URL is the fallback. An
        // empty result does nothing.
        String url = "";
        if (goodsDetail.getBrand_info() != null) {
            url = goodsDetail.getBrand_info().getBrand_url();
        } else if (goodsDetail.getShop_info() != null) {
            url = goodsDetail.getShop_info().getInfo_url();
        }
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(2131297653)
    public void onInShopClick(View v) {
        String url = goodsDetail.getShop_info().getShop_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(2131297662)
    public void onNiceGoodsClick(View v) {
        String url = goodsDetail.getShop_info().getGoods_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(2131299205)
    public void onModifyAddressClick(View v) {
        getPresenter().getAddressList();
    }

    @OnClick(2131299171)
    public void onLocalMarketClick(View v) {
        String url = goodsDetail.getGemart_local_url();
        if (TextUtils.isEmpty(url)) return;
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(R.id.tv_customer_service)
    public void onCustomerServiceClick(View v) {
        // The built-in customer service page is replaced by the URL from the app config when that
        // config exists and its value is non-empty.
        String url = "https://shop.example/activity/activity_md/customer_service";
        if (GEApplication.getInstance().getConfig() != null
                && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())) {
            url = GEApplication.getInstance().getConfig().getiOS_JYGurl_kf();
        }
        WebViewActivity.JumpToWeb(this, url);
    }

    @OnClick(2131297339)
    public void onConnotArrivedCloseClick(View v) {
        rlConnotArrived.setVisibility(View.GONE);
    }

    @OnClick(2131299536)
    public void onZizhiClick(View view) {
        // Opens the qualification screen with the first merchant image and the second one, or null
        // when there is only one. The row is visible only when the list is non-empty.
        GoodsDetailZiZhiActivity.startMe(this, goodsDetail.getBrand_info().getMerchant_imgs().get(0),
                goodsDetail.getBrand_info().getMerchant_imgs().size() > 1 ? goodsDetail.getBrand_info().getMerchant_imgs().get(1) : null);
    }
}
