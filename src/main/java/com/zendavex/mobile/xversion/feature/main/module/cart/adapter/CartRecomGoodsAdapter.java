/*
 * Binds recommended goods into a two-column grid of cards using BaseQuickAdapter's single item
 * layout. Each card gets a square image sized from the screen width, the price, and a
 * struck-through show price. Goods with a type get a small tag image in front of the name, loaded
 * on its own by Glide. The shared margin objects alternate by layout position, so the two columns
 * get different side margins.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.RecomendGoodsBean;

import java.util.List;

public class CartRecomGoodsAdapter extends BaseQuickAdapter<RecomendGoodsBean, BaseViewHolder> {
    private int spacing;
    /**
     * Odd layout positions get left, right and bottom margins; even positions get only left and
     * bottom margins.
     */
    private LinearLayout.LayoutParams oddItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams evenItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams imageParams;

    public CartRecomGoodsAdapter(Context context, @Nullable List<RecomendGoodsBean> data) {
        super(R.layout.item_cart_recommend_goods, data);
        // common_space_m is the one spacing used both for card margins and for the image width
        // calculation.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.common_space_m);
        // 设置左右两列条目的边距
        oddItemParams.rightMargin = spacing;
        oddItemParams.bottomMargin = spacing;
        oddItemParams.leftMargin = spacing;

        evenItemParams.leftMargin = spacing;
        evenItemParams.bottomMargin = spacing;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendGoodsBean goods) {
        ImageView goodsImage = helper.getView(R.id.ivGoods);
        imageParams = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();
        // Takes the screen width minus three spacings and splits it in two; with a 1080 px screen
        // and 30 px spacing, 1080 − 90 = 990 and 990 / 2.0 = 495 px for both width and height.
        imageParams.width = (int) (Math.ceil(PullToRefreshUtils.getScreenWidth(mContext) - spacing * 3) / 2.0);
        imageParams.height = imageParams.width;

        Glide.with(mContext)
                .load(goods.getImg_url())
                .into(goodsImage);

        helper.setText(R.id.tvPrice, "¥ " + goods.getPrice());

        TextView showPriceTextView = helper.getView(R.id.tvShowPrice);
        // ORs in the strike-through flag, which leaves the paint's other flags unchanged and has
        // no further effect on a recycled view that already has it.
        showPriceTextView.getPaint().setFlags(showPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
        showPriceTextView.setText(goods.getShow_price());

        // Goods with a type get a tag image before the name. The plain name is shown first and is
        // replaced by the tagged name when the bitmap arrives for the goods still bound to the row.
        final TextView goodsNameView = helper.getView(R.id.tvGoodsName);
        goodsNameView.setTag(R.id.tvGoodsName, goods);
        goodsNameView.setText(goods.getGoods_name());
        if (!TextUtils.isEmpty(goods.getType())){

            Glide.with(mContext)
                    .asBitmap()
                    .load(goods.getFimg())
                    .apply(new RequestOptions().centerCrop())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The row may have been rebound to other goods before the bitmap
                            // arrived; the identity check drops stale bitmaps so they do not land
                            // on the wrong name.
                            if (goodsNameView.getTag(R.id.tvGoodsName) != goods) {
                                return;
                            }
                            Drawable drawable = new BitmapDrawable(resource);
                            // The drawable is bounded to 23 by 15 dp so the span has a fixed size
                            // next to the text.
                            drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 23), DensityUtils.dp2px(mContext, 15));   //需要设置Bounds否则不会显示
                            ImageSpan imageSpan = new ImageSpan(drawable);
                            // The two leading spaces give the span a character to replace: the
                            // image covers index 0 and index 1 stays as a gap before the name.
                            SpannableString spannableString = new SpannableString("  " + goods.getGoods_name());
                            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            goodsNameView.setText(spannableString);
                        }
                    });
        }

        // Parity comes from the holder's layout position at bind time.
        if ((helper.getLayoutPosition() % 2) != 0) {
            helper.itemView.setLayoutParams(oddItemParams);
        } else {
            helper.itemView.setLayoutParams(evenItemParams);
        }
    }
}
