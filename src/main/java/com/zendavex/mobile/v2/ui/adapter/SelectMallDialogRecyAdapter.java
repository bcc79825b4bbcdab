/*
 * Lists stores in a selection dialog and tracks a single chosen store. Tapping a row clears the
 * selected flag on every store, sets it on the tapped one, redraws the whole list and records that
 * store. bindStore then shows each store's flag on its row's check box. The list is held by
 * reference, so the flags are written onto the caller's store objects.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.List;

public class SelectMallDialogRecyAdapter extends RecyclerView.Adapter {

    private List<HomepageModuleStoreInfoBean> stores;
    private Context context;

    public SelectMallDialogRecyAdapter(Context context, List stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (stores == null) return 0;
        return stores.size();
    }

    /**
     * Stays null until a row is tapped, even if a store already arrives with its selected flag
     * set.
     */
    private HomepageModuleStoreInfoBean selectedStore;

    public HomepageModuleStoreInfoBean getSelectedStore() {
        return selectedStore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindStore(stores.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_scan_mall_select, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cehck_box)
        View checkBox;
        @BindView(R.id.img_mall_type)
        ImageView imgAllType;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.company_address)
        TextView companyAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((v) -> {
                int adapterPosition = getAdapterPosition();
                // Taps that come while a row has no adapter position, such as during removal or
                // before layout, are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                // Clearing every flag before setting one keeps exactly one store selected.
                for (HomepageModuleStoreInfoBean store : stores) {
                    store.setSelected(false);
                }
                HomepageModuleStoreInfoBean homepageModuleStoreInfoBean = stores.get(adapterPosition);
                homepageModuleStoreInfoBean.setSelected(true);
                notifyDataSetChanged();
                selectedStore = homepageModuleStoreInfoBean;
            });
        }

        public void bindStore(HomepageModuleStoreInfoBean store) {
            checkBox.setSelected(store.isSelected());
            // Group type "4" gets the market icon; any other value, null included, gets the 711
            // icon.
            if (TextUtils.equals(store.getGroupType(), "4")) {
                imgAllType.setImageResource(R.drawable.icon_mall_type_market);
            } else {
                imgAllType.setImageResource(R.drawable.icon_mall_type_711);
            }
            companyName.setText(store.getCompany_name());
            companyAddress.setText(store.getCompany_address());
        }
    }
}
