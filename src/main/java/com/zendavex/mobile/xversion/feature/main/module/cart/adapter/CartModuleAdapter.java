/*
 * Shows one cart module as a RecyclerView list that mixes promotion title rows with goods rows,
 * and tracks how many goods are selected. Goods rows show the image, price by pay way, VIP label,
 * flash-sale countdown, quantity stepper and swipe delete/collect actions. Clicks on a row are
 * passed to the CartActionDelegate set through setEventCenter. Selection changes update
 * selectedCount and the goods' "1"/"0" flags, refresh the list, tell the listener, and usually
 * report the changed goods as a batch. setEventCenter and setOnGoodsSelectChangeListener must be
 * called before setData, binding or any toggle, because those paths call both without null checks.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.cart.presenter.CartActionDelegate;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.activity.MakeupOrderActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityDesc;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.CartModuleLayout;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.NumberView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "CartModuleAdapter";

    /**
     * onSelectChanged receives whether the touched goods ended up selected and whether every goods
     * row is now selected; onSelectAllChanged is only called from setData.
     */
    public interface OnGoodsSelectChangeListener {
        void onSelectChanged(boolean isCurrentSelected, boolean isEnableSelectAll);

        void onSelectAllChanged(boolean isAllSelected);
    }

    private Context context;
    /**
     * Holds title rows and goods rows in display order, so adapter positions index straight into
     * it.
     */
    private List<CartGoodsBean> goodsList;
    /**
     * Not the current selection but the goods whose flag changed in the last select, unselect or
     * toggle call; it is sent to the event center as a batch.
     */
    private List<CartGoodsBean> selectedList;
    private LayoutInflater inflater;
    /**
     * selectedCount and totalCount count goods rows only, never title rows; select-all is detected
     * by comparing the two.
     */
    private int selectedCount;
    private int totalCount;
    private OnGoodsSelectChangeListener listener;

    private CartActionDelegate eventCenter;

    private int vipOnlyHeight;
    private int vipOnlyWidth;

    /**
     * getItemViewType returns TYPE_TITLE for rows whose isTitle() is true and TYPE_GOODS for all
     * others.
     */
    private static final int TYPE_TITLE = 0, TYPE_GOODS = 1;

    public CartModuleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodsList = new ArrayList<>();
        this.selectedList = new ArrayList<>();
        this.vipOnlyHeight = context.getResources().getDimensionPixelOffset(R.dimen.height_cart_vip_only);
        this.vipOnlyWidth = context.getResources().getDimensionPixelOffset(R.dimen.width_cart_vip_only);
    }


    /**
     * Sets every view of the row on each bind because holders are recycled, so each branch below
     * must set visibility and text for both of its cases.
     */
    private void bindGoods(GoodsViewHolder holder, final int position) {
        final CartGoodsBean goods = goodsList.get(position);

        if (!StringUtils.isEmpty(goods.getActionName())) {
            holder.offlinePromotionLayout.setVisibility(View.VISIBLE);
            holder.offlinePromotionText.setText(goods.getActionName());
        } else {
            holder.offlinePromotionLayout.setVisibility(View.GONE);
        }

        // The selected flag is the string "1" or "0", not a boolean; any value other than "1"
        // shows the unselected icon.
        if (goods.getSelected().equals("1")) {  //选中
            holder.rightImage.setImageResource(R.drawable.goods_selected);
        } else {
            holder.rightImage.setImageResource(R.drawable.goods_normal);
        }

        if (goods.isLastOne())
            holder.divider.setVisibility(View.GONE);
        else {
            holder.divider.setVisibility(View.GONE);
        }

        // Glide applies a 30 px rounded-corner transform to the goods image.
        RequestOptions options = new RequestOptions().bitmapTransform(
                new RoundedCorners(30));
        Glide.with(context)
                .load(goods.getB_img())
                .apply(options)
                .into(holder.goodsImage);

        // A non-zero flash-sale end time takes precedence over the VIP price flags, so flash-sale
        // goods never show the VIP label.
        if (0 != goods.getQianggou_etime()) {  //抢购活动， 不需要商品名称标签
            holder.nameText.setText(goods.getGoods_name());
            holder.vipDiscountLayout.setVisibility(View.GONE);
        } else if ("1".equals(goods.getIs_use_vip_price())) {
            if ("discount".equals(goods.getVip_price_type())) {  //会员折扣
                holder.vipDiscountLayout.setVisibility(View.VISIBLE);
                try {
                    // vip_discount is read as a fraction and shown as a whole number: "0.85" times
                    // 100 is 85, shown as "85折"; "0.855" gives 85.5, which intValue truncates to
                    // 85. A value that does not parse, or a null, hides the label instead of
                    // failing the bind.
                    BigDecimal discountBig = new BigDecimal(goods.getVip_discount());
                    discountBig = discountBig.multiply(BigDecimal.valueOf(100));
                    holder.vipDiscountText.setText(String.format("%s折", discountBig.intValue()));
                } catch (NumberFormatException | NullPointerException e) {
                    holder.vipDiscountLayout.setVisibility(View.GONE);
                }
                holder.nameText.setText(goods.getGoods_name());
            } else {
                holder.vipDiscountLayout.setVisibility(View.VISIBLE);
                holder.vipDiscountText.setText("专享价");
                holder.vipDiscountText.setTextColor(context.getResources().getColor(R.color.gvip_zhuanxiangjia));
                holder.vipDiscountText.setBackground(context.getResources().getDrawable(R.drawable.bg_vip_txt_right2));
                holder.nameText.setText(goods.getGoods_name());
            }
        } else {
            holder.vipDiscountLayout.setVisibility(View.GONE);
            holder.nameText.setText(goods.getGoods_name());
        }

        holder.specButton.setText(String.format("商品规格：%s %s", goods.getSpec1_value(), goods.getSpec2_value()));

        holder.specButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventCenter.notifyGoodsSelectChanged(CartModuleAdapter.this, goods);
            }
        });

        // Cash price is the default; a pay_way of "pure_cash", "pure_point" or "mix" picks the
        // text below, and any other value keeps this one.
        holder.priceText.setText(String.format("¥%s", goods.getPrice()));   //设置财富支付方式

        if ("pure_cash".equals(goods.getPay_way())) {
            holder.priceText.setText(String.format("¥%s", goods.getPrice()));
        } else if ("pure_point".equals(goods.getPay_way())) {
            holder.priceText.setText(String.format("积分%s", (goods.getPure_point())));
        } else if ("mix".equals(goods.getPay_way())) {
            holder.priceText.setText(String.format("¥%s+积分%s", goods.getMix_cash(), goods.getMix_point()));
        }

        // qty must be an integer string, or parseInt throws while binding.
        holder.numberView.setNumber(Integer.parseInt(goods.getQty()));

        holder.numberView.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(String operation, int num) {
                // The stepper's operation string is passed through unchanged, so the event center
                // decides what each operation means.
                eventCenter.notifyGoodsOperation(operation, goods);
            }

            @Override
            public void onMinReached() {
                Toast.makeText(context, "不能再减咯~", Toast.LENGTH_SHORT).show();
            }
        });

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; the row and the rich image
                // both toggle the same goods.
                toggleSelect(position);
            }
        });

        holder.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(position);
            }
        });

        //滑动状态显示
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        //商品详情跳转
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.startMe(context, goods.getGoods_id());
            }
        });

        //删除
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知模块，删除模块中的该商品
                eventCenter.notifyModuleGoodsRemoved(((CartModuleLayout) listener).getData(), goods);
            }
        });
        //收藏到我的收藏
        holder.collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventCenter.notifyModuleGoodsAdded(((CartModuleLayout) listener).getData(), goods);
            }
        });

        if (0 != goods.getQianggou_etime()) {  //抢购活动
            holder.countDownText.setVisibility(View.VISIBLE);
            // Countdown text is built once per bind from the end-time value and does not tick by
            // itself.
            holder.countDownText.setText(String.format("抢购 | 距结束还剩%s", formatCountDown(goods.getQianggou_etime())));
        } else {
            holder.countDownText.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the value as seconds, drops leftover seconds and whole days, and zero-pads to two
     * digits. For example, 90061 s is 1501 min, giving minute 1501 % 60 = 1 and hour 25 % 24 = 1,
     * so the result is "01时01分".
     */
    private String formatCountDown(long timeSecond) {
        long timeMinus = timeSecond / 60;
        String min = "" + (int) (timeMinus % 60);
        String hour = "" + (int) (timeMinus / 60 % 24);
        StringBuilder sb = new StringBuilder();
        if(hour.length()==1)hour = "0"+hour;
        sb.append(hour).append("时");
        if(min.length()==1)min = "0"+min;
        sb.append(min).append("分");
        return sb.toString();
    }

    /**
     * 取消全部选择
     *
     * @param isNotifyRealCenter :true表示将变化的商品上报到购物车中心
     */
    public void unSelectAll(boolean isNotifyRealCenter) {
        Log.e(TAG, "unSelectAll");

        selectedList.clear();  //变化的商品集合清空

        for (CartGoodsBean goods : goodsList) {
            // Title rows and goods that are already "0" are skipped, so selectedList ends up with
            // only the goods whose flag actually changed.
            if (!goods.isTitle() && !"0".equals(goods.getSelected())) {
                goods.setSelected("0");
                goods.setSelected("0");  //一次性取消选择所有商品

                // 取消选择的商品加入集合，上报到购物车中心
                selectedList.add(goods);
            }
        }
        // Safe to zero outright because every goods row is now "0".
        selectedCount = 0;   //数量清0
        notifyDataSetChanged();
        if (isNotifyRealCenter) {
            //上报变化的商品集合
            eventCenter.notifyGoodsBatchUpdated(selectedList);
        }
    }

    /**
     * 根据商品id取消部分选择
     */
    public void unSelectByIds(List<String> goodsIds) {
        // Matches on goods_speci_id, not goods_id. Each match still selected lowers selectedCount by one.
        selectedList.clear(); //选中集合清空

        for (String goodsId : goodsIds) {   //模块返回一些商品id
            for (CartGoodsBean goods : goodsList) {  //根据id，去模块对象中修改选择状态，并添加到选中集合
                // A goods row only lowers selectedCount if it was "1", so ids whose goods are
                // already unselected leave the count alone.
                if (goodsId.equals(goods.getGoods_speci_id())) {
                    if ("1".equals(goods.getSelected()))
                        selectedCount--;  //选中数量对应减少
                    goods.setSelected("0");
                    selectedList.add(goods);
                }
            }
        }
        notifyDataSetChanged();  //展示不同
        // Reports as an unselect, and select-all is true only if the count still equals
        // totalCount, for example when totalCount is 0.
        listener.onSelectChanged(false, selectedCount == totalCount);

        //上报变化的商品集合
        eventCenter.notifyGoodsBatchUpdated(selectedList);
    }

    public List<CartGoodsBean> getData() {
        return goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (goodsList.get(position).isTitle())
            return TYPE_TITLE;
        else
            return TYPE_GOODS;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder created for the row's view type.
        if (holder instanceof GoodsViewHolder)
            bindGoods((GoodsViewHolder) holder, position);
        else if (holder instanceof TitleViewHolder) {
            final ActivityDesc activityDesc = goodsList.get(position).getActivityDesc();
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // isMeet is set by updatePromos and decides between the met and not-yet-met caption
            // and action text.
            if (activityDesc.isMeet()) {
                titleHolder.nameText.setText(String.format("【已享受】%s", activityDesc.getName()));
                titleHolder.operationText.setText("再逛逛");
            } else {
                titleHolder.nameText.setText(String.format("【以下商品享受】%s", activityDesc.getName()));
                titleHolder.operationText.setText("去凑单");
            }

            // Calls the event center during bind, so setEventCenter must run before the first
            // layout of a module that has title rows.
            titleHolder.labelText.setText(eventCenter.getPromoType(activityDesc.getDiscount_type()));

            // The action area and its text both open the same activity for this promotion id, so a
            // tap on either works.
            titleHolder.operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeupOrderActivity.startMe(context, activityDesc.getId());
                }
            });

            titleHolder.operationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeupOrderActivity.startMe(context, activityDesc.getId());
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new GoodsViewHolder(inflater.inflate(R.layout.item_cart_goods, parent, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_cart_goods_title, parent, false));
        }

        // getItemViewType only yields the two types above, so this line is not reached.
        return null;
    }

    /**
     * Only title rows carry an ActivityDesc. With no promos, every title is marked not met.
     */
    public void updatePromos(List<ActivityDesc> promos) {
        if (promos.size() == 0) {
            for (CartGoodsBean goods : goodsList) {
                if (goods.isTitle())
                    goods.getActivityDesc().setMeet(false);
            }
        } else {
            for (CartGoodsBean goods : goodsList) {
                if (goods.isTitle()) {
                    // A title ends up met only if its id matches some promo: a match sets true and
                    // stops, while each miss before it sets false. With promos [A, B], title B is
                    // set false on A and then true on B.
                    for (ActivityDesc activityDesc : promos) {
                        if (goods.getActivityDesc().getId().equals(activityDesc.getId())) {
                            goods.getActivityDesc().setMeet(true);
                            break;
                        } else
                            goods.getActivityDesc().setMeet(false);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not shown, and it resets both counters before counting again.
     */
    public void setData(List<CartGoodsBean> goodsList) {
        Log.e(TAG, "setData");
        selectedCount = 0;
        totalCount = 0;
        this.goodsList.clear();
        this.selectedList.clear();
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();

        // totalCount counts goods rows and selectedCount counts those flagged "1"; for example, 2
        // titles, 5 goods and 3 selected give 5 and 3.
        for (CartGoodsBean goods : this.goodsList) {
            if (!goods.isTitle()) {
                totalCount++;

                if ("1".equals(goods.getSelected()))
                    selectedCount++;
            }
        }
        // An empty module gives 0 == 0, so it reports all selected.
        if (totalCount == selectedCount) {
            listener.onSelectAllChanged(true);
        } else {
            listener.onSelectAllChanged(false);
        }
    }

    /**
     * 商品选择状态发生变化
     */
    public void setOnGoodsSelectChangeListener(OnGoodsSelectChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * 选中的商品
     */
    public List<CartGoodsBean> getSelectedGoods() {
        // Rebuilds the list from the current flags on every call, unlike getSelectedList, which
        // returns only the last changed batch.
        List<CartGoodsBean> selectedGoods = new ArrayList<>();
        for (CartGoodsBean goods : goodsList) {
            if (!goods.isTitle() && "1".equals(goods.getSelected()))
                selectedGoods.add(goods);
        }
        return selectedGoods;
    }

    /**
     * 选中的商品改变，即有选择变化
     */
    public List<CartGoodsBean> getSelectedList() {
        return selectedList;
    }

    /**
     * 上报该模块中商品id集合，从购物车中心删除。
     */
    public void reportGoodsIds() {
        // Collects goods_id of every goods row, while unSelectByIds matches on goods_speci_id.
        List<String> ids = new ArrayList<>(); //将该模块下所有商品的id，加入集合，上报到购物车中心

        for (CartGoodsBean goods : goodsList) {
            if (!goods.isTitle())
                ids.add(goods.getGoods_id());
        }
        eventCenter.notifyGoodsIdsDeleted(ids);
    }

    /**
     * 选择全部商品
     */
    public void selectAll(boolean isNotifyRealCenter) {
        selectedList.clear();

        for (CartGoodsBean goods : goodsList) {
            // Only goods not yet "1" are flagged and added, so the reported batch contains just
            // the goods that changed.
            if (!goods.isTitle() && !"1".equals(goods.getSelected())) {
                goods.setSelected("1");

                //选择状态变化的商品加入集合，上报到购物车中心
                selectedList.add(goods);
            }
        }
        // Valid because every goods row is now "1".
        selectedCount = totalCount;  //选中数量，改为商品总数
        notifyDataSetChanged();

        if (isNotifyRealCenter) {
            //上报变化的商品集合
            eventCenter.notifyGoodsBatchUpdated(selectedList);
        }
    }

    public void setEventCenter(CartActionDelegate cartEventCenter) {
        this.eventCenter = cartEventCenter;
    }

    /**
     * 选择/取消选择
     */
    public void toggleSelect(int position) {
        CartGoodsBean goods = goodsList.get(position);
        // Flips the flag with |x − 1|: "0" gives 1 and "1" gives 0.
        int selected = Math.abs(Integer.parseInt(goods.getSelected()) - 1);   //0和1互换

        goods.setSelected(String.valueOf(selected));
        if (selected == 1) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        notifyDataSetChanged();
        // The listener is told before the change is reported, and select-all holds when the new
        // count equals totalCount.
        listener.onSelectChanged(selected == 1, selectedCount == totalCount);

        //重新设置该集合，只包含本次变化的商品
        selectedList.clear();
        selectedList.add(goods);

        //上报变化的商品集合
        eventCenter.notifyGoodsBatchUpdated(selectedList);
    }

    /**
     * Caches the title row's views, looked up by id once when the holder is created.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView operationText;
        public TextView labelText;

        public RelativeLayout operationLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            operationText = itemView.findViewById(R.id.tvOperation);
            labelText = itemView.findViewById(R.id.tvLabel);
            operationLayout = itemView.findViewById(R.id.rlOperation);
        }
    }

    /**
     * Caches the goods row's views once per inflated item_cart_goods layout so bindGoods does no
     * lookups.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView rightImage, goodsImage;
        TextView nameText, specButton, priceText, collectText, deleteText, labelText, countDownText, vipDiscountText;
        NumberView numberView;
        LinearLayout selectLayout, contentLayout, vipDiscountLayout;
        SwipeLayout swipeLayout;
        View divider;
        RelativeLayout offlinePromotionLayout;
        TextView offlinePromotionText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rightImage = itemView.findViewById(R.id.ivRight3);
            selectLayout = itemView.findViewById(R.id.llSelect);
            goodsImage = itemView.findViewById(R.id.ivGoodsImg);
            nameText = itemView.findViewById(R.id.tvName);
            specButton = itemView.findViewById(R.id.btSpec);
            priceText = itemView.findViewById(R.id.tvPrice);
            numberView = itemView.findViewById(R.id.numberView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            deleteText = itemView.findViewById(R.id.tvDelete);
            collectText = itemView.findViewById(R.id.tvCollect);
            labelText = itemView.findViewById(R.id.tvLabel);
            contentLayout = itemView.findViewById(R.id.llGoodsContent);
            divider = itemView.findViewById(R.id.divider);
            countDownText = itemView.findViewById(R.id.tvCountDown);
            vipDiscountLayout = itemView.findViewById(R.id.llVipDiscount);
            vipDiscountText = itemView.findViewById(R.id.tvVipDiscount);
            offlinePromotionLayout = itemView.findViewById(R.id.rl_offline_promotion);
            offlinePromotionText = itemView.findViewById(R.id.tv_offline_promotion_desc);
        }
    }
}
