/*
 * Shows a recommended product as a square image with its name, its current price and, when the two
 * differ, a struck-through original price. The constructor sizes each item to half the screen
 * width less one spacing. bind loads the image with Glide and stores the bound item in the root
 * view's tag, so rebinding an item with the same img_url skips the reload.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.ProfileRecommend;

public class HolderProfileRecommend extends BaseRecyclerHolder {
    @BindView(R.id.iv_recommend_image)
    ImageView ivRecommendImage;
    @BindView(R.id.tv_recommend_name)
    TextView tvRecommendName;
    @BindView(R.id.tv_recommend_price_new)
    TextView tvRecommendPriceNew;
    @BindView(R.id.tv_recommend_price_old)
    TextView tvRecommendPriceOld;

    private static final String TAG = "** HolderProfileRecommend";

    public HolderProfileRecommend(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        //保持宽高比
        int imageWidth = (context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimensionPixelOffset(R.dimen.common_space_m)) / 2;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivRecommendImage
                .getLayoutParams();
        // Builds fresh square params if the layout gave none; otherwise it resizes the existing
        // ones so their other settings are kept.
        if (params == null) {
            params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        } else {
            params.width = imageWidth;
            params.height = imageWidth;
        }
        ivRecommendImage.setLayoutParams(params);

        // The cast needs the item view to already carry RecyclerView layout params. Only the width
        // is set here, and the height is left to the layout.
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemView
                .getLayoutParams();
        itemParams.width = imageWidth;
        itemView.setLayoutParams(itemParams);
    }

    @Override
    public void bind(Object entity) {
        super.bind(entity);
        ProfileRecommend profileRecommend = (ProfileRecommend) entity;

        if (profileRecommend == null) {
            LogUtils.log(TAG, "ProfileRecommend is null");
            return;
        }

        // The tag holds the item bound last time. It is set only at the end of bind, so the first
        // bind finds null and always loads the image.
        ProfileRecommend currentRecommend = (ProfileRecommend) rootView.getTag();
        // The image loads when there was no earlier item, when its img_url was empty, or when its
        // img_url differs from the new item's ignoring case. Otherwise the image already shown is
        // kept.
        if (currentRecommend == null || StringUtils.isEmpty(currentRecommend.getImg_url()) ||
                !currentRecommend.getImg_url().equalsIgnoreCase(profileRecommend.getImg_url())) {
            Glide
                    .with(context)
                    .load(profileRecommend.getS_img())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.image_loading_180_191)
                            .error(R.drawable.image_loading_180_191)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivRecommendImage);
        }

        tvRecommendName.setText(profileRecommend.getGoods_name());

        //商品现价
        String price;
        // An empty price is shown as "0" through the same format string.
        if (StringUtils.isEmpty(profileRecommend.getPrice())) {
            price = "0";
        } else {
            price = profileRecommend.getPrice();
        }
        tvRecommendPriceNew.setText(String.format(context.getString(R.string.profile_coupon_format),
                price));

        // The original price is hidden only when its string exactly equals the current price
        // string, so "9.9" and "9.90" count as different and both are shown.
        if (price.equals(profileRecommend.getShow_price())) {
            tvRecommendPriceOld.setVisibility(View.GONE);
        } else {
            //商品原价
            String originPrice;
            if (StringUtils.isEmpty(profileRecommend.getShow_price())) {
                originPrice = "0";
            } else {
                originPrice = profileRecommend.getShow_price();
            }

            tvRecommendPriceOld.setVisibility(View.VISIBLE);
            tvRecommendPriceOld.setText(String.format(context.getString(R.string
                    .profile_coupon_format), originPrice));
            // setFlags replaces all the paint flags with strike-through plus anti-aliasing.
            tvRecommendPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                    .ANTI_ALIAS_FLAG);
        }

        rootView.setTag(profileRecommend);

    }
}
