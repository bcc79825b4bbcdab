/*
 * Runs a screen that lists goods for one promotion, lets the user sort and page through them, adds
 * a tapped item to the order through the cart API, and shows a running summary of the selection.
 * startMe puts the promotion id in an intent extra, and initData reads it and starts both the
 * first goods page and the summary load. Tab clicks go through changeSort, which updates the tab
 * look and the sort fields and resets to page one before loadGoods refetches; the adapter's
 * load-more callback advances pageNum instead. The summary request and the add-to-cart request
 * both end in showCartSummary, which refreshes the bottom bar and the selected-goods popup.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zendavex.ipoint.address.activity.GeBaseTitleActivity;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.MakeupGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.api.CartApi;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupGoodsResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupOrderResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.ElasticInterpolator;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup.GoodsPopup;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 下单加购活动页
 */
public class MakeupOrderActivity extends GeBaseTitleActivity implements GoodsPopup.OnSelectedGoodsDismissListener, View.OnClickListener {

    /**
     * Created in initData and added there as a lifecycle observer; every goods, summary and
     * add-to-cart request goes through it.
     */
    private CartApi cartApi;
    //活动id
    private static String promoIdKey = "promoId";
    /**
     * Read from the intent extra under promoIdKey, the same key startMe writes, and sent with
     * every request this screen makes.
     */
    private String promoId;

    //选项卡
    TextView tvAll;
    TextView tvQtySell;
    TextView tvPrice;
    ImageView ivPriceUp;
    ImageView ivPriceDown;
    /**
     * Id of the active sort tab; it starts as the "all" tab, so a first tap on that tab is ignored
     * by changeSort.
     */
    private int selectedViewId = R.id.tvAll;

    //列表相关数据
    RecyclerView rcvGoods;
    private MakeupGoodsAdapter goodsAdapter;
    /**
     * These starting values match what changeSort sets for the "all" tab.
     */
    private String sortOrder = "ASC";
    private String sortField = "qty_sell";
    /**
     * 1-based page last requested; pageCount is taken from the page-1 response and bounds
     * load-more.
     */
    private int pageNum = 1;
    private int pageCount = 1;
    /**
     * Increases with every goods request, so only the latest response is applied.
     */
    private int loadSeq;

    //底部相关数据
    TextView tvMemo;
    TextView tvTotalPrice;
    TextView tvSelectedGoods;

    /**
     * Shows the goods chosen so far; when it closes it calls onSelectedGoodsPopWindowDismiss on
     * this activity.
     */
    private GoodsPopup selectedGoodsPopWindow;
    private Drawable arrowDownGray;
    private Drawable arrowUpGray;

    //用来显示活动描述
    TextView tvPromoDesc;

    @Override
    public void initData() {
        cartApi = new CartApi(CartApi.CartService.class);
        getLifecycle().addObserver(cartApi);
        promoId = getIntent().getStringExtra(promoIdKey);
        // Both requests are started together and can answer in either order, since they fill
        // different views.
        loadGoods();
        loadCartSummary();
        arrowDownGray = getDrawable(R.drawable.icon_arrow_down_gray);
        // setCompoundDrawables draws a drawable only at the bounds already set on it, so both
        // arrows get a fixed 36 by 20 pixel box here.
        arrowDownGray.setBounds(0, 0, 36, 20);
        arrowUpGray = getDrawable(R.drawable.icon_arrow_up_gray);
        arrowUpGray.setBounds(0, 0, 36, 20);
    }

    @Override
    public void initView() {
        tvAll = (TextView) findV(R.id.tvAll);
        tvQtySell = (TextView) findV(R.id.tvQtySell);
        tvPrice = (TextView) findV(R.id.tvPrice);
        ivPriceUp = (ImageView) findV(R.id.ivPriceUp);
        ivPriceDown = (ImageView) findV(R.id.ivPriceDown);
        rcvGoods = (RecyclerView) findV(R.id.rcvGoods);
        tvMemo = (TextView) findV(R.id.tvMemo);
        tvTotalPrice = (TextView) findV(R.id.tvTotalPrice);
        tvSelectedGoods = (TextView) findV(R.id.tvSelectedGoods);
        tvPromoDesc = (TextView) findV(R.id.tvPromoDesc);

        tvTitle.setText(R.string.title_makeup_order);

        //初始化RecycleView
        goodsAdapter = new MakeupGoodsAdapter(false);
        // The adapter calls onLoadMoreRequested when the list reaches its end; the listener below
        // decides whether another page exists.
        goodsAdapter.setEnableLoadMore(true);
        goodsAdapter.setLoadMoreView(new MakeupLoadMoreView());
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageCount 3, requests go to pages 2 and 3, and the next call ends
                // load-more instead of asking for page 4.
                if (pageNum < pageCount) {
                    pageNum++;
                    loadGoods();
                } else {
                    goodsAdapter.loadMoreEnd();
                }
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the cart icon act. The animation plays at once, before the server
                // answers.
                if (view.getId() == R.id.ivCart) {
                    playAddAnimation(view);
                    // Sends the tapped item's a_id with the pay way "pure_cash"; the reply
                    // replaces the bottom summary.
                    addMakeupGoodsToCart(((MakeupGoodsBean) goodsAdapter.getItem(position)).getA_id(), "pure_cash");
                }
            }
        });
        rcvGoods.setLayoutManager(new LinearLayoutManager(this));
        rcvGoods.setAdapter(goodsAdapter);

        selectedGoodsPopWindow = new GoodsPopup(this, this);
        tvAll.setOnClickListener(this);
        tvQtySell.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSelectedGoods.setOnClickListener(this);
        findV(R.id.tvBackToCart).setOnClickListener(this);
    }

    /**
     * Points the adapter's load-more footer at this layout and at the ids of its loading, failed
     * and ended states.
     */
    private static class MakeupLoadMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.layout_load_more;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.llLoading;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.flLoadFail;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.flLoadEnd;
        }
    }

    /**
     * Stores promoId under the same key that initData reads back.
     */
    public static void startMe(Context context, String promoId) {
        Intent intent = new Intent(context, MakeupOrderActivity.class);
        intent.putExtra(promoIdKey, promoId);
        context.startActivity(intent);
    }

    /**
     * Applies a tab tap to the sort state and returns whether the list must reload. Re-tapping the
     * "all" tab or the sales tab returns false and changes nothing. Re-tapping price flips the
     * order, e.g. ASC, then DESC, then ASC, so that branch always returns true.
     */
    private boolean changeSort(int currentViewId) {
        if (R.id.tvAll == currentViewId) {
            if (selectedViewId == currentViewId) {
                return false;
            }
            tvAll.setTextColor(getResources().getColor(R.color.global_orange_light));
            tvPrice.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_color_common_black));
            ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
            ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            // "All" sorts by the same field as the sales tab, but ascending, while the sales tab
            // sorts descending.
            sortField = "qty_sell";
            sortOrder = "ASC";
            pageNum = 1;
        } else if (R.id.tvPrice == currentViewId) {
            if (selectedViewId == currentViewId) {
                // A repeat tap on price toggles the direction; arriving from another tab always
                // starts ascending.
                sortOrder = "ASC".equals(sortOrder) ? "DESC" : "ASC";
            } else {
                sortOrder = "ASC";
            }
            if ("ASC".equals(sortOrder)) {
                ivPriceUp.setImageResource(R.drawable.arrow_up_selected);
                ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            } else {
                ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
                ivPriceDown.setImageResource(R.drawable.arrow_down_selected);
            }
            tvAll.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvPrice.setTextColor(getResources().getColor(R.color.global_orange_light));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_color_common_black));
            sortField = "price";
            pageNum = 1;
        } else if (R.id.tvQtySell == currentViewId) {
            if (selectedViewId == currentViewId) {
                return false;
            }
            tvAll.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvPrice.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_orange_light));
            ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
            ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            sortField = "qty_sell";
            sortOrder = "DESC";
            pageNum = 1;
        }
        // Recorded only after a change, so the early returns above keep the previous tab selected.
        selectedViewId = currentViewId;
        return true;
    }

    /**
     * Requests page pageNum with the current sort and promotion. The full-screen loading indicator
     * is shown only for page 1; later pages rely on the adapter's footer.
     */
    private void loadGoods() {
        if (pageNum == 1) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("sort", sortField);
        params.put("sr", sortOrder);
        params.put("promo_id", promoId);
        params.put("page", pageNum + "");
        // Each call takes a new sequence number, and the callbacks drop any reply whose number is
        // no longer current. For example, a slow reply for an old sort with seq 4 arrives after
        // loadSeq has reached 5 and is ignored.
        final int seq = ++loadSeq;
        cartApi.loadMakeupGoods(params, new BaseJYGCallback<MakeupGoodsResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                if (seq != loadSeq) {
                    return;
                }
                // Undoes the increment made by the load-more listener, so the next load-more asks
                // for the same page again.
                if (pageNum > 1) {
                    pageNum--;
                }
                hideLoading();
                toast(R.string.server_error_txt);
                goodsAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Response<MakeupGoodsResult> response) {
                if (seq != loadSeq) {
                    return;
                }
                // Page 1 replaces the list and sets pageCount and the promotion text; later pages
                // append to the list.
                if (pageNum == 1) {
                    pageCount = response.body().getPage_count();
                    goodsAdapter.setNewData(response.body().getList());
                    showPromoDetail(response.body().getPromo_detail());
                    goodsAdapter.loadMoreComplete();
                    hideLoading();
                } else {
                    goodsAdapter.addData(response.body().getList());
                    // Reaching the last page, e.g. page 3 of 3, ends load-more so the footer shows
                    // its end state.
                    if (pageNum == response.body().getPage_count()) {
                        goodsAdapter.loadMoreEnd();
                    } else {
                        goodsAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Fetches the current selection summary for the promotion without adding anything.
     */
    private void loadCartSummary() {
        cartApi.preUsePromo(promoId, new BaseJYGCallback<MakeupOrderResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<MakeupOrderResult> response) {
                MakeupOrderResult.MyResult result = response.body().getResult();
                showCartSummary(result);
            }
        });
    }

    /**
     * Places the item against the promotion, refreshes the summary from the reply, then confirms
     * with a toast.
     */
    private void addMakeupGoodsToCart(String aId, String payWay) {
        cartApi.placeMakeupOrder(promoId, aId, payWay, new BaseJYGCallback<MakeupOrderResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<MakeupOrderResult> response) {
                MakeupOrderResult.MyResult result = response.body().getResult();
                showCartSummary(result);
                toast(R.string.toast_addcart_success);
            }
        });
    }

    //播放加入购物车动画
    private void playAddAnimation(View ivCart) {
        // Both axes grow to 1.5x and return to 1x together over 1000 ms, with the elastic
        // interpolator shaping the bounce.
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(ivCart, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(ivCart, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new ElasticInterpolator(0.2f));
        animatorSet.playTogether(scaleAnim1, scaleAnim2);
        animatorSet.start();
    }

    private void showCartSummary(MakeupOrderResult.MyResult result) {
        tvTotalPrice.setText(result.getShow_total());
        tvMemo.setText(result.getMemo());
        selectedGoodsPopWindow.setGoods(result.getList());
        // The count is read after setGoods, so it reflects the list just passed, e.g.
        // "已选商品3件".
        tvSelectedGoods.setText("已选商品" + selectedGoodsPopWindow.getTotalQty() + "件");
    }

    private void showPromoDetail(MakeupGoodsResult.PromoDetail promoDetail) {
        // Puts the name on one line and the start-end times on a second line of the description
        // label.
        tvPromoDesc.setText("活动描述: " + promoDetail.getName() + "\n活动时间: " + promoDetail.getStime() + "-" + promoDetail.getEtime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAll:
            case R.id.tvQtySell:
            case R.id.tvPrice:
                // Reloads only when changeSort reports a change, so repeat taps on "all" or sales
                // send no request.
                if (changeSort(v.getId())) {
                    loadGoods();
                }
                break;
            case R.id.tvSelectedGoods:
                tvSelectedGoods.setCompoundDrawablePadding(8);
                // Shows the up arrow while the popup is open; the dismiss callback puts the down
                // arrow back.
                tvSelectedGoods.setCompoundDrawables(null, null, arrowUpGray, null);
                selectedGoodsPopWindow.showPopup(getWindow().getDecorView());
                break;
            case R.id.tvBackToCart:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectedGoodsPopWindowDismiss() {
        tvSelectedGoods.setCompoundDrawablePadding(8);
        tvSelectedGoods.setCompoundDrawables(null, null, arrowDownGray, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_makeup_order;
    }
}
