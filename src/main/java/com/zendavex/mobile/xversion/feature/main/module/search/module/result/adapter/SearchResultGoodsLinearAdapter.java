/*
 * Binds search-result goods, each wrapped in AdapterItem, to rows of the layout whose id the
 * caller passes. The constructor reads sizes and icons from resources once and builds the shared
 * ImageSpans and row LayoutParams. BaseQuickAdapter then calls convert for each bound row, which
 * reads the wrapped SearchResultGoodsBean to set visibility, the name with an optional tag icon,
 * price, company, sales count, image and the VIP block. Values are compared as text, and only the
 * VIP discount is parsed as a number.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter;

import android.content.Context;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultGoodsBean;

import java.math.BigDecimal;
import java.util.List;

public class SearchResultGoodsLinearAdapter
        extends BaseQuickAdapter<SearchResultGoodsLinearAdapter.AdapterItem, BaseViewHolder> {

    private int marginPixel;
    private LinearLayout.LayoutParams leftMargin;
    private LinearLayout.LayoutParams rightmargin;
    private RelativeLayout.LayoutParams ivGoodsLayoutParams;
    private Context mContext;

    private int tagWidth;
    private int tagWidth2;
    private int tagHeight;
    /**
     * Built once in the constructor and reused for every row; convert attaches at most one of them
     * to each name, chosen by goods_tag.
     */
    private ImageSpan hwgTagSpan;
    private ImageSpan gmartTagSpan;
    private ImageSpan zhuanguiTagSpan;
    private ImageSpan selfTagSpan;

    public SearchResultGoodsLinearAdapter(@NonNull Context context, int layoutResId, @Nullable List<AdapterItem> data) {
        super(layoutResId, data);
        this.mContext = context;
        leftMargin = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightmargin = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        marginPixel = context.getResources().getDimensionPixelSize(R.dimen.common_space_m);
        rightmargin.leftMargin = marginPixel;
        rightmargin.bottomMargin = marginPixel;
        leftMargin.rightMargin = marginPixel;
        leftMargin.bottomMargin = marginPixel;
        leftMargin.leftMargin = marginPixel;


        tagWidth = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_width);
        tagWidth2 = context.getResources().getDimensionPixelSize(R.dimen.common_space_40);
        tagHeight = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_height);
        Drawable hwgIcon = context.getResources().getDrawable(R.drawable.icon_tag_hwg);
        Drawable csIcon = context.getResources().getDrawable(R.drawable.icon_tag_cs);
        Drawable zgIcon = context.getResources().getDrawable(R.drawable.icon_tag_zg);
        Drawable zyIcon = context.getResources().getDrawable(R.drawable.icon_tag_zy);
        // A span draws its drawable at the drawable's bounds, which start at zero size, so bounds
        // are set before wrapping; the hwg icon gets tagWidth2 as its width, the other three get
        // tagWidth.
        hwgIcon.setBounds(0, 0, tagWidth2, tagHeight);
        csIcon.setBounds(0, 0, tagWidth, tagHeight);
        zgIcon.setBounds(0, 0, tagWidth, tagHeight);
        zyIcon.setBounds(0, 0, tagWidth, tagHeight);


        hwgTagSpan = new ImageSpan(hwgIcon);
        gmartTagSpan = new ImageSpan(csIcon);
        zhuanguiTagSpan = new ImageSpan(zgIcon);
        selfTagSpan = new ImageSpan(zyIcon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // A null item returns before any view is touched, so the holder keeps what it last showed.
        if (item == null) {
            return;
        }
        AppCompatImageView ivGoods = helper.getView(R.id.iv_search_result_goods);
        AppCompatTextView tvCompany = helper.getView(R.id.tv_search_result_goods_company);
        AppCompatTextView tvBuyCount = helper.getView(R.id.tv_search_result_goods_buy_count);

        // Visibility is set on every bind, not only when hiding, because holders are reused: a row
        // that hid its company line must show it again for the next item. Only the exact text "0"
        // hides the sales count.
        tvCompany.setVisibility(TextUtils.isEmpty(item.getEntity().getCompany_name()) ? View.GONE : View.VISIBLE);
        tvBuyCount.setVisibility("0".equals(item.getEntity().getQty_sell()) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(item.getEntity().getGoods_tag())) {
            helper.setText(R.id.tv_search_result_goods_name, item.getEntity().getName());
        } else {
            // Two leading spaces: the span replaces only the first character with the icon, and
            // the second stays as a gap before the name. If goods_tag matches none of the four
            // resource strings, no span is set and the name shows after two plain spaces.
            SpannableString spannableString = new SpannableString("  " + item.getEntity().getName());
            if (mContext.getString(R.string.goods_type_sea).equals(item.getEntity().getGoods_tag())) {
                spannableString.setSpan(hwgTagSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mContext.getString(R.string.goods_type_self).equals(item.getEntity().getGoods_tag())) {
                spannableString.setSpan(selfTagSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mContext.getString(R.string.goods_type_zhuangui).equals(item.getEntity().getGoods_tag())) {
                spannableString.setSpan(zhuanguiTagSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mContext.getString(R.string.goods_type_gmart).equals(item.getEntity().getGoods_tag())) {
                spannableString.setSpan(gmartTagSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_search_result_goods_name, spannableString);
        }


        // Every row gets the one leftMargin instance from the constructor, with marginPixel on its
        // left, right and bottom, so changing its fields changes the margins of all rows.
        helper.itemView.setLayoutParams(leftMargin);

        LinearLayoutCompat llJinfenjia = helper.getView(R.id.ll_search_result_jinfenjia);

        helper.setText(R.id.tv_search_result_goods_price, "￥" + item.getEntity().getS_price())
                .setText(R.id.tv_search_result_goods_company, item.getEntity().getCompany_name())
                .setText(R.id.tv_search_result_goods_buy_count, item.getEntity().getQty_sell() + "人已买");

        // Glide ties the load to mContext's lifecycle and replaces any earlier request on ivGoods,
        // so a recycled row does not end up with the previous item's image.
        Glide.with(mContext)
                .load(item.getEntity().getImg())
                .into(ivGoods);

        // Only the exact text "1" shows the block. It is made visible before the type check so the
        // discount branch can still hide it on bad input; for a type other than "discount" or
        // "cash" it stays visible and this bind sets no text in tv_jinfenjia.
        if ("1".equals(item.getEntity().getIs_vip_good())) {
            llJinfenjia.setVisibility(View.VISIBLE);

            if ("discount".equals(item.getEntity().getVip_price_type())) {
                // vip_discount is read as a fraction and truncated after scaling: "0.85" becomes
                // 85 and shows "85折", and "0.859" also shows 85. Null or non-numeric text hides
                // the VIP block.
                try {
                    // BigDecimal keeps the decimal text exact before scaling: "0.29" times 100 is
                    // exactly 29.00 and shows 29, whereas the double product 0.29 * 100 is
                    // 28.999999999999996 and would truncate to 28.
                    helper.setText(R.id.tv_jinfenjia, String.format("%s折",
                            new BigDecimal(item.getEntity().getVip_discount())
                                    .multiply(BigDecimal.valueOf(100))
                                    .intValue()));
                } catch (NumberFormatException | NullPointerException e) {
                    llJinfenjia.setVisibility(View.GONE);
                }
            } else if ("cash".equals(item.getEntity().getVip_price_type())) {
                helper.setText(R.id.tv_jinfenjia, "￥" + item.getEntity().getVip_price());
            }
        } else {
            llJinfenjia.setVisibility(View.GONE);
        }

    }


    /**
     * Wraps one SearchResultGoodsBean for this adapter; convert calls getEntity() without a null
     * check, so every bound item needs a non-null entity.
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
