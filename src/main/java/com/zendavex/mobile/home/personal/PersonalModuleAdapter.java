/*
 * Builds the personal page as one RecyclerView in which each row is a module such as a header card
 * carousel, member benefits, an ad banner, order shortcuts, promo icons, function icons, brand
 * logos or a footer image. The adapter picks a row layout from the item type that each ModuleItem
 * subclass reports, and convert sends the row to a matching bind method. Most list modules hold a
 * nested RecyclerView. That inner list is built once and later refreshed with setNewData, and the
 * ModuleItem needUpdate flag gates this. Clicks go to login, web pages, order lists or the
 * MenuUtil icon handler, and the current login token decides some of these choices.
 */
package com.zendavex.mobile.home.personal;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.personal.adapter.PersonalBrandAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalChannelAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalConsumptionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalFunctionAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalHeaderAdapter;
import com.zendavex.mobile.home.personal.adapter.PersonalPromosAdapter;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.GvipInfoBean;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.home.personal.bean.PromosBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.ChannelEntity;
import com.zendavex.mobile.vipright.activity.MenberBenefitsHomeActivity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.AllOrderActivity;
import com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main.HorizontalColorDividerItemDecoration;
import com.zendavex.mobile.xversion.widget.StripShapeIndicatorView;
import com.elnorix.framework.image.ImageLoader;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 「个人」模块Adapter
 */

public class PersonalModuleAdapter extends BaseMultiItemQuickAdapter<PersonalModuleAdapter.ModuleItem, BaseViewHolder> {

    /**
     * Item type ids are keys for addItemType and getItemType. They do not follow display order,
     * since the member benefits type is 8 while it is registered second.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_MEMBER_BENEFITS = 8;
    static final int TYPE_CONSUMPTION = 1;
    static final int TYPE_PROMOS = 2;
    static final int TYPE_FUNCTION = 3;
    static final int TYPE_BRAND = 4;
    static final int TYPE_CHANNEL = 5;
    static final int TYPE_FOOTER = 6;
    static final int TYPE_ADV = 7;

    /**
     * The header carousel's scroll callback reads this field each time a scroll settles, so a
     * listener set after the first bind is still used.
     */
    private HeaderScrollListener headerScrollListener;

    /**
     * The data list goes to the base adapter, which keeps it as the row source.
     */
    public PersonalModuleAdapter(List<ModuleItem> data) {
        super(data);
        // Registers a row layout for each of the eight types that convert handles; the base
        // adapter inflates the layout whose type matches getItemType.
        addItemType(TYPE_HEADER, R.layout.item_personal_header);
        addItemType(TYPE_MEMBER_BENEFITS, R.layout.item_member_benefits);
        addItemType(TYPE_CONSUMPTION, R.layout.item_personal_consumption);
        addItemType(TYPE_ADV, R.layout.item_personal_adv);
        addItemType(TYPE_PROMOS, R.layout.item_personal_promos);
        addItemType(TYPE_FUNCTION, R.layout.item_personal_function);
        addItemType(TYPE_BRAND, R.layout.item_personal_brand);
        addItemType(TYPE_FOOTER, R.layout.item_like_footer);
    }

    public void setHeaderScrollListener(HeaderScrollListener headerScrollListener) {
        this.headerScrollListener = headerScrollListener;
    }

    /**
     * Called for each row the RecyclerView shows or recycles. Each call rebinds a possibly reused
     * holder, so the bind methods set visibility explicitly on both branches.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ModuleItem item) {
        // A null row is left as inflated with nothing bound.
        if (item == null) {
            return;
        }
        // Dispatch is by the type id alone. Any type without a case here, such as TYPE_CHANNEL,
        // leaves the row unbound.
        switch (item.getItemType()) {
            case TYPE_HEADER:
                bindHeader(helper, item);
                break;
            case TYPE_MEMBER_BENEFITS:
                bindMemberBenefits(helper, item);
                break;
            case TYPE_CONSUMPTION:
                bindConsumption(helper, item);
                break;
            case TYPE_ADV:
                bindAdv(helper, item);
                break;
            case TYPE_PROMOS:
                bindPromos(helper, item);
                break;
            case TYPE_FUNCTION:
                bindFunction(helper, item);
                break;
            case TYPE_BRAND:
                bindBrand(helper, item);
                break;
            case TYPE_FOOTER:
                bindFooter(helper, item);
                break;
        }


    }


    /**
     * Runs on every bind with no needUpdate gate, so the image and click target always follow the
     * current ad.
     */
    private void bindAdv(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        // The type id and the class can differ because the subclasses accept any type in their int
        // constructors. The instanceof check skips a row whose class does not match this binder.
        if (!(item instanceof AdvModule)) {
            return;
        }
        AdvModule advModule = (AdvModule) item;
        final AdvInfoBean.AdvInfo advInfo = advModule.getAdvInfo();

        CardView rootView = helper.getView(R.id.cv_personal_adv_root);
        // The whole card is hidden when there is no ad or its image string is empty; the empty
        // case is judged by StringUtils.isEmpty.
        if (null == advInfo || StringUtils.isEmpty(advInfo.getImg())) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // The card is made visible again because a recycled holder may have been hidden by an
        // earlier empty ad.
        rootView.setVisibility(View.VISIBLE);

        AppCompatImageView ivBg = helper.getView(R.id.iv_personal_adv);
        Glide.with(mContext)
                .load(advInfo.getImg())
                .into(ivBg);
        // The listener captures this bind's advInfo, so rebinding a reused view replaces it with
        // the new ad's target.
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the literal first makes a null flag compare false, so a null flag leads
                // to the web page. A value of "1" opens the login screen in place of the ad URL.
                if ("1".equals(advInfo.getIs_need_login())) {
                    Intent intent = new Intent();
                    // The activity is started from the application context, which is not an
                    // Activity. Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
                    GEApplication.getInstance().getApplicationContext().startActivity(intent);
                } else {
                    // Otherwise the adapter's context opens the ad URL in the in-app web view.
                    WebViewActivity.JumpToWeb(mContext, advInfo.getUrl());
                }
            }
        });
    }

    /**
     * Binds a horizontal, page-snapping carousel of header cards with a strip indicator below it.
     * Visibility is refreshed on every bind. The inner adapter, snap helper and scroll listener
     * are created only the first time, and later updates just swap data.
     */
    private void bindHeader(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof HeaderModule)) {
            return;
        }
        HeaderModule moduleItem = (HeaderModule) item;
        RecyclerView rvHeader = helper.getView(R.id.rv_personal_header_item_card);
        final List<PersonalHeaderAdapter.HeaderItem> headers = moduleItem.getHeaders();
        // When the list is null or empty, the method returns before needUpdate is cleared, so a
        // later bind that has headers still builds the carousel.
        if (headers == null || headers.size() == 0) {
            rvHeader.setVisibility(View.GONE);
            return;
        }
        rvHeader.setVisibility(View.VISIBLE);

        // Once the list has been bound, later binds of the same item skip rebuilding. A new item,
        // or one whose flag is set true again, passes through.
        if (!item.isNeedUpdate()) {
            return;
        }
        item.setNeedUpdate(false);

        // Nested scrolling is turned off so the inner list does not take part in the parent list's
        // nested scroll handling.
        rvHeader.setNestedScrollingEnabled(false);

        // A holder with no inner adapter yet gets the full setup. A reused holder that already has
        // one only gets new data, which keeps snap helpers and scroll listeners from being
        // attached twice.
        if (rvHeader.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            rvHeader.setLayoutManager(linearLayoutManager);

            // PagerSnapHelper makes a fling settle on one card at a time, so the first fully
            // visible position matches the current page.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvHeader);

            // The inner adapter takes the module's header list itself as its data.
            PersonalHeaderAdapter headerAdapter = new PersonalHeaderAdapter(R.layout.item_personal_header_card, headers);
            headerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            rvHeader.setAdapter(headerAdapter);

            StripShapeIndicatorView stripIndicator = helper.getView(R.id.ssiv_personal_header_item_card);
            FrameLayout flHeader = helper.getView(R.id.fl_header_item_card);
            // The indicator frame appears only when there are at least two cards; with one card
            // there is nothing to page between.
            if (headers.size()==1){
                flHeader.setVisibility(View.GONE);
            }else{
                flHeader.setVisibility(View.VISIBLE);
            }

            // The indicator gets one segment per header card; for example, three headers give
            // three segments.
            stripIndicator.setCount(headers.size());

            // Added only in this first-setup branch, so each carousel has a single scroll
            // listener.
            rvHeader.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The page is only reported once scrolling has stopped, so intermediate
                    // positions during a drag or fling are not reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                            // For example, after the user swipes from the first card to the second
                            // and the scroll settles, this returns 1. The indicator then selects
                            // index 1 and the listener receives onScroll(1).
                            int firstPosition = lm.findFirstCompletelyVisibleItemPosition();
                            // NO_POSITION is returned when no card is fully on screen, and then
                            // nothing is updated.
                            if (firstPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            stripIndicator.setSelectedIndex(firstPosition);
                            // headerScrollListener is read from the adapter field at this moment,
                            // not captured at setup.
                            headerScrollListener.onScroll(firstPosition);
                        }
                    }
                }
            });

        } else {
            // For a reused carousel, the same indicator count and frame visibility rules are
            // applied to the new list before its data is replaced.
            StripShapeIndicatorView stripIndicator = helper.getView(R.id.ssiv_personal_header_item_card);
            FrameLayout flHeader = helper.getView(R.id.fl_header_item_card);
            flHeader.setVisibility(headers.size() == 1 ? View.GONE : View.VISIBLE);
            stripIndicator.setCount(headers.size());
            // The cast runs only when the installed adapter is the header adapter; any other
            // adapter is left untouched.
            if (rvHeader.getAdapter() instanceof PersonalHeaderAdapter) {
                ((PersonalHeaderAdapter) rvHeader.getAdapter()).setNewData(headers);
            }
        }

    }

    /**
     * Binds the order shortcut grid and its two "more" controls. Both "more" controls share one
     * rule: without a token they open login, and with one they open the all-orders screen.
     */
    private void bindConsumption(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof ConsumptionModule)) {
            return;
        }
        ConsumptionModule consumptionModule = (ConsumptionModule) item;
        AppCompatTextView tvConsumptionMore = helper.getView(R.id.tv_consumption_more);
        ConstraintLayout clConsumptionMore = helper.getView(R.id.cl_consumption_more);
        RecyclerView rvConsumption = helper.getView(R.id.rv_personal_consumption_item_list);
        View clConsumptionRoot = helper.getView(R.id.cl_personal_consumption_item_root);
        final List<PersonalConsumptionAdapter.ConsumptionItem> consumptions = consumptionModule.getConsumptions();
        // Both the list and its root container are hidden when there is nothing to show, and the
        // return comes before needUpdate is cleared.
        if (consumptions == null || consumptions.size() == 0) {
            rvConsumption.setVisibility(View.GONE);
            clConsumptionRoot.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored on each non-empty bind because the holder may have been hidden
        // earlier.
        clConsumptionRoot.setVisibility(View.VISIBLE);
        rvConsumption.setVisibility(View.VISIBLE);

        // Everything below, including the "more" click listeners, runs only on a bind that passes
        // this flag check.
        if (!item.isNeedUpdate()) {
            return;
        }
        item.setNeedUpdate(false);

        rvConsumption.setNestedScrollingEnabled(false);

        if (rvConsumption.getAdapter() == null) {
            // Shortcuts are laid out four per row; for example, six items fill one full row and
            // two cells of a second.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            rvConsumption.setLayoutManager(gridLayoutManager);
            rvConsumption.setFocusableInTouchMode(false);

            PersonalConsumptionAdapter menuAdapter = new PersonalConsumptionAdapter(R.layout.item_personal_consumption_list,
                    consumptions);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is fetched from the inner adapter's current data by position, so it
                    // stays correct after setNewData.
                    PersonalConsumptionAdapter.ConsumptionItem consumptionItem = (PersonalConsumptionAdapter.ConsumptionItem) adapter.getItem(position);
                    IconBean iconBean = consumptionItem.getIcon();
                    MenuUtil.handleIconMenu(mContext, iconBean);
                }
            });
            rvConsumption.setAdapter(menuAdapter);
        } else {
            // For a reused grid, the data is replaced only if the installed adapter is the
            // consumption adapter.
            if (rvConsumption.getAdapter() instanceof PersonalConsumptionAdapter) {
                ((PersonalConsumptionAdapter) rvConsumption.getAdapter()).setNewData(consumptions);
            }
        }

        // The container and the text view get the same behaviour, so a tap on either reaches the
        // order list.
        clConsumptionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null token is treated as logged out.
                if (GEApplication.getInstance().getToken() == null) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
                    GEApplication.getInstance().getApplicationContext().startActivity(intent);

                } else {
                    Intent intent=new Intent(mContext, AllOrderActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });
        // Duplicates the container's handler so that a tap on the text view has the same effect.
        tvConsumptionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GEApplication.getInstance().getToken() == null) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
                    GEApplication.getInstance().getApplicationContext().startActivity(intent);

                } else {
                    Intent intent=new Intent(mContext, AllOrderActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * Binds the promo strip. Its title and background image are refreshed on every non-empty bind,
     * but its icon grid is rebuilt only when needUpdate is set. The grid has one column per icon,
     * so all icons share a single row.
     */
    private void bindPromos(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof PromosModule)) {
            return;
        }
        PromosModule promosModule = (PromosModule) item;
        AppCompatTextView tvPromosTitle = helper.getView(R.id.tv_my_promo_title);
        RecyclerView rvPromos = helper.getView(R.id.rv_personal_promos_item_list);
        View clPromosRoot = helper.getView(R.id.cl_personal_promos_item_root);
        AppCompatImageView ivPromosBg = helper.getView(R.id.iv_promo_bg);
        final PromosBean promosBean = promosModule.getPromos();
        // Any of a missing bean, icon list or name hides the module. An empty but non-null icon
        // list still shows it.
        if (promosBean == null || promosBean.getIcon() == null || promosBean.getName() == null) {
            rvPromos.setVisibility(View.GONE);
            clPromosRoot.setVisibility(View.GONE);
            return;
        }
        // The icon items are wrapped before the needUpdate check, so the list is built even on
        // binds that later return early.
        final List<IconBean> menuEntityList = promosBean.getIcon();
        final List<PersonalPromosAdapter.PromosItem> promos = buildPromosItems(menuEntityList);

        // Title and background are set above the needUpdate gate, so they always match the current
        // bean.
        clPromosRoot.setVisibility(View.VISIBLE);
        rvPromos.setVisibility(View.VISIBLE);
        tvPromosTitle.setText(promosBean.getName());
        Glide.with(mContext)
                .load(promosBean.getBg_img())
                .into(ivPromosBg);

        // The grid below is built or refreshed only when the flag is set.
        if (!item.isNeedUpdate()) {
            return;
        }
        item.setNeedUpdate(false);

        rvPromos.setNestedScrollingEnabled(false);

        if (rvPromos.getAdapter() == null) {
            // The span count equals the icon count so all icons sit in one row. Four icons give
            // four columns. GridLayoutManager rejects spans below 1, so Math.max keeps an empty
            // list at one column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Math.max(1, menuEntityList.size()));
            rvPromos.setLayoutManager(gridLayoutManager);
            rvPromos.setFocusableInTouchMode(false);

            PersonalPromosAdapter menuAdapter = new PersonalPromosAdapter(R.layout.item_personal_promos_list,
                    promos);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PersonalPromosAdapter.PromosItem promosItem = (PersonalPromosAdapter.PromosItem) adapter.getItem(position);
                    IconBean iconBean = promosItem.getIcon();
                    MenuUtil.handleIconMenu(mContext, iconBean);
                }
            });
            rvPromos.setAdapter(menuAdapter);
        } else {
            // For a reused grid, the span count is reset first because the new icon count can
            // differ; for example, going from 3 icons to 5 changes 3 columns to 5.
            if (rvPromos.getLayoutManager() instanceof GridLayoutManager) {
                ((GridLayoutManager) rvPromos.getLayoutManager()).setSpanCount(Math.max(1, menuEntityList.size()));
            }
            if (rvPromos.getAdapter() instanceof PersonalPromosAdapter) {
                ((PersonalPromosAdapter) rvPromos.getAdapter()).setNewData(promos);
            }
        }

    }

    /**
     * Binds the function icon grid with the same show, hide and build-once pattern as the order
     * shortcuts, and sends taps to MenuUtil.
     */
    private void bindFunction(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof FunctionModule)) {
            return;
        }
        FunctionModule functionModule = (FunctionModule) item;
        RecyclerView rvFunction = helper.getView(R.id.rv_personal_function_item_list);
        View clFunctionRoot = helper.getView(R.id.cl_personal_function_item_root);
        final List<PersonalFunctionAdapter.FunctionItem> functions = functionModule.getFunctions();
        // An empty or null list hides the module and returns before needUpdate is cleared.
        if (functions == null || functions.size() == 0) {
            rvFunction.setVisibility(View.GONE);
            clFunctionRoot.setVisibility(View.GONE);
            return;
        }
        clFunctionRoot.setVisibility(View.VISIBLE);
        rvFunction.setVisibility(View.VISIBLE);

        // After the first full bind, the item skips the setup and data refresh below.
        if (!item.isNeedUpdate()) {
            return;
        }
        item.setNeedUpdate(false);

        rvFunction.setNestedScrollingEnabled(false);

        if (rvFunction.getAdapter() == null) {
            // Function icons are laid out four per row, like the order shortcuts.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            rvFunction.setLayoutManager(gridLayoutManager);
            rvFunction.setFocusableInTouchMode(false);

            PersonalFunctionAdapter menuAdapter = new PersonalFunctionAdapter(R.layout.item_personal_function_list,
                    functions);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PersonalFunctionAdapter.FunctionItem functionItem = (PersonalFunctionAdapter.FunctionItem) adapter.getItem(position);
                    IconBean iconBean = functionItem.getIcon();
                    MenuUtil.handleIconMenu(mContext, iconBean);
                }
            });
            rvFunction.setAdapter(menuAdapter);
        } else {
            // A reused grid only gets new data if it holds the function adapter.
            if (rvFunction.getAdapter() instanceof PersonalFunctionAdapter) {
                ((PersonalFunctionAdapter) rvFunction.getAdapter()).setNewData(functions);
            }
        }

    }

    /**
     * Binds a horizontal row of brand logos. It is shown only to logged-in users, and taps open
     * the brand's URL in the web view rather than going through MenuUtil.
     */
    private void bindBrand(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof BrandModule)) {
            return;
        }
        BrandModule brandModule = (BrandModule) item;
        RecyclerView rvFunction = helper.getView(R.id.rv_personal_brand_item_list);
        View clFunctionRoot = helper.getView(R.id.cl_personal_brand_item_root);
        List<PersonalBrandAdapter.BrandItem> brands = brandModule.getBrands();
        // Only the local variable is cleared, not the module's list. The hide branch below then
        // runs, and because it returns before needUpdate is cleared, the brands are built on the
        // first bind after login.
        if (GEApplication.getInstance().getToken() == null) {
            //未登陆隐藏
            brands = null;
        }
        // A null or empty list, including the logged-out case, hides both the list and its
        // container.
        if (brands == null || brands.size() == 0) {
            rvFunction.setVisibility(View.GONE);
            clFunctionRoot.setVisibility(View.GONE);
            return;
        }
        clFunctionRoot.setVisibility(View.VISIBLE);
        rvFunction.setVisibility(View.VISIBLE);

        // The list is rebuilt only when the module is still marked for update.
        if (!item.isNeedUpdate()) {
            return;
        }
        item.setNeedUpdate(false);

        rvFunction.setNestedScrollingEnabled(false);

        // The layout manager, divider and adapter are installed only once per holder. Adding the
        // item decoration on every bind would stack spacing.
        if (rvFunction.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvFunction.setLayoutManager(linearLayoutManager);
            // The 23dp spacing is passed through ScreenUtils and cast to whole pixels for the
            // divider.
            int space = (int) ScreenUtils.getPxFromDp(mContext.getResources(), 23f);
            // The divider takes the spacing width and 0 as its second argument.
            rvFunction.addItemDecoration(new HorizontalColorDividerItemDecoration(space, 0));
            rvFunction.setFocusableInTouchMode(false);

            PersonalBrandAdapter menuAdapter = new PersonalBrandAdapter(R.layout.item_personal_brand_list,
                    brands);
            // Each tap reads the item from the adapter's current data, so positions stay valid
            // after setNewData.
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PersonalBrandAdapter.BrandItem functionItem = (PersonalBrandAdapter.BrandItem) adapter.getItem(position);
                    IconBean iconBean = functionItem.getIcon();
                    // The URL comes from the brand's IconBean and opens in the in-app web view.
                    WebViewActivity.JumpToWeb(mContext, iconBean.getUrl());
                }
            });
            rvFunction.setAdapter(menuAdapter);
        } else {
            // For a reused row, the data is replaced only if the installed adapter is the brand
            // adapter.
            if (rvFunction.getAdapter() instanceof PersonalBrandAdapter) {
                ((PersonalBrandAdapter) rvFunction.getAdapter()).setNewData(brands);
            }
        }

    }

    /**
     * Binds the footer image on every call with no needUpdate gate. A tap opens the footer's URL.
     */
    private void bindFooter(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof FooterModule)) {
            return;
        }
        FooterModule footerModule = (FooterModule) item;
        LikeDataResponse.FootImg footImg = footerModule.getFootImg();
        ImageView footerView = helper.getView(R.id.image_footer);
        // When there is no footer data, the image view is hidden and no listener or image is set.
        if (null == footImg) {
            footerView.setVisibility(View.GONE);
            return;
        }
        footerView.setVisibility(View.VISIBLE);


        // The lambda captures this bind's footImg, so a reused view always opens the current
        // footer's link.
        footerView.setOnClickListener(view -> openFooterLink(footImg, view));
        Glide.with(mContext)
                .load(footImg.getImg())
                .into(footerView);
    }

    /**
     * Shows one of two mutually exclusive layouts. A joint card layout is used when the member has
     * an outside card; otherwise a benefits layout shows the grade name of the member's card. Both
     * open the benefits home screen when tapped.
     */
    private void bindMemberBenefits(@NonNull BaseViewHolder helper, @NonNull ModuleItem item) {
        if (!(item instanceof MemberBenefitsModule)) {
            return;
        }

        MemberBenefitsModule memberBenefitsModule = (MemberBenefitsModule) item;
        GvipInfoBean benefits = memberBenefitsModule.getBenefits();

        RelativeLayout rlMemberBenefits = helper.getView(R.id.rl_member_benefits);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_member_jointly);


        // Only a value of exactly 1 picks the joint layout. A null bean or any other value falls
        // to the benefits layout.
        if (benefits != null && benefits.getHave_out_card() == 1) {
            relativeLayout.setVisibility(View.VISIBLE);
            rlMemberBenefits.setVisibility(View.GONE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenberBenefitsHomeActivity.startMe(mContext);
                }
            });
            ImageView pic = helper.getView(R.id.iv_jointly_pic);
            ImageLoader.loadUrlSquare(mContext, benefits.getOut_vip_img(), pic);

            TextView tvJointlyEquity = helper.getView(R.id.tv_jointly_equity);
            // The card description is followed by two spaces and an arrow character. A null
            // description would be shown as the text "null".
            tvJointlyEquity.setText(benefits.getOut_card_desc() + "  〉");

        } else {
            // Each branch sets both layouts' visibility, because a recycled holder may hold the
            // other branch's state.
            relativeLayout.setVisibility(View.GONE);
            rlMemberBenefits.setVisibility(View.VISIBLE);
            TextView memberGradeName = helper.getView(R.id.tv_card_type);
            // The grade name is made visible first, because an earlier bind of this holder may
            // have hidden it.
            memberGradeName.setVisibility(View.VISIBLE);

            rlMemberBenefits.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenberBenefitsHomeActivity.startMe(mContext);
                }
            });

            // The name comes from the application's current card first. If there is none, it comes
            // from the first card in the card list.
            if (GEApplication.getInstance().getCurrentCard() != null) {
                memberGradeName.setText(GEApplication.getInstance().getCurrentCard().getCardGradeName());
            } else {
                // A null or empty card list leaves no name to show, so the label is hidden below.
                if (GEApplication.getInstance().getCardList() != null && !GEApplication.getInstance().getCardList().isEmpty()) {
                    memberGradeName.setText(GEApplication.getInstance().getCardList().get(0).getCardGradeName());
                } else {
                    memberGradeName.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The view argument is not read; only the footer's URL is used.
     */
    private void openFooterLink(LikeDataResponse.FootImg footImg, View view) {
        WebViewActivity.JumpToWeb(mContext,
                footImg.getUrl());
    }

    /**
     * Wraps each icon in a promo item, one item per icon and in the same order. An empty input
     * gives an empty list, and a null input throws in the for-each loop.
     */
    @NonNull
    private List<PersonalPromosAdapter.PromosItem> buildPromosItems(List<IconBean> menuEntityList) {
        List<PersonalPromosAdapter.PromosItem> promos = new ArrayList<>();
        for (IconBean iconBean : menuEntityList) {
            promos.add(new PersonalPromosAdapter.PromosItem(iconBean));
        }
        return promos;
    }

    /**
     * Builds order shortcut items one per icon, in input order, with the same wrapping pattern as
     * the promo builder.
     */
    @NonNull
    private List<PersonalConsumptionAdapter.ConsumptionItem> buildConsumptionItems(List<IconBean> menuEntityList) {
        List<PersonalConsumptionAdapter.ConsumptionItem> consumptions = new ArrayList<>();
        for (IconBean iconBean : menuEntityList) {
            consumptions.add(new PersonalConsumptionAdapter.ConsumptionItem(iconBean));
        }
        return consumptions;
    }

    /**
     * Wraps each icon as a function item, keeping input order.
     */
    @NonNull
    private List<PersonalFunctionAdapter.FunctionItem> buildFunctionItems(List<IconBean> menuEntityList) {
        List<PersonalFunctionAdapter.FunctionItem> functions = new ArrayList<>();
        for (IconBean iconBean : menuEntityList) {
            functions.add(new PersonalFunctionAdapter.FunctionItem(iconBean));
        }
        return functions;
    }

    /**
     * Wraps each icon as a brand item, keeping input order.
     */
    @NonNull
    private List<PersonalBrandAdapter.BrandItem> buildBrandItems(List<IconBean> menuEntityList) {
        List<PersonalBrandAdapter.BrandItem> functions = new ArrayList<>();
        for (IconBean iconBean : menuEntityList) {
            functions.add(new PersonalBrandAdapter.BrandItem(iconBean));
        }
        return functions;
    }

    /**
     * Converts channel entities to channel items by creating each item empty and setting its
     * channel, one per entity and in order.
     */
    private List<PersonalChannelAdapter.ChannelItem> buildChannelItems(List<ChannelEntity> channels) {
        // Each call builds a new LinkedList; it is not shared with any other list.
        List<PersonalChannelAdapter.ChannelItem> mChannelItems = new LinkedList<>();
        for (ChannelEntity channel : channels) {
            PersonalChannelAdapter.ChannelItem item = new PersonalChannelAdapter.ChannelItem();
            item.setChannel(channel);
            mChannelItems.add(item);
        }
        return mChannelItems;
    }

    /**
     * The base row type. getItemType selects the layout and the bind method, and needUpdate
     * decides whether a bind rebuilds the inner list.
     */
    static class ModuleItem implements MultiItemEntity {
        private int itemType;
        // true until the module's list has been bound once
        private boolean needUpdate;

        /**
         * Every new item starts flagged for update, so its first bind that has data builds the
         * inner list.
         */
        ModuleItem(int itemType) {
            this.itemType = itemType;
            this.needUpdate = true;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * Holds the header cards; bindHeader passes this same list to the carousel adapter.
     */
    static class HeaderModule extends ModuleItem {
        private List<PersonalHeaderAdapter.HeaderItem> headers;

        /**
         * The constructor is annotated non-null, but the setter accepts null and bindHeader hides
         * the carousel in that case.
         */
        HeaderModule(@NonNull List<PersonalHeaderAdapter.HeaderItem> headers) {
            super(TYPE_HEADER);
            this.headers = headers;
        }

        public List<PersonalHeaderAdapter.HeaderItem> getHeaders() {
            return headers;
        }

        public void setHeaders(List<PersonalHeaderAdapter.HeaderItem> headers) {
            this.headers = headers;
        }
    }

    /**
     * Holds the member's benefit info, which bindMemberBenefits reads to choose between the joint
     * and benefits layouts.
     */
    static class MemberBenefitsModule extends ModuleItem {
        GvipInfoBean benefits;

        /**
         * Lets the class carry another type id. The binders' instanceof checks then decide whether
         * it is bound.
         */
        MemberBenefitsModule(int type) {
            super(type);
        }

        MemberBenefitsModule() {
            super(TYPE_MEMBER_BENEFITS);
        }

        public GvipInfoBean getBenefits() {
            return benefits;
        }

        public void setBenefits(GvipInfoBean benefits) {
            this.benefits = benefits;
        }

    }

    /**
     * Holds one ad. A null ad or an empty image hides the banner.
     */
    static class AdvModule extends ModuleItem {
        AdvInfoBean.AdvInfo advInfo;

        AdvModule(int type) {
            super(type);
        }

        AdvModule() {
            super(TYPE_ADV);
        }

        public AdvInfoBean.AdvInfo getAdvInfo() {
            return advInfo;
        }

        public void setAdvInfo(AdvInfoBean.AdvInfo advInfo) {
            this.advInfo = advInfo;
        }


    }

    /**
     * Holds the order shortcut items. The list is null until set, and null shows as a hidden
     * module.
     */
    static class ConsumptionModule extends ModuleItem {
        List<PersonalConsumptionAdapter.ConsumptionItem> consumptions;

        ConsumptionModule() {
            super(TYPE_CONSUMPTION);
        }

        ConsumptionModule(int type) {
            super(type);
        }

        public List<PersonalConsumptionAdapter.ConsumptionItem> getConsumptions() {
            return consumptions;
        }

        public void setConsumptions(List<PersonalConsumptionAdapter.ConsumptionItem> consumptions) {
            this.consumptions = consumptions;
        }

    }

    /**
     * Holds the promo bean, whose name, background image and icon list drive the promo row.
     */
    static class PromosModule extends ModuleItem {
        PromosBean promos;

        PromosModule(int type) {
            super(type);
        }

        PromosModule() {
            super(TYPE_PROMOS);
        }

        public PromosBean getPromos() {
            return promos;
        }

        public void setPromos(PromosBean promos) {
            this.promos = promos;
        }

    }

    /**
     * Holds the function grid items; null or empty hides the module.
     */
    static class FunctionModule extends ModuleItem {
        List<PersonalFunctionAdapter.FunctionItem> functions;

        FunctionModule(int type) {
            super(type);
        }

        FunctionModule() {
            super(TYPE_FUNCTION);
        }

        public List<PersonalFunctionAdapter.FunctionItem> getFunctions() {
            return functions;
        }

        public void setFunctions(List<PersonalFunctionAdapter.FunctionItem> functions) {
            this.functions = functions;
        }

    }

    /**
     * Holds the brand logo items. They are shown only while a login token exists.
     */
    static class BrandModule extends ModuleItem {
        List<PersonalBrandAdapter.BrandItem> brands;

        BrandModule() {
            super(TYPE_BRAND);
        }

        BrandModule(int type) {
            super(type);
        }

        public List<PersonalBrandAdapter.BrandItem> getBrands() {
            return brands;
        }

        public void setBrands(List<PersonalBrandAdapter.BrandItem> brands) {
            this.brands = brands;
        }

    }

    /**
     * Holds raw channel entities. The only constructor fixes the type to TYPE_CHANNEL.
     */
    static class ChannelModule extends ModuleItem {
        List<ChannelEntity> channels;

        ChannelModule() {
            super(TYPE_CHANNEL);
        }

        public List<ChannelEntity> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelEntity> channels) {
            this.channels = channels;
        }

    }

    /**
     * Holds the footer image and link; null hides the footer image.
     */
    static class FooterModule extends ModuleItem {
        LikeDataResponse.FootImg footImg;

        FooterModule() {
            super(TYPE_FOOTER);
        }

        public LikeDataResponse.FootImg getFootImg() {
            return footImg;
        }

        public void setFootImg(LikeDataResponse.FootImg footImg) {
            this.footImg = footImg;
        }

    }

    /**
     * Receives the index of the first fully visible header card each time the carousel stops
     * scrolling.
     */
    interface HeaderScrollListener {
        void onScroll(int index);
    }
}
