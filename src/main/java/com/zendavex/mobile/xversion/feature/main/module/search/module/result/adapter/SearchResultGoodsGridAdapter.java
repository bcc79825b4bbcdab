/*
 * Binds search result goods to the cells of a two-column grid. Each cell gets a square image sized
 * from the screen width, margins chosen by column so the gaps match that size, and price, shop,
 * sold count and member price text. When the goods have an fimg badge, it is loaded as a bitmap
 * and placed as an image span in front of the name. A row tag guards against late loads landing on
 * a recycled row. The margin LayoutParams are built once in the constructor and shared by all
 * cells of a column.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultGoodsBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 搜索结果页面中结果展示的列表适配器（小图模式）
 */
public class SearchResultGoodsGridAdapter extends BaseQuickAdapter<SearchResultGoodsGridAdapter.AdapterItem, BaseViewHolder> {
    /**
     * Shared per column: leftMargin has left, right and bottom margins and goes to the right
     * column; rightmargin has left and bottom only and goes to the left column, giving three equal
     * horizontal gaps across a row.
     */
    private LinearLayout.LayoutParams leftMargin;
    private LinearLayout.LayoutParams rightmargin;
    private int marginPixel;
    /**
     * Only holds the params of the cell bound last; each bind fetches and changes the image's own
     * params in place.
     */
    private RelativeLayout.LayoutParams ivGoodsLayoutParams;
    private Context mContext;
    public SearchResultGoodsGridAdapter(@NonNull Context context, int layoutResId, @Nullable List<AdapterItem> data) {
        super(layoutResId, data);
        mContext = context;
        this.leftMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rightmargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // One spacing value serves every margin and the image width formula, so changing it keeps
        // both in step.
        marginPixel = context.getResources().getDimensionPixelSize(R.dimen.common_space_m);
        leftMargin.leftMargin = marginPixel;
        leftMargin.rightMargin = marginPixel;
        leftMargin.bottomMargin = marginPixel;
        rightmargin.bottomMargin = marginPixel;
        rightmargin.leftMargin = marginPixel;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // Null items bind nothing, so the row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        AppCompatImageView ivGoods = helper.getView(R.id.iv_search_result_goods);
        AppCompatTextView tvCompanyName = helper.getView(R.id.tv_search_result_goods_company);
        AppCompatTextView tvBuyCount = helper.getView(R.id.tv_search_result_goods_buy_count);
        tvCompanyName.setVisibility(TextUtils.isEmpty(item.getEntity().getCompany_name()) ? View.GONE : View.VISIBLE);
        //购买人数为0 则隐藏
        if("0".equals(item.getEntity().getQty_sell())){
            tvBuyCount.setVisibility(View.GONE);
        }else
        {
            tvBuyCount.setVisibility(View.VISIBLE);
        }
        ivGoodsLayoutParams = (RelativeLayout.LayoutParams) ivGoods.getLayoutParams();

        // Screen width minus the three gaps, halved. Math.ceil wraps only the subtraction, so the
        // int cast truncates the half: a 1080-pixel width with 25-pixel spacing gives (1080 - 75)
        // / 2 = 502.5, which becomes 502. Height equals width, keeping the image square.
        ivGoodsLayoutParams.width = (int) (Math.ceil(PullToRefreshUtils.getScreenWidth(mContext) - (marginPixel*3))/2d);	// 计算图片的高和宽
        ivGoodsLayoutParams.height = ivGoodsLayoutParams.width;
        // The name is set directly. With fimg it is replaced by the labelled name when the bitmap
        // loads for the item still bound to this row.
        final View tvGoodsName = helper.getView(R.id.tv_search_result_goods_name);
        // The bound item is tagged on the name view so the async bitmap callback can check that
        // this row still shows the same item.
        tvGoodsName.setTag(R.id.tv_search_result_goods_name, item);
        helper.setText(R.id.tv_search_result_goods_name, item.getEntity().getName());
        if (!TextUtils.isEmpty(item.getEntity().getFimg())) {
            // Loaded as a bitmap rather than into a view because it becomes a span inside the name
            // text.
            Glide.with(mContext).asBitmap().load(item.getEntity().getFimg()).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A recycled row now bound to another item fails this identity check, so a
                    // late bitmap does not overwrite the newer name.
                    if (tvGoodsName.getTag(R.id.tv_search_result_goods_name) != item) {
                        return;
                    }
                    Drawable bitmapDrawable = new BitmapDrawable(resource);
                    // The badge is drawn at 23 by 15 dp, whatever the bitmap's own size.
                    bitmapDrawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 23), DensityUtils.dp2px(mContext, 15));
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);

                    // The span covers only the first of the two leading spaces, so the image
                    // replaces it and the second space separates the badge from the name.
                    SpannableString spannableString = new SpannableString("  "+item.entity.getName());
                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_search_result_goods_name, spannableString);
                }
            });
        }
        //左右列内边距处理
        if (helper.getLayoutPosition() % 2 != 0){
            helper.itemView.setLayoutParams(leftMargin);
        }else {
            helper.itemView.setLayoutParams(rightmargin);
        }

        LinearLayoutCompat llJinfenjiaContainer = helper.getView(R.id.ll_search_result_jinfenjia);
        // Price and company text are set on every bind, including when the company view is hidden.
        helper.setText(R.id.tv_search_result_goods_price,"￥"+item.getEntity().getS_price())
                .setText(R.id.tv_search_result_goods_company,item.getEntity().getCompany_name())
                .setText(R.id.tv_search_result_goods_buy_count,item.getEntity().getQty_sell()+"人已买");
        //处理会员价 会员商品显示会员价信息 非会员商品不显示
        if("1".equals(item.getEntity().getIs_vip_good())){

            llJinfenjiaContainer.setVisibility(View.VISIBLE);
            // A discount value is shown as a whole number after multiplying by 100, e.g. "0.85"
            // gives 85. A null or non-numeric value hides the member price block instead of
            // failing the bind.
            if("discount".equals(item.getEntity().getVip_price_type())){
                //显示多少折
                try {
                    helper.setText(R.id.tv_jinfenjia,String.format("%s折",new BigDecimal(item.getEntity().getVip_discount()).multiply(BigDecimal.valueOf(100)).intValue()));
                } catch (NumberFormatException | NullPointerException e) {
                    llJinfenjiaContainer.setVisibility(View.GONE);
                }
            }else if("cash".equals(item.getEntity().getVip_price_type())){
                helper.setText(R.id.tv_jinfenjia,"￥"+item.getEntity().getVip_price());
            }
        }else {
            llJinfenjiaContainer.setVisibility(View.GONE);
        }

        // The main image loads into the resized square view for every item, whether or not it has
        // a badge.
        Glide.with(mContext).load(item.getEntity().getImg()).into(ivGoods);
    }

    /**
     * Wraps one goods bean; the wrapper instance is what the bind-time tag check compares by
     * identity.
     */
    public static class AdapterItem {
        SearchResultGoodsBean entity;

        public AdapterItem(SearchResultGoodsBean entity) {
            this.entity = entity;
        }

        public SearchResultGoodsBean getEntity() {
            return entity;
        }

        public void setEntity(SearchResultGoodsBean entity) {
            this.entity = entity;
        }
    }
}
