/*
 * Shows company discount goods as equal-width cards in a RecyclerView. The constructor computes a
 * container width once from the screen width. Each ViewHolder sets its card to that width divided
 * by 3.5, so three and a half cards fit across. fill loads the image, trims the price and shows
 * the sold count. A tap looks up the good by its current adapter position and opens its URL in
 * WebViewActivity. setData replaces the list without notifying RecyclerView.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyDiscountAdapter extends RecyclerView.Adapter {
    /**
     * Width in pixels that the card width is derived from; it is fixed at construction, so it does
     * not follow a later change in screen width.
     */
    private final int containerWidth;
    private List<CompanyInfoResponse.Good> mData = new ArrayList();
    private Context mContext;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageContent;
        TextView priceView;
        TextView content;
        TextView saleNum;

        public ViewHolder(@NonNull View view) {
            super(view);
            // getLayoutParams is non-null here only because onCreateViewHolder inflates with the
            // parent and attachToRoot false, which attaches layout params to the root view.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Overrides whatever width the item layout declares. For a container of 939px, each
            // card is (int)(939 / 3.5) = 268px wide.
            layoutParams.width = (int) (CompanyDiscountAdapter.this.containerWidth / 3.5d);
            view.setLayoutParams(layoutParams);
            this.imageContent = (ImageView) view.findViewById(R.id.imageContent);
            this.content = (TextView) view.findViewById(R.id.content);
            this.priceView = (TextView) view.findViewById(R.id.price);
            this.saleNum = (TextView) view.findViewById(R.id.saleNum);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = ViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CompanyInfoResponse.Good good = CompanyDiscountAdapter.this.mData.get(adapterPosition);
                    // The tapped good is read at tap time, not captured at bind time, so a tap
                    // after the list changed opens the good now at that position.
                    WebViewActivity.JumpToWeb(CompanyDiscountAdapter.this.mContext, good.getUrl());
                }
            });
        }

        public void fill(CompanyInfoResponse.Good good) {
            Glide.with(CompanyDiscountAdapter.this.mContext).load(good.getImg()).into(this.imageContent);
            String price = good.getPrice();
            // Trim trailing zeros from the decimal part of the price: "12.00" becomes "12" and
            // "12.50" becomes "12.5"; prices without a dot are shown unchanged.
            if (price != null) {
                price = PullToRefreshUtils.trimTrailingZeros(price);
            }
            this.content.setText(good.getGoods_name());
            this.priceView.setText("￥" + price);
            // Only getQty_sell is dynamic here; it is shown before a fixed Chinese "people have
            // bought" suffix.
            this.saleNum.setText(good.getQty_sell() + "人已买");
        }
    }

    public CompanyDiscountAdapter(Context context) {
        this.mContext = context;
        // Example: on a 1080px-wide screen at density 3, 29dp is 87px, so the container width is
        // (int)(1026.0 - 87) = 939.
        this.containerWidth = (int) ((StatusBarUtils.getScreenWidth(context) * 0.95d) - DensityUtils.dp2px(this.mContext, 29.0f));
    }

    @Override
    public int getItemCount() {
        List<CompanyInfoResponse.Good> list = this.mData;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).fill(this.mData.get(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_company_discount_detail, viewGroup, false));
    }

    public void setData(List<CompanyInfoResponse.Good> list) {
        // A null list is accepted, and getItemCount then reports zero cards.
        this.mData = list;
    }
}
