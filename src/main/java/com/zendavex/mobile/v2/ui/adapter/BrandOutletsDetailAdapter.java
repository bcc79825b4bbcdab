/*
 * Turns a list of brand promotions into rows, each showing a name, a description and a validity
 * period. getView fills a reused or newly inflated row, cached through a ViewHolder tag, only
 * while the list has entries. The period is built by cutting each start and end timestamp down to
 * its date part and inserting both into a string resource template.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.response.entity.BrandActivity;

import java.util.List;

/*
 * 品牌店铺详情中的营销活动数据适配器.
 */
public class BrandOutletsDetailAdapter extends BaseAdapter {

    /*----------------- Field Define --------------------*/
	private Activity activity = null;
	/**
	 * Null until setActivities is called, and getCount then reports zero rows.
	 */
	private List<BrandActivity> activities = null;
	private LayoutInflater inflater = null;

    /*----------------- Constructors --------------------*/
	/*
	 * 构造器
	 */
	public BrandOutletsDetailAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	/*----------------- Getters & Setters -------------------*/
	/*
	 * 设置营销活动集合
	 */
	public void setActivities(List<BrandActivity> activities) {
		// Only replaces the reference; visible rows update after the adapter reports a data
		// change.
		this.activities = activities;
	}

	/*----------------- Override Methods --------------------*/
	@Override
	public int getCount() {
		return activities == null? 0: activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities == null? null: activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.debug(this, "position: " + position);
		ViewHolder holder = null;
		// With a null or empty list nothing is inflated or filled, and the incoming convertView is
		// returned unchanged.
		if(activities != null && activities.size() != 0) {
			// 获得营销活动
			BrandActivity act = activities.get(position);
			// 空视图
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.item_brand_outlets_detail, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.tv_brand_title);
				holder.outlets = (TextView) convertView.findViewById(R.id.tv_brand_outlets);
				holder.date = (TextView) convertView.findViewById(R.id.tv_brand_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 获取品牌活动详情中的营销活动
			String name = act == null? "": act.getName();
			String outlets = act == null? "": act.getDescription();
			// 获得日期
			String startDate = act == null? "" : DateUtil.convert(act.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			String endDate = act == null? "" : DateUtil.convert(act.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			String date = String.format(this.activity.getString(R.string.brand_guide_activity_valid_date), startDate, endDate);
            // 配置标题、内容、日期
            if(holder.title != null) {
                holder.title.setText(name);
            }
            if(holder.outlets != null) {
                holder.outlets.setText(outlets);
            }
            if(holder.date != null) {
                holder.date.setText(date);
            }
		} else {
			Logger.debug(this, "empty data src");
		}

		return convertView;
	}

	/*----------------- Inner Class -------------------*/
	/*
	 * 营销活动UI元素持有器
	 */
	public class ViewHolder {
		public TextView title; // 标题
        public TextView outlets; // 营销活动
        public TextView date; // 日期
	}

}
