/*
 * Shows the shopping cart screen: it loads the cart through CartApi, fills three lists (cart
 * modules in CartAdapter, invalid goods in CartInvalidAdapter, recommended goods in a two-column
 * grid) and keeps the totals bar in step with the server. User actions arrive either from onClick
 * or from adapter and presenter callbacks. Each one sends a CartApi request, usually between
 * showLoading and hideLoading, and on success edits the adapters in place and redraws totals
 * through showPayInfo. initData must run first because it binds every view and creates cartApi,
 * the dialogs and the adapters. selectedGoods and selectedModuleAdapter carry one goods from a
 * spec-edit tap to onSpecConfirmed, and promoList carries promotions from a removal reply to the
 * next onCartEmpty.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.http.BusEvent;
import com.zendavex.ipoint.view.dialog.OnSettleChooseListener;
import com.zendavex.ipoint.view.dialog.SettleDialog;
import com.zendavex.ipoint.view.dialog.SimpleDialog;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.cart.presenter.CartActionDelegate;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartInvalidAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartModuleAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartRecomGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.api.CartApi;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityDesc;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartCouponResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartModule;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ChangeSpecResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.NeedPayBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.PromotionResponse;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.QtyChangeBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.RecomendGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SelectResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SettleResultBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecLevel1;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup.CouponPopup;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup.SpecPopup;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.refresh.CustomRefreshHeader;
import com.elnorix.framework.widget.refresh.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CartFragment extends GeBaseFragment implements SwipeRefreshLayout.OnRefreshListener, CartAdapter.CartStateListener, CartActionDelegate.CartActionListener, OnSettleChooseListener, SpecPopup.OnSpecSelectListener, View.OnClickListener {
    //快速清空购物车
    TextView fastClearText;
    //使用会员价提示
    TextView useVipText;
    /**
     * Tag for the Log.e calls in the callbacks below.
     */
    private static String TAG = CartFragment.class.getSimpleName();
    /**
     * Created in initData and handed to both cart adapters as their event target; loadCart feeds
     * it the promo types, and onDestroyView resets it.
     */
    private CartActionDelegate presenter;
    public CartAdapter cartAdapter;
    public CartInvalidAdapter invalidAdapter;
    /**
     * True while the delete/collect bar replaces the settle bar; toggleEditMode flips it and
     * updateBottomMenu forces it back to false when the cart has no modules.
     */
    private boolean editMode;
    /**
     * Mirrors the select-all icon; setSelectAllState sets it from adapter callbacks and
     * toggleSelectAll flips it on a tap.
     */
    private boolean allSelected = false;
    private CartRecomGoodsAdapter recomGoodsAdapter;
    /**
     * The same list object is passed to recomGoodsAdapter in initData; loadCart clears and refills
     * it in place, and the item click handler reads it by position.
     */
    private List<RecomendGoodsBean> recommendGoods = new ArrayList<RecomendGoodsBean>();
    /**
     * Promotions from the last removal or collect reply, held until onCartEmpty applies them once
     * and sets this back to null.
     */
    private List<ActivityDesc> promoList;

    /**
     * Turns the id lists into JSON array strings, which is the form every CartApi id parameter
     * here takes.
     */
    Gson gson = new Gson();
    /**
     * Two-level spec tree from the last loadSpecs reply, searched by findSpecPosition to preselect
     * the current spec.
     */
    private List<SpecLevel1> specList;
    private SpecPopup specDialog;
    private CouponPopup couponDialog;
    private SettleDialog settleDialog;
    private SimpleDialog simpleDialog;
    private CartApi cartApi;

    //当前操作的商品
    private CartGoodsBean selectedGoods;
    /**
     * Set together with selectedGoods in onGoodsSelectChanged before the spec popup opens;
     * onSpecConfirmed writes the new spec into that goods and redraws this adapter.
     */
    private CartModuleAdapter selectedModuleAdapter;

    /**
     * The view fields from here down are assigned in bindViews, so they are null until initData
     * has run.
     */
    MySmartRefreshLayout refreshLayout;
    RecyclerView cartRecycler;
    RecyclerView recommendRecycler;
    ImageView selectAllIcon;
    LinearLayout selectAllLayout;
    TextView totalPriceText;
    TextView pointText;
    TextView payText;
    RelativeLayout editLayout;
    LinearLayout settleLayout;

    LinearLayout emptyLayout;
    View dividerView;
    LinearLayout bottomMenuLayout;

    TextView rightText;
    FrameLayout rightLayout;
    TextView titleText;
    RelativeLayout toolbarLayout;
    LinearLayout leftLayout;
    //无效商品
    CardView invalidCard;
    RecyclerView invalidRecycler;
    TextView invalidTitleText;
    TextView collectInvalidText;
    TextView deleteInvalidText;


    /**
     * Stores the flag under "inActivity"; initData reads it back with getBoolean to decide whether
     * the left back button is shown and finishes the host activity.
     */
    public static CartFragment newInstance(boolean inActivity) {

        CartFragment fragment = new CartFragment();

        Bundle args = new Bundle();
        args.putSerializable("inActivity", inActivity);
        fragment.setArguments(args);

        return fragment;
    }

    /*
     * 为购物车中需要重新获取的商品查询促销活动名称
     * */
    private void refreshPromotions(List<CartModule> modules) {
        // Each reply is written back to the goods object captured here, so it reaches the same
        // goods even if the adapter's module list has changed shape by then.
        for (int j = 0; j < modules.size(); j++) {
            // Only goods flagged need_reget == 1 trigger a request, one request per goods and none
            // batched; flagged goods are found in each module's single-goods list here and in its
            // promo groups below.
            List<CartGoodsBean> normal = modules.get(j).getNormal();//单体活动列表
            if (normal != null) {
                for (int i = 0; i < normal.size(); i++) {
                    if (normal.get(i).getNeed_reget() == 1) {
                        CartGoodsBean targetGoods = normal.get(i);
                        cartApi.getOfflineAction(normal.get(i).getGoods_speci_id(), new BaseJYGCallback<PromotionResponse>() {
                            @Override
                            public void onSuccess(Response<PromotionResponse> response) {
                                if (response.body() != null) {
                                    PromotionResponse promotionResponse = response.body();
                                    List<PromotionResponse.PromotionBean> result = promotionResponse.getResult();//促销活动
                                    // Only the first promotion in the reply is used; an empty
                                    // result leaves the goods' action name and number unchanged,
                                    // and a failed request leaves them as loaded.
                                    if (result.size() > 0) {
                                        targetGoods.setActionName(promotionResponse.getResult().get(0).getActionName());
                                        targetGoods.setActionNo(promotionResponse.getResult().get(0).getActionNo());
                                    }
                                }
                                // Here the list is redrawn even when the body is null; the
                                // promo-group branch below redraws only when a body arrived.
                                cartAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(Call call, Throwable t) {

                            }
                        });
                    }
                }
            }

            List<ActivityBean> promo = modules.get(j).getPromo();//活动商品分组
            if (promo != null) {
                for (int k = 0; k < promo.size(); k++) {
                    List<CartGoodsBean> list = promo.get(k).getList();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getNeed_reget() == 1) {
                                CartGoodsBean targetPromoGoods = list.get(i);
                                //查询该商品的促销活动名字
                                cartApi.getOfflineAction(list.get(i).getGoods_speci_id(), new BaseJYGCallback<PromotionResponse>() {
                                    @Override
                                    public void onSuccess(Response<PromotionResponse> response) {
                                        if (response.body() != null) {
                                            PromotionResponse promotionResponse = response.body();
                                            List<PromotionResponse.PromotionBean> result = promotionResponse.getResult();//促销活动
                                            if (result.size() > 0) {
                                                // Same write-back to the captured goods as the
                                                // single-goods branch, here for goods within a
                                                // promo group.
                                                targetPromoGoods.setActionName(promotionResponse.getResult().get(0).getActionName());
                                                targetPromoGoods.setActionNo(promotionResponse.getResult().get(0).getActionNo());
                                            }
                                            cartAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFail(Call call, Throwable t) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The null check lets the call pass harmlessly before bindViews has assigned the layout; true
     * starts the header animation and false ends it.
     */
    private void setRefreshing(boolean refreshState) {
        if (refreshLayout != null) {
            if (refreshState) {
                refreshLayout.autoRefresh();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Changes only the flag and the icon. Unlike toggleSelectAll, it leaves the adapter's
     * selection alone, so adapter callbacks can report the state without feeding it back.
     */
    private void setSelectAllState(boolean selected) {
        allSelected = selected;
        if (selected) {
            selectAllIcon.setImageResource(R.drawable.goods_selected);
        } else {
            selectAllIcon.setImageResource(R.drawable.goods_normal);
        }
    }

    /**
     * The empty placeholder shows only when both the valid and the invalid lists are empty; either
     * one with goods hides it.
     */
    private void updateEmptyState(boolean cartNotEmpty, boolean cartInvalidNotEmpty) {
        if (cartNotEmpty || cartInvalidNotEmpty) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateBottomMenu(boolean cartModuleNotEmpty) {
        if (cartModuleNotEmpty) {
            bottomMenuLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else {
            // With no modules left, edit mode is switched off and the header text and both bars
            // are reset the same way toggleEditMode's off branch does. This way the next load
            // starts in normal mode even though the menu was hidden while editing.
            editMode = false;
            rightText.setText(R.string.cart_edit);
            editLayout.setVisibility(View.INVISIBLE);
            settleLayout.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Cash is shown as the string the server sent. Point is an untyped value: a Double is
     * truncated (12.9 shows 12), an Integer is shown as is, and anything else, including null,
     * shows 0.
     */
    private void showPayInfo(NeedPayBean payBean) {
        totalPriceText.setText(String.format("总计: ¥%s", payBean.getCash()));
        int point = 0;
        if (payBean.getPoint() instanceof Double) {
            point = ((Double) payBean.getPoint()).intValue();
        } else if (payBean.getPoint() instanceof Integer) {
            point = (int) payBean.getPoint();
        }
        pointText.setText(String.format("使用积分：%s", point + ""));
    }

    //设置去结算的数量
    private void setSettleCount(int size) {
        // For example, 3 selected goods gives "去结算(3)".
        payText.setText(String.format("去结算(%d)", size));
    }

    /**
     * The edit and settle bars swap by INVISIBLE rather than GONE, so each keeps its space and the
     * bottom bar doesn't change height.
     */
    private void toggleEditMode() {
        this.editMode = !editMode;
        if (editMode) {
            rightText.setText(R.string.cart_done);
            editLayout.setVisibility(View.VISIBLE);
            settleLayout.setVisibility(View.INVISIBLE);
        } else {
            rightText.setText(R.string.cart_edit);
            editLayout.setVisibility(View.INVISIBLE);
            settleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag flips first and then drives both the icon and the adapter. submitChangedGoods is
     * called last so it sees the new selection of every row.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        if (allSelected) {
            selectAllIcon.setImageResource(R.drawable.goods_selected);
            cartAdapter.selectAll();
        } else {
            selectAllIcon.setImageResource(R.drawable.goods_normal);
            cartAdapter.deselectAll();
        }
        cartAdapter.submitChangedGoods();
    }


    /**
     * The operation string comes unchanged from onGoodsOperation and is sent as is. On failure the
     * goods keeps its old quantity and only the loading state is cleared.
     */
    private void changeGoodsQty(final CartGoodsBean goodsBean, String operation) {
        showLoading();
        cartApi.changeCartQty(goodsBean.getGoods_speci_id(), operation, new BaseJYGCallback<QtyChangeBean>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<QtyChangeBean> response) {
                // The server may return a message with the new quantity; an empty one shows no
                // toast.
                String result = response.body().getResult();
                if (!TextUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }

                // The local row takes the server's quantity, not a locally computed one, and
                // refreshCartSummary then fetches totals and promotions for it.
                goodsBean.setQty(response.body().getNewqty());
                refreshCartSummary();
                hideLoading();
            }
        });
    }


    /**
     * Flattens the selected goods of every module into two parallel lists, so speciIds[i] and
     * goodsIds[i] always come from the same goods. On success the rows are removed, totals are
     * redrawn, and the reply's promotions wait in promoList for onCartEmpty.
     */
    private void collectGoods(final Map<CartModule, List<CartGoodsBean>> goodsMap) {
        showLoading();

        List<String> speciIds = new ArrayList<>();
        List<String> goodsIds = new ArrayList<>();

        Iterator<Map.Entry<CartModule, List<CartGoodsBean>>> it = goodsMap.entrySet().iterator();

        while (it.hasNext()) {
            List<CartGoodsBean> goodsBeanList = it.next().getValue();
            for (CartGoodsBean bean : goodsBeanList) {

                speciIds.add(bean.getGoods_speci_id());
                goodsIds.add(bean.getGoods_id());
            }
        }

        cartApi.favoriteGoods(gson.toJson(speciIds), gson.toJson(goodsIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(Response<SelectResult> response) {

                cartAdapter.removeSelectedGoods(goodsMap);
                showPayInfo(response.body().getPay());
                promoList = response.body().getPromos();//商品促销活动信息
                hideLoading();
            }
        });

    }

    /**
     * Sends every invalid goods, not a selection. On success the invalid list is emptied and its
     * card hidden, and the empty state is rechecked with the invalid side counted as empty.
     */
    private void collectInvalidGoods() {
        showLoading();
        List<String> speciIds = new ArrayList<>();
        List<String> goodsIds = new ArrayList<>();

        for (CartGoodsBean bean : invalidAdapter.getData()) {
            speciIds.add(bean.getGoods_speci_id());
            goodsIds.add(bean.getGoods_id());
        }

        cartApi.favoriteGoods(gson.toJson(speciIds), gson.toJson(goodsIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<SelectResult> response) {
                invalidAdapter.removeGoodsList(invalidAdapter.getData());
                invalidCard.setVisibility(View.GONE);
                updateEmptyState(cartAdapter.getTotalGoodsCount() != 0, false);

                hideLoading();
            }
        });
    }

    /**
     * Sends one goods to the same favoriteGoods request that collectGoods uses; onModuleGoodsAdded
     * routes here. A null module marks a goods from the invalid list.
     */
    private void deleteGoods(final CartModule module, final CartGoodsBean goods) {
        showLoading();
        List<String> speciIds = new ArrayList<>();
        speciIds.add(goods.getGoods_speci_id());
        List<String> goodsIdList = new ArrayList<>();
        goodsIdList.add(goods.getGoods_id());
        cartApi.favoriteGoods(gson.toJson(speciIds), gson.toJson(goodsIdList), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<SelectResult> response) {
                if (module != null) {
                    cartAdapter.removeGoods(module, goods);
                    showPayInfo(response.body().getPay());
                    promoList = response.body().getPromos();
                } else {
                    invalidAdapter.removeGoods(goods);
                    // The invalid card hides at zero; otherwise the title shows the new count, so
                    // 3 goods left gives "失效商品(3)".
                    if (invalidAdapter.getItemCount() == 0) {
                        invalidCard.setVisibility(View.GONE);
                    }
                    if (invalidAdapter.getItemCount() != 0) {
                        invalidTitleText.setText("失效商品(" + invalidAdapter.getItemCount() + ")");
                    }
                    updateEmptyState(cartAdapter.getTotalGoodsCount() != 0, invalidAdapter.getItemCount() != 0);
                }
                hideLoading();
            }
        });
    }


    /**
     * Deletion needs only the spec ids, unlike collecting, which also sends goods ids. On success
     * the rows leave the adapter, totals and the vip-price hint are redrawn, and promotions are
     * kept for onCartEmpty.
     */
    private void deleteSelectedGoods(final Map<CartModule, List<CartGoodsBean>> goodsMap) {
        showLoading();
        List<String> speciIds = new ArrayList<>();
        Iterator<Map.Entry<CartModule, List<CartGoodsBean>>> it = goodsMap.entrySet().iterator();
        while (it.hasNext()) {
            List<CartGoodsBean> goodsBeanList = it.next().getValue();

            for (CartGoodsBean bean : goodsBeanList) {
                speciIds.add(bean.getGoods_speci_id());
            }

        }
        cartApi.deleteCartGoods(gson.toJson(speciIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<SelectResult> response) {
                cartAdapter.removeSelectedGoods(goodsMap);
                showPayInfo(response.body().getPay());
                // The hint is shown only while the server reports that vip prices apply to the
                // current cart.
                useVipText.setVisibility(response.body().isIs_use_vipprice() ? View.VISIBLE : View.GONE);
                promoList = response.body().getPromos();
                hideLoading();
            }
        });
    }

    /**
     * Deletes every invalid goods in one request, with the same success handling as
     * collectInvalidGoods.
     */
    private void deleteInvalidGoods() {
        showLoading();
        List<String> speciIds = new ArrayList<>();

        for (CartGoodsBean bean : invalidAdapter.getData()) {
            speciIds.add(bean.getGoods_speci_id());
        }

        cartApi.deleteCartGoods(gson.toJson(speciIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<SelectResult> response) {
                invalidAdapter.removeGoodsList(invalidAdapter.getData());
                invalidCard.setVisibility(View.GONE);
                updateEmptyState(cartAdapter.getTotalGoodsCount() != 0, false);

                hideLoading();
            }
        });
    }

    /**
     * Single-goods delete, with the same module/null split as deleteGoods. Here the vip-price hint
     * is updated before the split, so it also changes when an invalid goods is removed.
     */
    private void removeGoodsItem(final CartModule module, final CartGoodsBean goods) {
        showLoading();
        List<String> speciIds = new ArrayList<>();
        speciIds.add(goods.getGoods_speci_id());
        cartApi.deleteCartGoods(gson.toJson(speciIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<SelectResult> response) {

                useVipText.setVisibility(response.body().isIs_use_vipprice() ? View.VISIBLE : View.GONE);
                if (module != null) {
                    cartAdapter.removeGoods(module, goods);
                    showPayInfo(response.body().getPay());
                    promoList = response.body().getPromos();
                } else {

                    invalidAdapter.removeGoods(goods);
                    if (invalidAdapter.getItemCount() == 0) {
                        invalidCard.setVisibility(View.GONE);
                    }
                    if (invalidAdapter.getItemCount() != 0) {
                        invalidTitleText.setText("失效商品(" + invalidAdapter.getItemCount() + ")");
                    }
                    updateEmptyState(cartAdapter.getTotalGoodsCount() != 0, invalidAdapter.getItemCount() != 0);

                }
                hideLoading();
            }
        });
    }

    /**
     * An empty batch sends nothing. The whole batch is sent with the first goods' selected value,
     * so every goods passed in must share one selected state.
     */
    private void syncSelectedGoods(List<CartGoodsBean> goodsBeanList) {

        if (goodsBeanList.size() > 0) {
            List<String> speciIds = new ArrayList<>();
            for (CartGoodsBean bean : goodsBeanList) {
                speciIds.add(bean.getGoods_speci_id());
            }

            String idsJson = gson.toJson(speciIds);
            cartApi.selectCartGoods(goodsBeanList.get(0).getSelected(), idsJson, new BaseJYGCallback<SelectResult>() {
                @Override
                public void onFail(Call call, Throwable t) {
                    // A failed sync only logs; the rows keep the selection already shown, and
                    // totals are not redrawn.
                    Log.e(TAG, t.getMessage());
                }

                @Override
                public void onSuccess(Response<SelectResult> response) {
                    showPayInfo(response.body().getPay());
                    useVipText.setVisibility(response.body().isIs_use_vipprice() ? View.VISIBLE : View.GONE);

                    List<ActivityDesc> promos = response.body().getPromos();
                    // The sync reply carries totals and promotions for the new selection, so they
                    // are applied at once rather than through promoList.
                    cartAdapter.applyPromotions(promos);
                }
            });
        }
    }

    /**
     * Every clickable control is routed to this fragment's onClick, which tells them apart by view
     * id.
     */
    private void bindViews() {
        useVipText = (TextView) findView(R.id.tvUseVip);
        refreshLayout = (MySmartRefreshLayout) findView(R.id.srl);
        cartRecycler = (RecyclerView) findView(R.id.rcvCart);
        recommendRecycler = (RecyclerView) findView(R.id.rcvRecommend);
        selectAllIcon = (ImageView) findView(R.id.ivSelectAll);
        selectAllLayout = (LinearLayout) findView(R.id.llSelectAll);
        totalPriceText = (TextView) findView(R.id.tvTotalPrice);
        pointText = (TextView) findView(R.id.tvPoint);
        payText = (TextView) findView(R.id.tvPay);
        editLayout = (RelativeLayout) findView(R.id.rlEdit);
        settleLayout = (LinearLayout) findView(R.id.llSettle);
        emptyLayout = (LinearLayout) findView(R.id.llCartEmpty);
        bottomMenuLayout = (LinearLayout) findView(R.id.llBottomMenu);
        rightText = (TextView) findView(R.id.tvRight);
        rightLayout = (FrameLayout) findView(R.id.flRight);
        titleText = (TextView) findView(R.id.tvTitle);
        toolbarLayout = (RelativeLayout) findView(R.id.toolbar);
        leftLayout = (LinearLayout) findView(R.id.flLeft);
        invalidCard = (CardView) findView(R.id.cvInvalid);
        invalidRecycler = (RecyclerView) findView(R.id.rcvInvalidCart);
        invalidTitleText = (TextView) findView(R.id.tvInvalidTitle);
        collectInvalidText = (TextView) findView(R.id.tvCollectInvalid);
        deleteInvalidText = (TextView) findView(R.id.tvDeleteInvalid);
        fastClearText = (TextView) findView(R.id.tv_fast_clear_cart);

        findView(R.id.btGoShopping).setOnClickListener(this);

        selectAllIcon.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        payText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        findView(R.id.btDelete).setOnClickListener(this);
        findView(R.id.btCollect).setOnClickListener(this);
        deleteInvalidText.setOnClickListener(this);
        collectInvalidText.setOnClickListener(this);
        fastClearText.setOnClickListener(this);

    }

    /**
     * Starts the refresh header and replaces all three lists from one request. On failure only the
     * header stops and the empty view shows, and whatever was on screen stays.
     */
    private void loadCart() {
        setRefreshing(true);

        cartApi.loadCart(new CartApi.CartInfoCallback() {
            @Override
            public void onFail(Call call, Throwable t) {
                setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(CartInfoBean cartInfo) {
                setRefreshing(false);

                // Promo types reach the presenter before the adapter gets the modules, so rows
                // bound from setData can use them.
                presenter.setPromoTypes(cartInfo.getPromoType());
                // A reply that could not be parsed has no module list; it is shown as no modules.
                List<CartModule> cartModules = cartInfo.getCartModules() != null ? cartInfo.getCartModules() : new ArrayList<>();
                cartAdapter.setData(cartModules);
                //遍历cartModules中的商品
                refreshPromotions(cartModules);

                // A reply with no recommended goods keeps the previous recommendations instead of
                // clearing them.
                if (cartInfo.getRecommend_goods() != null && cartInfo.getRecommend_goods().size() != 0) {
                    recommendGoods.clear();//清空推荐商品列表
                    recommendGoods.addAll(cartInfo.getRecommend_goods());//把推荐商品加入列表
                    recomGoodsAdapter.notifyDataSetChanged();//通知适配器刷新
                }

                // The invalid list, by contrast, is always replaced; with none, it is set to an
                // empty list and the card hidden.
                boolean hasInvalid = cartInfo.getShixiao_cart() != null && cartInfo.getShixiao_cart().size() > 0;
                //有无效商品
                if (hasInvalid) {
                    invalidCard.setVisibility(View.VISIBLE);
                    invalidTitleText.setText("失效商品(" + cartInfo.getShixiao_cart().size() + ")");
                    invalidAdapter.setData(cartInfo.getShixiao_cart());
                } else {
                    invalidCard.setVisibility(View.GONE);
                    invalidAdapter.setData(new ArrayList<>());
                }

                // This is computed from the raw reply, so a null module list counts as no modules
                // and hides the bottom menu.
                boolean hasModules = cartInfo.getCartModules() != null && cartInfo.getCartModules().size() > 0;
                updateBottomMenu(hasModules);
                updateEmptyState(hasModules, hasInvalid);
            }
        });
    }

    /**
     * Finds the current spec in the two-level tree and returns {group, option} for the first
     * match; a spec at the second group's third option gives {1, 2}. An empty id or no match gives
     * {0, 0}, so the popup starts on the first option.
     */
    private int[] findSpecPosition(String specId, List<SpecLevel1> specBeans) {

        int position[] = new int[]{0, 0};

        if (!TextUtils.isEmpty(specId)) {
            for (int i = 0; i < specBeans.size(); i++) {
                for (int j = 0; j < specBeans.get(i).getList().size(); j++) {

                    if (specId.equals(specBeans.get(i).getList().get(j).getDetail().getId())) {
                        position[0] = i;
                        position[1] = j;
                        return position;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Fetches totals, the vip flag and promotions for the current server-side cart, then posts
     * CartQtyChangeEvent on the default EventBus for any subscriber. A failure shows a toast and
     * leaves the shown totals unchanged.
     */
    private void refreshCartSummary() {
        cartApi.needPay(new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {

                showPayInfo(response.body().getPay());
                useVipText.setVisibility(response.body().isIs_use_vipprice() ? View.VISIBLE : View.GONE);

                List<ActivityDesc> promos = response.body().getPromos();
                cartAdapter.applyPromotions(promos);

                EventBus.getDefault().post(new BusEvent.CartQtyChangeEvent());
            }

            @Override
            public void onFail(Call call, Throwable t) {
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The popup opens only after the tree has arrived and the current spec is preselected; a
     * failed request just clears loading and opens nothing.
     */
    private void loadSpecs(final CartGoodsBean goodsBean) {
        showLoading();
        cartApi.loadGoodsSpecs(goodsBean.getGoods_id(), new BaseJYGCallback<List<SpecLevel1>>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<List<SpecLevel1>> response) {
                specList = response.body();
                int[] positions = findSpecPosition(goodsBean.getGoods_speci_id(), specList);
                // The popup needs the tree and both preselected indexes before showPopup; rootView
                // is the anchor it opens on.
                specDialog.setData(specList, positions[0], positions[1]);

                hideLoading();
                specDialog.showPopup(rootView);
            }
        });
    }

    /**
     * Branches on the server code. 1000 opens desc as a web page, 1001 shows desc as a toast, 1002
     * opens the settle dialog with the two goods lists, and 2001 opens login. Any other code and
     * any failure do nothing visible, and no loading state is shown.
     */
    private void settle() {

        cartApi.checkBeforeSubmit(new CartApi.SettleCallback() {
            @Override
            public void onSuccess(SettleResultBean result) {
                if (result.getCode() == 1000) {
                    WebViewActivity.JumpToWeb(getActivity(), result.getDesc());

                } else if (result.getCode() == 1001) {

                    Toast.makeText(getActivity(), result.getDesc(), Toast.LENGTH_SHORT).show();
                } else if (result.getCode() == 1002) {

                    settleDialog.setDataAndShow(result.getHaiwai().getList(), result.getGuonei().getList());
                } else if (result.getCode() == 2001) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity_v3.class);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Puts zeros in the totals bar before a summary request fills it again.
     */
    private void resetTotals() {
        totalPriceText.setText("总计: ¥0");
        pointText.setText("使用积分：0");
    }

    /**
     * The layout argument is not used; a pull reloads the goods list only, not the summary.
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        loadCart();
    }

    /**
     * Moving between options in the popup has no effect; only a confirmed spec changes the cart.
     */
    @Override
    public void onSpecChanged(int lev1Position, int lev2Position) {

    }

    @Override
    public void onSpecConfirmed(final SpecBean spec) {

        // The popup closes first, so it is gone even when nothing is sent.
        specDialog.dismiss();

        if (selectedModuleAdapter != null && selectedGoods != null && spec != null) {

            // Confirming the spec the goods already has sends no request.
            if (!spec.getId().equals(selectedGoods.getGoods_speci_id())) {
                cartApi.changeCartSpec(selectedGoods.getCart_id(), selectedGoods.getGoods_id(), spec.getSpec1_value(), spec.getSpec2_value(), new BaseJYGCallback<ChangeSpecResult>() {
                    @Override
                    public void onSuccess(Response<ChangeSpecResult> response) {

                        ChangeSpecResult.ChangeSpecInfo changeSpec = response.body().getInfo();

                        // The server's cart entry replaces the local fields in place: the server
                        // returns the spec id, cart id, quantity and price for the new spec, so
                        // the row matches the server without a reload.
                        selectedGoods.setGoods_speci_id(changeSpec.getSpeci_id());
                        selectedGoods.setCart_id(changeSpec.getCart_id());
                        selectedGoods.setQty(changeSpec.getQty() + "");
                        selectedGoods.setPrice(changeSpec.getPrice());
                        selectedGoods.setSpec1_value(changeSpec.getSpec1_value());
                        selectedGoods.setSpec2_value(changeSpec.getSpec2_value());
                        // The vip boolean is stored as "Y" or "N" on the goods.
                        if (changeSpec.isIs_use_vipprice()) {
                            selectedGoods.setIs_vip("Y");
                        } else {
                            selectedGoods.setIs_vip("N");
                        }
                        selectedGoods.setVip_price_type(changeSpec.getVip_price_type());
                        selectedGoods.setVip_discount(changeSpec.getVip_discount());//折扣
                        // Only the module adapter that holds this goods is redrawn, not the whole
                        // cart list.
                        selectedModuleAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(Call call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Sends the list and summary requests together; they are independent, so either reply may
     * arrive first.
     */
    public void reloadCart() {
        loadCart();
        refreshCartSummary();
    }

    /*
     * 请求购物车广告图
     * */
    void loadAdvert() {
        showLoading();
        cartApi.fetchAdvInfo(new BaseJYGCallback<AdvInfoBean>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<AdvInfoBean> response) {
                hideLoading();
                if (response.body() == null) {
                    return;
                }
                final AdvInfoBean.AdvInfo advInfo = response.body().getResult();
                CardView advRoot = (CardView) findView(R.id.cv_personal_adv_root);
                if (advInfo != null && !TextUtils.isEmpty(advInfo.getImg())) {
                    advRoot.setVisibility(View.VISIBLE);
                    AppCompatImageView advView = (AppCompatImageView) findView(R.id.iv_personal_adv);
                    Glide.with(CartFragment.this).load(advInfo.getImg()).into(advView);
                    advView.setOnClickListener(view -> handleAdvClick(advInfo, view));
                } else {
                    advRoot.setVisibility(View.GONE);
                }
            }

            private void handleAdvClick(AdvInfoBean.AdvInfo advInfo, View view) {
                if (GEApplication.getInstance().getToken() == null) {
                    Intent intent = new Intent();
                    // The login screen is started from the application context, which is not an
                    // activity, so Android needs NEW_TASK here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
                    GEApplication.getInstance().getApplicationContext().startActivity(intent);
                } else {
                    WebViewActivity.JumpToWeb(getActivity(), advInfo.getUrl());
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

        // Views are bound first because every later step here hands them to listeners or adapters.
        bindViews();

        cartApi = new CartApi(CartApi.CartService.class);//购物车接口
        // cartApi is registered with this fragment's lifecycle so it can follow the fragment's
        // lifecycle events.
        getLifecycle().addObserver(cartApi);

        specDialog = new SpecPopup(getActivity(), this);
        couponDialog = new CouponPopup(getActivity());
        //购物车 结算的dialog
        settleDialog = new SettleDialog(getActivity(), R.style.gmall_base_module_dialog_style);
        simpleDialog = new SimpleDialog(getActivity(), R.style.gmall_base_module_dialog_style);

        presenter = new CartActionDelegate();
        // The presenter is initialized with this fragment before either adapter receives it.
        presenter.init(this);

        //创建购物车适配器
        cartAdapter = new CartAdapter(getActivity(), presenter);
        // The invalid list shares the same presenter as its event target.
        invalidAdapter = new CartInvalidAdapter(getActivity());
        invalidAdapter.setEventCenter(presenter);

        cartAdapter.setOnCartStateChangeListener(this);//主adapter 购物车状态改变的监听

        //禁止列表自身纵向滑动
        cartRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        cartRecycler.setAdapter(cartAdapter);//购物车设置适配器

        //失效商品列表
        invalidRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        invalidRecycler.setAdapter(invalidAdapter);//失效商品列表设置适配器

        // The adapter gets the fragment's own recommendGoods list, which loadCart refills in
        // place.
        recomGoodsAdapter = new CartRecomGoodsAdapter(getContext(), recommendGoods);//创建推荐商品适配器
        recomGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//adapter的item布局点击事件

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                RecomendGoodsBean goodsBean = recommendGoods.get(position);
                GoodsDetailActivity.startMe(getActivity(), goodsBean.getGoods_id());
            }
        });

        // Recommendations use a two-column grid that, like the two lists above, doesn't scroll
        // vertically by itself.
        recommendRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recommendRecycler.setAdapter(recomGoodsAdapter);//推荐商品列表设置适配器

        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // A pull calls onPullRefresh, which reloads the goods list only.
        refreshLayout.setOnRefreshListener(layout -> onPullRefresh(layout));
        settleDialog.setOnSettleChooseListener(this);

        StatusBarUtils.fitStatusBarMargin(getActivity(), toolbarLayout);
        // With the "inActivity" argument the left button shows and finishes the host activity;
        // without it the button is hidden.
        if (getArguments() != null && getArguments().getBoolean("inActivity", false)) {
            if (getArguments() != null && getArguments().getBoolean("inActivity", false)) {
                leftLayout.setVisibility(View.VISIBLE);
                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        } else {
            leftLayout.setVisibility(View.GONE);
        }
        titleText.setText(R.string.shopping_cart);
        rightText.setText(R.string.cart_edit);
        // The ad is requested once here; loadCart does not request it again.
        loadAdvert();//请求广告图
    }

    /**
     * Called with the adapter's all-selected state; the settle count is read back from the
     * adapter, not passed in.
     */
    @Override
    public void onSelectionChanged(boolean isAllSelected) {

        setSelectAllState(isAllSelected);//设置全选按钮的状态
        setSettleCount(cartAdapter.getSelectedGoodsCount());//设置结算的数量
    }

    /**
     * Handled by deleteGoods, which sends this one goods to the favoriteGoods request.
     */
    @Override
    public void onModuleGoodsAdded(CartModule module, CartGoodsBean goods) {
        deleteGoods(module, goods);
    }

    @Override
    public void onModuleGoodsRemoved(CartModule module, CartGoodsBean goods) {
        Log.e(TAG, "onDeleteGoods");
        removeGoodsItem(module, goods);
    }

    /**
     * The batch goes to the server to redraw totals, while the settle count is updated at once
     * from the adapter.
     */
    @Override
    public void onGoodsBatchUpdated(List<CartGoodsBean> goods) {
        Log.e(TAG, "onGoodsSelectChanged");
        syncSelectedGoods(goods);//同步购物车商品的选中状态,显示总金额
        setSettleCount(cartAdapter.getSelectedGoodsCount());//设置立即结算的数量
    }

    /**
     * Stores the tapped goods and its module adapter before the spec request, so the later confirm
     * knows which row to update.
     */
    @Override
    public void onGoodsSelectChanged(CartModuleAdapter moduleAdapter, CartGoodsBean goodsBean) {
        selectedGoods = goodsBean;//点了哪个商品了
        selectedModuleAdapter = moduleAdapter;//购物车模块的适配器
        loadSpecs(goodsBean);
    }

    /**
     * Fetches coupons for the given goods ids and shows them in the coupon popup; a failure shows
     * a toast and no popup.
     */
    @Override
    public void onGoodsIdsDeleted(List<String> goodsIds) {

        showLoading();
        cartApi.getCoupons(gson.toJson(goodsIds), new BaseJYGCallback<CartCouponResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<CartCouponResult> response) {
                hideLoading();
                couponDialog.showCartCoupons(response.body().getCoupons());
                couponDialog.showPopup(rootView);
            }
        });
    }

    @Override
    public void onGoodsOperation(String operation, CartGoodsBean goodsBean) {
        changeGoodsQty(goodsBean, operation);
    }

    /**
     * With no valid goods, the bottom menu hides and the empty view depends only on the invalid
     * list. Otherwise the select-all icon is set from the counts, totals are zeroed and fetched
     * again, and the settle count is updated.
     */
    @Override
    public void onCartEmpty() {

        int selectCount = cartAdapter.getSelectedGoodsCount();//获取选择商品的数量
        int totalCount = cartAdapter.getTotalGoodsCount();//获取购物车总的商品的数量
        Log.e(TAG, "GOODS COUNT:" + totalCount);
        if (totalCount == 0) {
            updateBottomMenu(false);
            updateEmptyState(false, invalidAdapter.getItemCount() != 0);
        } else {
            // Select-all turns on only when every goods is selected: 4 of 4 sets it, 3 of 4 clears
            // it.
            if (selectCount == totalCount && (selectCount + totalCount != 0)) {
                setSelectAllState(true);
            } else {
                setSelectAllState(false);
            }
            // Totals go to zero here. The real amounts come from the summary request made next.
            resetTotals();
            refreshCartSummary();
            setSettleCount(cartAdapter.getSelectedGoodsCount());//去结算的数量
            // Promotions saved by the last removal or collect are applied once and then dropped,
            // so a later call won't apply them again.
            if (promoList != null) {
                cartAdapter.applyPromotions(promoList);
                promoList = null;
            }
        }
    }

    @Override
    public void onSettleChoosed(List<String> speciIdList, String choiceType) {

        // The spec ids picked in the settle dialog are deselected in the adapter.
        cartAdapter.deselectByIds(speciIdList);//取消这些商品的勾选
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Map<String, String> map = new HashMap<>();
        // Both the icon and its row toggle select-all.
        if (id == R.id.ivSelectAll || id == R.id.llSelectAll) {
            toggleSelectAll();//切换全选按钮的状态

        } else if (id == R.id.tvPay) {
            settle();//立即结算

        } else if (id == R.id.tvRight || id == R.id.flRight) {
            toggleEditMode();

        } else if (id == R.id.btDelete) {
            // Delete and collect refuse an empty selection with a toast; otherwise they ask for
            // confirmation, showing the count, before sending anything.
            if (cartAdapter.getSelectedGoodsCount() == 0) {
                Toast.makeText(getActivity(), "请选中要删除的商品", Toast.LENGTH_SHORT).show();
            } else {
                simpleDialog.message("确认删除这" + cartAdapter.getSelectedGoodsCount() + "件商品吗?")
                        .onCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                simpleDialog.dismiss();
                            }
                        }).onConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is read when the user confirms, not when the dialog opens.
                        deleteSelectedGoods(cartAdapter.getSelectedGoodsMap());
                        simpleDialog.dismiss();
                    }
                }).show();
            }
        } else if (id == R.id.btCollect) {
            if (cartAdapter.getSelectedGoodsCount() == 0) {
                Toast.makeText(getActivity(), "请选中要收藏的商品", Toast.LENGTH_SHORT).show();
            } else {
                simpleDialog.message("确认将这" + cartAdapter.getSelectedGoodsCount() + "件商品移入收藏夹吗?")
                        .onCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                simpleDialog.dismiss();
                            }
                        }).onConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectGoods(cartAdapter.getSelectedGoodsMap());
                        simpleDialog.dismiss();
                    }
                }).show();
            }
        } else if (id == R.id.tvDeleteInvalid) {
            deleteInvalidGoods();
        } else if (id == R.id.tvCollectInvalid) {
            collectInvalidGoods();
        } else if (id == R.id.btGoShopping) {
            MenuUtil.openPointsFragment(getContext());
        } else if (id == R.id.tv_fast_clear_cart) {
            // Fast clear selects everything in the adapter first, then sends that full selection
            // to deleteSelectedGoods without a confirmation dialog.
            cartAdapter.selectAll();
            deleteSelectedGoods(cartAdapter.getSelectedGoodsMap());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //fragment的显示和隐藏状态可以通过hidden的参数判断。
        Log.e(TAG, "Hidden State:" + hidden);
        // Showing the fragment again reloads both the list and the summary.
        if (!hidden) {
            reloadCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume reloads only the goods list. Totals follow from the summary request that
        // onCartEmpty makes once the rows are bound.
        loadCart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is reset after the view is gone; initData creates a new one when the view
        // is built again.
        presenter.reset();
    }

    @Override
    public void onRefresh() {
        // Reloads both the list and the summary, unlike onPullRefresh, which reloads only the
        // list.
        reloadCart();
    }
}
