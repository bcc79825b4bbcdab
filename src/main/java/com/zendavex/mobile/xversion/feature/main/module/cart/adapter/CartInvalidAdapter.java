/*
 * Lists goods as rows showing an image with rounded corners and a name, backed by a list that the
 * adapter owns and that setData, removeGoods and removeGoodsList rewrite in place.
 * onBindViewHolder stores each row's position in the item view's tag, and the delete and collect
 * listeners read the tag back to pick the good they send to the CartActionDelegate. Both of those
 * send null as the module. setEventCenter has to be called before those buttons are tapped, and
 * the more-goods button opens the points page.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.cart.presenter.CartActionDelegate;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class CartInvalidAdapter extends RecyclerView.Adapter<CartInvalidAdapter.InvalidGoodsViewHolder> {

    private Context context;
    private List<CartGoodsBean> goods = new ArrayList<>();
    private LayoutInflater inflater;
    private CartActionDelegate eventCenter;

    public CartInvalidAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live backing list; changes made to it bypass notifyDataSetChanged.
     */
    public List<CartGoodsBean> getData() {
        return goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void removeGoods(CartGoodsBean goodsBean) {
        goods.remove(goodsBean);
        notifyDataSetChanged();
    }
    /**
     * removeAll drops every element equal to one in goodsList, duplicates included.
     */
    public void removeGoodsList(List<CartGoodsBean> goodsList){
        goods.removeAll(goodsList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InvalidGoodsViewHolder holder, int position) {
        // Every data change calls notifyDataSetChanged, so all rows rebind and their position tags
        // stay current for the click listeners.
        holder.itemView.setTag(position);
        CartGoodsBean list = goods.get(position);
        // A new options object with a corner radius of 30 pixels is built on every bind.
        RequestOptions rq = new RequestOptions().bitmapTransform(new RoundedCorners(30));
        Glide.with(context).load(list.getB_img()).apply(rq).into(holder.goodsImage);
        holder.nameText.setText(list.getGoods_name());
    }

    @Override
    public InvalidGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvalidGoodsViewHolder(inflater.inflate(R.layout.item_cart_invalid_goods, parent, false));
    }

    /**
     * Copies into the existing list, so a reference obtained from getData keeps pointing at the
     * current data.
     */
    public void setData(List<CartGoodsBean> list) {
        goods.clear();
        goods.addAll(list);
        notifyDataSetChanged();
    }

    public void setEventCenter(CartActionDelegate mCartEventCenter) {
        this.eventCenter = mCartEventCenter;
    }

    class InvalidGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, deleteButton, moreGoodsButton, collectButton;
        ImageView goodsImage;
        SwipeLayout swipeLayout;
        /**
         * Listeners are attached once per holder and look up the good at click time through the
         * tag, so a recycled holder acts on whatever row it was last bound to.
         */
        public InvalidGoodsViewHolder(final View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.ivGoodsImg);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            deleteButton = itemView.findViewById(R.id.tvDelete);
            collectButton = itemView.findViewById(R.id.tvCollect);
            nameText = itemView.findViewById(R.id.tvName);
            moreGoodsButton = itemView.findViewById(R.id.btMoreGoods);
            moreGoodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuUtil.openPointsFragment(context);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) itemView.getTag();
                    // The module argument is null; only the good itself is passed on.
                    eventCenter.notifyModuleGoodsRemoved(null, goods.get(position));
                }
            });
            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) itemView.getTag();
                    eventCenter.notifyModuleGoodsAdded(null, goods.get(position));
                }
            });
        }
    }
}
