/*
 * Lists stores as a mix of section title rows and store rows, and ends the hosting Activity with
 * the chosen store. getItemViewType maps each HomepageModuleStoreInfoBean's isTitle flag to type 0
 * or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the
 * holder class. Tapping a store row returns that bean in an Intent under the "ChooseMallV5" key
 * with RESULT_OK and finishes the Activity; title rows take no taps. setData keeps the caller's
 * list without refreshing the view.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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

public class ChooseMallV5RightAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<HomepageModuleStoreInfoBean> data;

    /**
     * Any view type other than titleViewType builds a ContentViewHolder, so these two values must
     * stay distinct and match what getItemViewType returns.
     */
    private final int titleViewType = 0;
    private final int contentViewType = 1;

    public ChooseMallV5RightAdapter(Activity context) {
        this.activity = context;
    }

    public List<HomepageModuleStoreInfoBean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Titles and stores share one flat list; for example [title, store, store, title, store]
        // gives types 0, 1, 1, 0, 1.
        if (data.get(position).isTitle()) {
            return titleViewType;
        } else {
            return contentViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.bindData(data.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.bindData(data.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == titleViewType) {
            return new TitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_choose_mall_v5_title, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_choose_mall_v5, parent, false));
        }
    }

    public void setData(List<HomepageModuleStoreInfoBean> data) {
        this.data = data;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.company_address)
        TextView companyAddress;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HomepageModuleStoreInfoBean storeInfoBean = data.get(position);
                Intent intent = new Intent();
                // Whoever receives this result must read the bean back under this same key.
                intent.putExtra("ChooseMallV5", storeInfoBean);
                activity.setResult(Activity.RESULT_OK, intent);
                // setResult is called before finish so the result is delivered to the Activity
                // that started this one.
                activity.finish();
            });
        }

        public void bindData(HomepageModuleStoreInfoBean homepageModuleStoreInfoBean) {
            companyName.setText(homepageModuleStoreInfoBean.getCompany_name());
            companyAddress.setText(homepageModuleStoreInfoBean.getCompany_address());
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_icon)
        ImageView titleImg;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(HomepageModuleStoreInfoBean homepageModuleStoreInfoBean) {
            // TextUtils.equals accepts a null group type, which falls to the else branch; only "4"
            // selects the market icon and every other value the other icon.
            if (TextUtils.equals(homepageModuleStoreInfoBean.getGroupType(), "4")) {
                titleImg.setImageResource(R.drawable.icon_choose_mall_title_market);
            } else {
                titleImg.setImageResource(R.drawable.icon_choose_mall_title_711);
            }
        }
    }
}
