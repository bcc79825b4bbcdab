/*
 * Renders FoodBusiness entries as list rows showing a photo, name, average price, comma-joined
 * categories, and deal and coupon icons. getView inflates item_food_business only when no recycled
 * row is given and caches the row's child views in a BusinessViewHolder stored as its tag. It then
 * rebinds every field from the business at that position. Because rows are reused, each field is
 * set on every bind, including empty text and hidden icons, so values from the previously bound
 * business do not linger. setBusinesses only stores the list and does not refresh the view.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.FoodBusiness;

import java.util.ArrayList;
import java.util.List;

public class FoodBusinessesAdapter extends BaseAdapter {
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private List<FoodBusiness> businesses = null;
    /**
     * One ImageLoader instance is created per adapter and passed to every photo load.
     */
    protected ImageLoader imageLoader = null;

    public FoodBusinessesAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = new ImageLoader();
    }

    public List<FoodBusiness> getBusinesses(){
        return businesses;
    }

    public void setBusinesses(List<FoodBusiness> businesses) {
        this.businesses = businesses;
    }

    @Override
    public int getCount() {
        return businesses == null ? 0 : businesses.size();
    }

    @Override
    public Object getItem(int position) {
        return businesses == null ? null : businesses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodBusiness business = null;
        BusinessViewHolder holder = null;
        if (businesses == null || businesses.size() == 0)
            return null;
        business = businesses.get(position);
        // On a row's first use, the layout is inflated, the holder is attached as its tag and the
        // children are looked up once. Later binds read the holder back from the tag instead of
        // searching the view tree again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_business, null);
            holder = new BusinessViewHolder();
            convertView.setTag(holder);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_business_phote);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_food_business_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_food_business_avg_price);
            holder.categoriesView = (TextView) convertView.findViewById(R.id.tv_food_business_categories);
            holder.dealIcon = (ImageView) convertView.findViewById(R.id.iv_tuan);
            holder.cuIcon = (ImageView) convertView.findViewById(R.id.iv_cu);
            holder.huiIcon = (ImageView) convertView.findViewById(R.id.iv_hui);
            holder.activeContainer = (LinearLayout) convertView.findViewById(R.id.lyt_active_content_container);
        } else {
            holder = (BusinessViewHolder) convertView.getTag();
        }

        // Each child is null-checked because findViewById returns null when the layout lacks that
        // id, so binding skips any view the layout does not contain.
        if (holder.photoView != null) {
            // A default icon is set as the background, and then this business's photo is loaded
            // through the shared imageLoader, stretched with FIT_XY.
            holder.photoView.setBackground(activity.getResources().getDrawable(R.drawable.icon_none_default));
            ImageLoader.loadWithScale(activity, holder.photoView, business.getPhoto_url(),imageLoader, ImageView.ScaleType.FIT_XY);
        }

        if (holder.nameView!= null) {
            if (!StringUtils.isEmpty(business.getName())) {
                holder.nameView.setText(business.getName());
            } else {
                holder.nameView.setText("");
            }
        }

        if (holder.priceView!= null) {
            String priceTmp = null;
            // A missing average price is shown as 0 through the same dp_avg_price format string,
            // so the label always carries the formatted text.
            if (!StringUtils.isEmpty(business.getAvg_price())) {
                priceTmp = String.format(activity.getString(R.string.dp_avg_price), business.getAvg_price());
            } else {
                priceTmp = String.format(activity.getString(R.string.dp_avg_price), 0);
            }
            holder.priceView.setText(priceTmp);
        }

        if (holder.categoriesView != null) {
            ArrayList<String> categories = (ArrayList<String>)business.getCategories();
            if (categories != null && categories.size() > 0) {
                // Joins the categories with commas and then drops the trailing one: [Cafe, Bakery]
                // builds "Cafe,Bakery," and ends as "Cafe,Bakery".
                StringBuffer categoriesStr = new StringBuffer();
                for(String category : categories) {
                    categoriesStr.append(category).append(",");
                }
                if (categoriesStr.length() > 0) {
                    categoriesStr.deleteCharAt(categoriesStr.length() - 1);
                }
                holder.categoriesView.setText(categoriesStr.toString());
            }  else {
                holder.categoriesView.setText("");
            }
        }

        if (holder.dealIcon != null) {
            // Icons are hidden first and shown only when the flag equals 1, since a reused row may
            // still show the icon from the business bound before.
            holder.dealIcon.setVisibility(View.GONE);
            if (1 == business.getHas_deal()) {
                holder.dealIcon.setVisibility(View.VISIBLE);
            }
        }
        if (null != holder.cuIcon) {
            // This icon is hidden for every business, and no field here turns it on.
            holder.cuIcon.setVisibility(View.GONE);
        }
        if (null != holder.huiIcon) {
            holder.huiIcon.setVisibility(View.GONE);
            if (1 == business.getHas_coupon()) {
                holder.huiIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    private class BusinessViewHolder {
        public ImageView photoView = null;
        public TextView nameView = null;
        public TextView priceView = null;
        public TextView categoriesView = null;
        public ImageView dealIcon = null;
        public ImageView cuIcon = null;
        public ImageView huiIcon = null;
        public LinearLayout activeContainer = null;
    }
}
