/*
 * Binds a goods detail screen to its layout: the constructor finds each view by resource id, casts
 * it to the type of the activity field it fills, and stores it on the activity. For clickable
 * views it also installs a debouncing click listener that forwards the clicked view to a handler
 * on the activity, and keeps its own reference to that view. unbind() undoes both steps, first
 * clearing the activity's view fields and then detaching and dropping each listener. The target
 * reference is the shared state: the constructor sets it and unbind nulls it, so unbind must run
 * after binding and only once.
 */
package com.zendavex.mobile.goodsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.scrollview.IdeaScrollView;
import com.zendavex.mobile.goodsdetail.widegt.GoodsDetailPriceView;
import com.zendavex.mobile.goodsdetail.widegt.QianggouView;
import com.elnorix.framework.widget.AutoHeightViewPager;
import com.stx.xhb.androidx.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the bound activity and the listener-bearing views between construction and unbind(), so
 * the activity's views can be released in one call, typically when the activity is destroyed.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs; unbind uses this being null as the sign that
     * the bindings were already cleared.
     */
    private GoodsDetailActivity target;

    // Views with click listeners, kept so unbind() can detach them
    private View viewIvBack;
    private View viewIvShare1;
    private View viewIvShoppingCart1;
    private View viewIvBack2;
    private View viewIvShare2;
    private View viewIvShoppingCart2;
    private View viewTvSelectGoods;
    private View viewTvEnsure;
    private View viewTvRankList;
    private View viewTvFlagshipStore;
    private View viewTvCloudStore;
    private View viewTvCustomerService;
    private View viewTvCart;
    private View viewTvAddToCart;
    private View viewTvBuyNow;
    private View viewRlGoodsLink;
    private View viewTvCommentGoodsRate;
    private View viewLlMoreComment;
    private View viewIvAd;
    private View viewIvGotoBrand;
    private View viewIvPhone;
    private View viewLlCouponPromo;
    private View viewTvShareRightNow;
    private View viewTvSpecsCount;
    private View viewTvFxz;
    private View viewTvZizhi;
    private View viewLlNiceGoods;
    private View viewLlInshopLook;
    private View viewIvClose;
    private View viewTvLocalMarket;
    private View viewTvModifyAddress;

    /**
     * Convenience constructor for binding a whole activity window; it must run after the activity
     * has set its content view, or the first required lookup finds nothing and throws.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Uses the window's decor view as the search root, so every id below is looked up across
        // the entire window hierarchy, including any title or system decor the layout sits in.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. Each lookup is required: if an id is missing under
     * source, or the found view cannot be cast to the declared class, ButterKnife throws an
     * IllegalStateException whose message includes the quoted description, so the constructor
     * either binds everything or fails part-way.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        // Stored first so unbind() can reach the activity even when only some bindings completed
        // before a lookup threw.
        this.target = target;

        // Reused scratch variable: each clickable view is fetched once as a plain View, then cast
        // for the activity field and kept for listener removal.
        View view;
        // Plain field bindings like this one find and cast in a single call; the string appears
        // only in the error message when the lookup or cast fails.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", LinearLayout.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", LinearLayout.class);
        target.ideaScrollView = Utils.findRequiredViewAsType(source, R.id.ideaScrollView, "field 'ideaScrollView'", IdeaScrollView.class);
        // Clickable views take two steps: an untyped lookup that can feed both the field and the
        // listener, then a typed cast. The description names both the field and the handler so a
        // failure points to either use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
        // The cast requires the view with this id to be an ImageView or a subclass; any other
        // class raises IllegalStateException here rather than a ClassCastException later in the
        // activity.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept privately because unbind() clears the activity's field before removing listeners,
        // and still needs the view to detach its listener.
        viewIvBack = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances:
        // after a click it ignores further clicks on any bound view until the main thread runs the
        // posted re-enable, so a quick double tap on the back or buy button reaches the activity
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler gets the view that was clicked, which lets one method serve several
                // views; onBackClick also receives clicks from ivBack2 below.
                target.onBackClick(p0);
            }
        });
        // From here on the constructor alternates between plain field bindings and clickable ones
        // in layout order; the order matters only for which missing view is reported first.
        target.rlHeader1 = Utils.findRequiredViewAsType(source, R.id.rl_header1, "field 'rlHeader1'", RelativeLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // onShareClick1 is shared by ivShare1, ivShare2, tvShareRightNow and tvFxz, so the handler
        // must cope with any of them as its argument.
        view = Utils.findRequiredView(source, R.id.iv_share1, "field 'ivShare1' and method 'onShareClick1'");
        target.ivShare1 = Utils.castView(view, R.id.iv_share1, "field 'ivShare1'", ImageView.class);
        viewIvShare1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick1(p0);
            }
        });
        // onGotoShopClick is wired to both header cart icons and the footer tvCart, so those three
        // views lead to the same action.
        view = Utils.findRequiredView(source, R.id.iv_shopping_cart1, "field 'ivShoppingCart1' and method 'onGotoShopClick'");
        target.ivShoppingCart1 = Utils.castView(view, R.id.iv_shopping_cart1, "field 'ivShoppingCart1'", ImageView.class);
        viewIvShoppingCart1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoShopClick(p0);
            }
        });
        // Second back button, bound to the same handler as ivBack; the activity keeps separate
        // fields for the two header variants, rlHeader1 and rlHeader2.
        view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onBackClick'");
        target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
        viewIvBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        // Same share handler as ivShare1; only the argument passed to onShareClick1 differs.
        view = Utils.findRequiredView(source, R.id.iv_share2, "field 'ivShare2' and method 'onShareClick1'");
        target.ivShare2 = Utils.castView(view, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
        viewIvShare2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick1(p0);
            }
        });
        // Same handler as ivShoppingCart1; the activity can compare the argument's id to tell
        // which header was used.
        view = Utils.findRequiredView(source, R.id.iv_shopping_cart2, "field 'ivShoppingCart2' and method 'onGotoShopClick'");
        target.ivShoppingCart2 = Utils.castView(view, R.id.iv_shopping_cart2, "field 'ivShoppingCart2'", ImageView.class);
        viewIvShoppingCart2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoShopClick(p0);
            }
        });
        // Two header containers plus their parent rlHeader are bound; which one shows at a given
        // time is decided in the activity, not here.
        target.rlHeader2 = Utils.findRequiredViewAsType(source, R.id.rl_header2, "field 'rlHeader2'", RelativeLayout.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        // The cast only checks the class named here, so the layout element must be this banner
        // widget or a subclass of it.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        // Field typed as the project's QianggouView; the layout element under ll_activity must be
        // that class for the cast to succeed.
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", QianggouView.class);
        // The price field is a custom GoodsDetailPriceView even though its id and name look like a
        // text view; the layout must use that class.
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", GoodsDetailPriceView.class);
        // TagFlowLayout from the zhy flow layout library; tagEnsure below uses the same class.
        target.tagCoupons = Utils.findRequiredViewAsType(source, R.id.tag_coupons, "field 'tagCoupons'", TagFlowLayout.class);
        target.tvTakeCoupons = Utils.findRequiredViewAsType(source, R.id.tv_take_coupons, "field 'tvTakeCoupons'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvGoodsLink = Utils.findRequiredViewAsType(source, R.id.tv_goods_link, "field 'tvGoodsLink'", TextView.class);
        target.tvTakeLook = Utils.findRequiredViewAsType(source, R.id.tv_take_look, "field 'tvTakeLook'", TextView.class);
        // The field and id names differ in prefix; the cast only requires the view carrying
        // tv_sales_type to be an ImageView.
        target.ivSalesType = Utils.findRequiredViewAsType(source, R.id.tv_sales_type, "field 'ivSalesType'", ImageView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
        target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliveryType'", TextView.class);
        target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", RelativeLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        // onSpecsClick is shared with tvSpecsCount further down, so both the selection row and the
        // count label open the same action.
        view = Utils.findRequiredView(source, R.id.tv_select_goods, "field 'tvSelectGoods' and method 'onSpecsClick'");
        target.tvSelectGoods = Utils.castView(view, R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
        viewTvSelectGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecsClick(p0);
            }
        });
        // Plain bindings again until the next clickable view; they are released in unbind() but
        // never get listeners.
        target.rlCurrentGoods = Utils.findRequiredViewAsType(source, R.id.rl_current_goods, "field 'rlCurrentGoods'", RelativeLayout.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
        // Only the tvEnsure text is clickable; its container llEnsure, bound next, has no listener
        // of its own.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onEnsureClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        viewTvEnsure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnsureClick(p0);
            }
        });
        // Like llDelivery and rlCurrentGoods, this container is bound as a RelativeLayout, so the
        // layout element must be that class or a subclass.
        target.llEnsure = Utils.findRequiredViewAsType(source, R.id.ll_ensure, "field 'llEnsure'", RelativeLayout.class);
        // Bound as a field only; the click target for this area is tv_zizhi, wired near the end
        // without a field.
        target.ll_zizhi = Utils.findRequiredViewAsType(source, R.id.ll_zizhi, "field 'll_zizhi'", RelativeLayout.class);
        target.tagEnsure = Utils.findRequiredViewAsType(source, R.id.tag_ensure, "field 'tagEnsure'", TagFlowLayout.class);
        // Rank list entry wired to onRankingListClick; tvArrow beside it is bound without a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_rank_list, "field 'tvRankList' and method 'onRankingListClick'");
        target.tvRankList = Utils.castView(view, R.id.tv_rank_list, "field 'tvRankList'", TextView.class);
        viewTvRankList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRankingListClick(p0);
            }
        });
        target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
        // Footer buttons from here are cast to AppCompatTextView, so the layout elements must be
        // that class or a subclass, not just TextView.
        view = Utils.findRequiredView(source, R.id.tv_flagship_store, "field 'tvFlagshipStore' and method 'onShopClick'");
        target.tvFlagshipStore = Utils.castView(view, R.id.tv_flagship_store, "field 'tvFlagshipStore'", AppCompatTextView.class);
        viewTvFlagshipStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopClick(p0);
            }
        });
        // Shares onShopClick with the flagship store button; the handler receives either view.
        view = Utils.findRequiredView(source, R.id.tv_cloud_store, "field 'tvCloudStore' and method 'onShopClick'");
        target.tvCloudStore = Utils.castView(view, R.id.tv_cloud_store, "field 'tvCloudStore'", AppCompatTextView.class);
        viewTvCloudStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopClick(p0);
            }
        });
        // Customer service button, wired to its own handler.
        view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onCustomerServiceClick'");
        target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", AppCompatTextView.class);
        viewTvCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomerServiceClick(p0);
            }
        });
        // Footer cart button, sharing onGotoShopClick with both header cart icons.
        view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onGotoShopClick'");
        target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
        viewTvCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoShopClick(p0);
            }
        });
        // Add-to-cart and buy-now each have their own handler, and the debounce described above
        // keeps a burst of taps from reaching either handler more than once.
        view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onAddShopCartClick'");
        target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
        viewTvAddToCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddShopCartClick(p0);
            }
        });
        // Last of the footer buttons.
        view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onBuyNowClick'");
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", AppCompatTextView.class);
        viewTvBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyNowClick(p0);
            }
        });
        // The tab layout and the pager are bound separately; linking them is left to the activity.
        target.tabGoodsDetailDetail = Utils.findRequiredViewAsType(source, R.id.tab_goods_detail_detail, "field 'tabGoodsDetailDetail'", TabLayout.class);
        // AutoHeightViewPager comes from the elnorix framework module; the cast requires that
        // exact class or a subclass.
        target.vpGoodsDetailDetail = Utils.findRequiredViewAsType(source, R.id.vp_goods_detail_detail, "field 'vpGoodsDetailDetail'", AutoHeightViewPager.class);
        // The whole goods-link row is clickable, not only the tvGoodsLink text inside it.
        view = Utils.findRequiredView(source, R.id.rl_goods_link, "field 'rlGoodsLink' and method 'onGoodsLinkClick'");
        target.rlGoodsLink = Utils.castView(view, R.id.rl_goods_link, "field 'rlGoodsLink'", RelativeLayout.class);
        viewRlGoodsLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoodsLinkClick(p0);
            }
        });
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // onMoreCommentClick is shared with llMoreComment below, so the rating text and the
        // more-comments row lead to one action.
        view = Utils.findRequiredView(source, R.id.tv_comment_goods_rate, "field 'tvCommentGoodsRate' and method 'onMoreCommentClick'");
        target.tvCommentGoodsRate = Utils.castView(view, R.id.tv_comment_goods_rate, "field 'tvCommentGoodsRate'", TextView.class);
        viewTvCommentGoodsRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreCommentClick(p0);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
        target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'ivRating'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // Second source for onMoreCommentClick; the argument lets the handler tell it from
        // tvCommentGoodsRate if needed.
        view = Utils.findRequiredView(source, R.id.ll_more_comment, "field 'llMoreComment' and method 'onMoreCommentClick'");
        target.llMoreComment = Utils.castView(view, R.id.ll_more_comment, "field 'llMoreComment'", LinearLayout.class);
        viewLlMoreComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreCommentClick(p0);
            }
        });
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.rbComment = Utils.findRequiredViewAsType(source, R.id.rb_comment, "field 'rbComment'", RadioButton.class);
        // The ad image carries the listener, while its CardView container cardAd is a plain field.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onAdClick'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        viewIvAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdClick(p0);
            }
        });
        // Recommendation and brand sections follow, each a RecyclerView plus its container, all
        // bound without listeners.
        target.cardAd = Utils.findRequiredViewAsType(source, R.id.card_ad, "field 'cardAd'", CardView.class);
        target.rcvGuessYourLike = Utils.findRequiredViewAsType(source, R.id.rcv_guess_your_like, "field 'rcvGuessYourLike'", RecyclerView.class);
        target.llGuessYourLike = Utils.findRequiredViewAsType(source, R.id.ll_guess_your_like, "field 'llGuessYourLike'", LinearLayout.class);
        target.rcvRecommend = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'rcvRecommend'", RecyclerView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.tvBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_brand_desc, "field 'tvBrandDesc'", TextView.class);
        target.tvSaleOut = Utils.findRequiredViewAsType(source, R.id.tv_sale_out, "field 'tvSaleOut'", TextView.class);
        target.tvAddressTop = Utils.findRequiredViewAsType(source, R.id.tv_address_top, "field 'tvAddressTop'", TextView.class);
        // Brand arrow wired to onGotoBrandClick; the rest of the brand block (logo, name,
        // description) has no listeners.
        view = Utils.findRequiredView(source, R.id.iv_goto_brand, "field 'ivGotoBrand' and method 'onGotoBrandClick'");
        target.ivGotoBrand = Utils.castView(view, R.id.iv_goto_brand, "field 'ivGotoBrand'", ImageView.class);
        viewIvGotoBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoBrandClick(p0);
            }
        });
        // Phone icon wired to its own handler, onPhoneClick.
        view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onPhoneClick'");
        target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        viewIvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneClick(p0);
            }
        });
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
        target.clFooter = Utils.findRequiredViewAsType(source, R.id.cl_footer, "field 'clFooter'", ConstraintLayout.class);
        target.rcvBrand = Utils.findRequiredViewAsType(source, R.id.rcv_brand, "field 'rcvBrand'", RecyclerView.class);
        // The coupon row container is the click target; tagCoupons and tvTakeCoupons inside it
        // have no listeners of their own.
        view = Utils.findRequiredView(source, R.id.ll_coupon_promo, "field 'llCouponPromo' and method 'onCouponClick'");
        target.llCouponPromo = Utils.castView(view, R.id.ll_coupon_promo, "field 'llCouponPromo'", RelativeLayout.class);
        viewLlCouponPromo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCouponClick(p0);
            }
        });
        target.rlShareCoupon = Utils.findRequiredViewAsType(source, R.id.rl_share_coupon, "field 'rlShareCoupon'", RelativeLayout.class);
        target.tvSuperCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_super_coupon_price, "field 'tvSuperCouponPrice'", TextView.class);
        target.tvPriceUseLimit = Utils.findRequiredViewAsType(source, R.id.tv_price_use_limit, "field 'tvPriceUseLimit'", TextView.class);
        target.tvShareCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_coupon_desc, "field 'tvShareCouponDesc'", TextView.class);
        target.tvShareCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_share_coupon_num, "field 'tvShareCouponNum'", TextView.class);
        // Another entry into onShareClick1, from the share coupon panel.
        view = Utils.findRequiredView(source, R.id.tv_share_right_now, "field 'tvShareRightNow' and method 'onShareClick1'");
        target.tvShareRightNow = Utils.castView(view, R.id.tv_share_right_now, "field 'tvShareRightNow'", TextView.class);
        viewTvShareRightNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick1(p0);
            }
        });
        target.tvShareCouponName = Utils.findRequiredViewAsType(source, R.id.tv_share_coupon_name, "field 'tvShareCouponName'", TextView.class);
        // Container for a notice with its own close button, iv_close, wired near the end with no
        // field.
        target.rlConnotArrived = Utils.findRequiredViewAsType(source, R.id.rl_connot_arrived, "field 'rlConnotArrived'", RelativeLayout.class);
        target.llPop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'llPop'", LinearLayout.class);
        // Second entry into onSpecsClick, alongside tvSelectGoods.
        view = Utils.findRequiredView(source, R.id.tv_specs_count, "field 'tvSpecsCount' and method 'onSpecsClick'");
        target.tvSpecsCount = Utils.castView(view, R.id.tv_specs_count, "field 'tvSpecsCount'", TextView.class);
        viewTvSpecsCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecsClick(p0);
            }
        });
        // Fourth view sending its clicks to onShareClick1.
        view = Utils.findRequiredView(source, R.id.tv_fxz, "field 'tvFxz' and method 'onShareClick1'");
        target.tvFxz = Utils.castView(view, R.id.tv_fxz, "field 'tvFxz'", TextView.class);
        viewTvFxz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick1(p0);
            }
        });
        // Last plain field binding; every view bound after this has a listener but no activity
        // field.
        target.llBrandAndType = Utils.findRequiredViewAsType(source, R.id.ll_brand_and_type, "field 'llBrandAndType'", LinearLayout.class);
        // Listener-only binding: the description mentions only the method, and nothing is stored
        // on the activity, so unbind() has no field to clear for this view, only its listener.
        view = Utils.findRequiredView(source, R.id.tv_zizhi, "method 'onZizhiClick'");
        viewTvZizhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onZizhiClick(p0);
            }
        });
        // Listener-only binding for onNiceGoodsClick; the view is kept here solely so unbind() can
        // detach it.
        view = Utils.findRequiredView(source, R.id.ll_nice_goods, "method 'onNiceGoodsClick'");
        viewLlNiceGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNiceGoodsClick(p0);
            }
        });
        // Listener-only binding for onInShopClick.
        view = Utils.findRequiredView(source, R.id.ll_inshop_look, "method 'onInShopClick'");
        viewLlInshopLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInShopClick(p0);
            }
        });
        // Close button for the rlConnotArrived panel; the activity reaches it only through the
        // handler's argument, since no field holds it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onConnotArrivedCloseClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnotArrivedCloseClick(p0);
            }
        });
        // Listener-only binding for onLocalMarketClick.
        view = Utils.findRequiredView(source, R.id.tv_local_market, "method 'onLocalMarketClick'");
        viewTvLocalMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocalMarketClick(p0);
            }
        });
        // Last binding; once this returns, every required view has been found and every listener
        // installed.
        view = Utils.findRequiredView(source, R.id.tv_modify_address, "method 'onModifyAddressClick'");
        viewTvModifyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyAddressClick(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind() must call this implementation, as the CallSuper annotation
     * requires. After it returns, the activity's bound fields are null and no bound view calls
     * back into it.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the method still works on
        // the activity.
        GoodsDetailActivity target = this.target;
        // A second unbind() finds target null and throws instead of silently doing nothing, so
        // double release shows up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the per-field work, so even if a later step threw, a repeat call would
        // still be rejected.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be collected while the activity
        // object may live on; any activity code that touches these fields afterwards must expect
        // null.
        target.rootView = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.ideaScrollView = null;
        target.ivBack = null;
        target.rlHeader1 = null;
        target.radioGroup = null;
        target.ivShare1 = null;
        target.ivShoppingCart1 = null;
        target.ivBack2 = null;
        target.ivShare2 = null;
        target.ivShoppingCart2 = null;
        target.rlHeader2 = null;
        target.rlHeader = null;
        target.banner = null;
        target.llActivity = null;
        target.tvGoodsPrice = null;
        target.tagCoupons = null;
        target.tvTakeCoupons = null;
        target.tvGoodsName = null;
        target.tvGoodsTitle = null;
        target.tvGoodsLink = null;
        target.tvTakeLook = null;
        target.ivSalesType = null;
        target.tvBrand = null;
        target.tvDelivery = null;
        target.tvDeliveryType = null;
        target.llDelivery = null;
        target.tvSelect = null;
        target.tvSelectGoods = null;
        target.rlCurrentGoods = null;
        target.tvPay = null;
        target.rvPayWay = null;
        target.tvEnsure = null;
        target.llEnsure = null;
        // The underscore field is cleared like the rest; the name only has to match the activity's
        // field.
        target.ll_zizhi = null;
        target.tagEnsure = null;
        target.tvRankList = null;
        target.tvArrow = null;
        target.tvFlagshipStore = null;
        target.tvCloudStore = null;
        target.tvCustomerService = null;
        target.tvCart = null;
        target.tvAddToCart = null;
        target.tvBuyNow = null;
        target.tabGoodsDetailDetail = null;
        target.vpGoodsDetailDetail = null;
        target.rlGoodsLink = null;
        target.tvCommentNum = null;
        target.tvCommentGoodsRate = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvCartNum = null;
        target.ivRating = null;
        target.tvComment = null;
        target.llMoreComment = null;
        target.llComment = null;
        target.rbComment = null;
        target.ivAd = null;
        target.cardAd = null;
        target.rcvGuessYourLike = null;
        target.llGuessYourLike = null;
        target.rcvRecommend = null;
        target.llRecommend = null;
        target.ivBrandLogo = null;
        target.tvBrandName = null;
        target.tvBrandDesc = null;
        target.tvSaleOut = null;
        target.tvAddressTop = null;
        target.ivGotoBrand = null;
        target.ivPhone = null;
        target.llBrand = null;
        target.clFooter = null;
        target.rcvBrand = null;
        target.llCouponPromo = null;
        target.rlShareCoupon = null;
        target.tvSuperCouponPrice = null;
        target.tvPriceUseLimit = null;
        target.tvShareCouponDesc = null;
        target.tvShareCouponNum = null;
        target.tvShareRightNow = null;
        target.tvShareCouponName = null;
        target.rlConnotArrived = null;
        target.llPop = null;
        target.tvSpecsCount = null;
        target.tvFxz = null;
        // Views bound only for clicks have no activity field, so the field clearing ends here and
        // listener removal follows.
        target.llBrandAndType = null;

        // Each listener holds the activity through its handler call, so it is detached from the
        // view before the private reference is dropped, letting neither keep the activity
        // reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare1.setOnClickListener(null);
        viewIvShare1 = null;
        viewIvShoppingCart1.setOnClickListener(null);
        viewIvShoppingCart1 = null;
        viewIvBack2.setOnClickListener(null);
        viewIvBack2 = null;
        viewIvShare2.setOnClickListener(null);
        viewIvShare2 = null;
        viewIvShoppingCart2.setOnClickListener(null);
        viewIvShoppingCart2 = null;
        viewTvSelectGoods.setOnClickListener(null);
        viewTvSelectGoods = null;
        viewTvEnsure.setOnClickListener(null);
        viewTvEnsure = null;
        viewTvRankList.setOnClickListener(null);
        viewTvRankList = null;
        viewTvFlagshipStore.setOnClickListener(null);
        viewTvFlagshipStore = null;
        viewTvCloudStore.setOnClickListener(null);
        viewTvCloudStore = null;
        viewTvCustomerService.setOnClickListener(null);
        viewTvCustomerService = null;
        viewTvCart.setOnClickListener(null);
        viewTvCart = null;
        viewTvAddToCart.setOnClickListener(null);
        viewTvAddToCart = null;
        viewTvBuyNow.setOnClickListener(null);
        viewTvBuyNow = null;
        viewRlGoodsLink.setOnClickListener(null);
        viewRlGoodsLink = null;
        viewTvCommentGoodsRate.setOnClickListener(null);
        viewTvCommentGoodsRate = null;
        viewLlMoreComment.setOnClickListener(null);
        viewLlMoreComment = null;
        viewIvAd.setOnClickListener(null);
        viewIvAd = null;
        viewIvGotoBrand.setOnClickListener(null);
        viewIvGotoBrand = null;
        viewIvPhone.setOnClickListener(null);
        viewIvPhone = null;
        viewLlCouponPromo.setOnClickListener(null);
        viewLlCouponPromo = null;
        viewTvShareRightNow.setOnClickListener(null);
        viewTvShareRightNow = null;
        viewTvSpecsCount.setOnClickListener(null);
        viewTvSpecsCount = null;
        viewTvFxz.setOnClickListener(null);
        viewTvFxz = null;
        // The listener-only views are released the same way; their private references were the
        // only handles this binding held on them.
        viewTvZizhi.setOnClickListener(null);
        viewTvZizhi = null;
        viewLlNiceGoods.setOnClickListener(null);
        viewLlNiceGoods = null;
        viewLlInshopLook.setOnClickListener(null);
        viewLlInshopLook = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvLocalMarket.setOnClickListener(null);
        viewTvLocalMarket = null;
        // Final release; after this the binding holds no references and serves only to reject a
        // repeat call.
        viewTvModifyAddress.setOnClickListener(null);
        viewTvModifyAddress = null;
    }
}
