/*
 * Feeds a ListView with businesses. Each row shows a logo, name, score, average price, style, and
 * either a queue count or a notice, with the wait icon and tail label switched by whether anyone
 * is queued. Rows are recycled through a holder kept in the view tag, and every field is reset on
 * each bind so recycled views drop earlier state. Tapping a row's group-buy area reports that
 * business through the optional DianpingCallback. setBusinesses only swaps the reference, so the
 * caller must request a redraw.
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
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.service.response.entity.DelicacyBusiness;

import java.util.List;

public class DelicacyBusinessesAdapter extends BaseAdapter {

    /**
     * Receives the business name and the value of getDianping when a row's group-buy area is
     * tapped.
     */
    public interface DianpingCallback {
        void onDianpingClick(String businessName, int businessId);
    }

    private Activity activity = null;
    private List<DelicacyBusiness> businesses = null;

    private LayoutInflater inflater = null;

    private ImageLoader imageLoader = null;

    /**
     * This may stay null. Taps are then only logged.
     */
    private DianpingCallback callback = null;

    public DelicacyBusinessesAdapter(Activity ctx) {
        activity = ctx;
        inflater = activity.getLayoutInflater();
        // One loader instance is shared by all rows and passed to the static ImageLoader.load on
        // each bind.
        imageLoader = new ImageLoader();
    }

    public void setBusinesses(List<DelicacyBusiness> businesses) {
        this.businesses = businesses;
    }

    public void setCallback(DianpingCallback cb) {
        callback = cb;
    }

    @Override
    public int getCount() {
        return StringUtils.isEmpty(businesses) ? 0 : businesses.size();
    }

    @Override
    public Object getItem(int arg0) {
        // When the list is empty this returns the boxed Integer 0 rather than a business.
        return StringUtils.isEmpty(businesses) ? 0 : businesses.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data or an out-of-range position, the recycled view is returned as is, and it
        // may be null.
        if (StringUtils.isEmpty(businesses) || position >= businesses.size())
            return convertView;

        DelicacyBusiness business = businesses.get(position);

        View view = null;
        BusinessViewHolder holder = null;
        if (null == convertView) {

            holder = new BusinessViewHolder();
            view = inflater.inflate(R.layout.item_delicacy, null);

            holder.logoView = (ImageView) view.findViewById(R.id.iv_logo);
            holder.waitIconView = (ImageView) view.findViewById(R.id.iv_wait_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.rateView = (TextView) view.findViewById(R.id.tv_rate);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.categoryView = (TextView) view.findViewById(R.id.tv_category);
            holder.queueView = (TextView) view.findViewById(R.id.tv_queue);
            holder.groupBuyLayout = (LinearLayout) view.findViewById(R.id.lyt_group_buy);
            holder.queueTailView = (TextView) view.findViewById(R.id.tv_queue_tail);

            view.setTag(holder);

        } else {

            view = convertView;
            holder = (BusinessViewHolder) view.getTag();

        }

        // A total above 0 picks the wait icon and shows the tail label. Otherwise the eat icon is
        // used and the tail label is hidden. Both branches set a value so a recycled row never
        // keeps the previous business's state.
        if (null != holder.waitIconView) {
            if (business.getTotal() > 0)
                holder.waitIconView.setImageResource(R.drawable.icon_delicacy_wait);
            else
                holder.waitIconView.setImageResource(R.drawable.icon_delicacy_eat);
        }
        if (null != holder.queueTailView) {
            if (business.getTotal() > 0)
                holder.queueTailView.setVisibility(View.VISIBLE);
            else
                holder.queueTailView.setVisibility(View.GONE);
        }

        if (null != holder.logoView) {
            // The default background is applied before each load, so a row does not keep the
            // previous logo's background while the new image arrives.
            holder.logoView.setBackgroundResource(R.drawable.icon_none_default);
            ImageLoader.load(activity, holder.logoView, business.getLogo(), imageLoader);
        }
        if (null != holder.nameView)
            holder.nameView.setText(business.getName());
        if (null != holder.rateView) {
            // Both branches use the same format resource. A zero score is formatted with the
            // literal 0.
            String scoreText = 0 != business.getScore() ?
                    String.format(activity.getString(R.string.delicacy_rate_format), business.getScore()) :
                    String.format(activity.getString(R.string.delicacy_rate_format), 0);
            holder.rateView.setText(scoreText);
        }
        if (null != holder.priceView) {
            String priceText = String.format(activity.getString(R.string.delicacy_price_format), business.getAvg());
            holder.priceView.setText(priceText);
        }
        if (null != holder.categoryView)
            holder.categoryView.setText(business.getStyle());
        if (null != holder.queueView) {
            // For example, a total of 5 shows delicacy_queue_format filled with 5, while a total
            // of 0 or less shows the business's notice text.
            String queueText = business.getTotal() > 0 ?
                    String.format(activity.getString(R.string.delicacy_queue_format), business.getTotal()) :
                    business.getNotice();
            holder.queueView.setText(queueText);
        }
        if (null != holder.groupBuyLayout) {
            // The business goes into the tag and the listener reads it back at click time, so a
            // recycled row reports the business it currently shows. The captured position is used
            // only in the log message.
            holder.groupBuyLayout.setTag(business);
            holder.groupBuyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        DelicacyBusiness business = (DelicacyBusiness) v.getTag();
                        // Inside this anonymous listener, this refers to the listener, so the log
                        // entry is tagged with it.
                        callback.onDianpingClick(business.getName(), business.getDianping());
                    } else
                        LogUtils.error(this, "callback is null, pos: " + position);
                }

            });
        }

        return view;
    }

    private class BusinessViewHolder {
        public ImageView logoView;
        public ImageView waitIconView;
        public TextView nameView;
        public TextView rateView;
        public TextView priceView;
        public TextView categoryView;
        public TextView queueView;
        public TextView queueTailView;
        public LinearLayout groupBuyLayout;
    }

}
