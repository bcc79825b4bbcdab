/*
 * Shows brand tiles from the list passed to the constructor, loading each logo with Glide and
 * opening the brand's url in WebViewActivity on tap. The list is kept by reference and has no
 * setter, so CompanyAdapter shows another brand's tiles by creating a new instance.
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
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.List;

/**
 * Brand tiles: logo and name; a tap opens the brand page.
 */
public class CompanyBrandInfoAdapter extends RecyclerView.Adapter<CompanyBrandInfoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private final List<CompanyInfoResponse.BrandData> data;

    public CompanyBrandInfoAdapter(Context context, List<CompanyInfoResponse.BrandData> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_brand_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompanyInfoResponse.BrandData brand = data.get(position);
        holder.name.setText(brand.getBrand_name());
        Glide.with(context).load(brand.getLogo()).into(holder.logo);
        // The listener captures the brand bound at this position and is replaced on each bind.
        holder.itemView.setOnClickListener(v -> WebViewActivity.JumpToWeb(context, brand.getUrl()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the logo and name views once per holder, so binds do not search the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_brand_logo);
            name = itemView.findViewById(R.id.tv_brand_name);
        }
    }
}
