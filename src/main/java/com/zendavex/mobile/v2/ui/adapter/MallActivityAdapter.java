/*
 * Lists mall activity banners, each with an image sized from the screen width, a name, a share
 * count and a favorite count. getView inflates or reuses a row with an ActivityViewHolder and
 * fills it. loadActivityImage tags the image with the position joined to the URL, which lets the
 * async callback find the view through listView.findViewWithTag. activities starts as an empty
 * list, and setActivities replaces it without refreshing.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.entity.CActivity;

import java.util.ArrayList;
import java.util.List;

public class MallActivityAdapter extends BaseAdapter {

	private Activity context = null;
	
	private LayoutInflater inflater = null;
	
	private ListView listView = null;
	
	private List<CActivity> activities = new ArrayList<CActivity>();
	
	private ImageLoader imageLoader = null;
	
	private View.OnClickListener clickListener = null;
	
	/**
	 * The tag joins the position and the URL as a string; for example, position 3 with URL u gives
	 * "3u". This keeps rows showing the same URL apart.
	 */
	private void loadActivityImage(final ImageView imageView, final int position, final String url) {
		imageView.setTag(position + url);
		Drawable drawable = imageLoader.load(context, imageView, url, new ImageLoader.ImageLoadCallback(){

			@Override
			public void imageLoaded(Drawable image) {
				
				ImageView result = listView != null ? (ImageView) listView.findViewWithTag(position + url) : imageView;
				
				if(result != null && image != null) {
					result.setImageDrawable(image);
				}
			}
		});
		
		// A null result means the image arrives later through the callback.
		if(drawable == null) {
			// do nothing
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * A null list is accepted; getCount then returns 0.
	 */
	public void setActivities(List<CActivity> activities) {
		this.activities = activities;
	}
	
	@Override
	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities == null ? null : activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		ActivityViewHolder holder = null;
		
		// Returns null when there is no data, which getCount already reports as 0 rows.
		if(activities == null || activities.isEmpty()) {
			Logger.w(this, "empty list data");
			return null;
		} else {
			CActivity activity = activities.get(position);
			
			if(convertView == null) {
				itemView = inflater.inflate(R.layout.item_mall_activity, null);
				holder = new ActivityViewHolder();
				holder.imageView = (ImageView) itemView.findViewById(R.id.iv_activity_image);
				holder.nameText = (TextView) itemView.findViewById(R.id.tv_activity_name);
				holder.shareText = (TextView) itemView.findViewById(R.id.tv_activity_share);
				holder.favorText = (TextView) itemView.findViewById(R.id.tv_activity_favor);
				
				// The size is worked out once, when the row is inflated. For example, a 1080 px
				// display gives an image of 1004 by 486.
				int width = context.getWindowManager().getDefaultDisplay().getWidth();
				LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams((int)(width * 0.93f), (int)(width * 0.45f));
				holder.imageView.setLayoutParams(imageLayout);
				itemView.setTag(holder);
			} else {
				itemView = convertView;
				holder = (ActivityViewHolder) convertView.getTag();
			}
			
			holder.nameText.setText(activity.getName());
			holder.shareText.setText(activity.getShareAmount());
			holder.shareText.setTag(activity);
			holder.favorText.setText(activity.getFavoriteAmount());
			holder.favorText.setTag(activity);
			loadActivityImage(holder.imageView, position, activity.getImageUrl());
			
			if(clickListener != null) {
			}
		}
		
		return itemView;
	}

	/**
	 * Each adapter owns its own ImageLoader; listView may be null, and callbacks then use the
	 * ImageView they captured.
	 */
	public MallActivityAdapter(Activity context, ListView listView) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		imageLoader = new ImageLoader();
	}

	private class ActivityViewHolder {
		public TextView shareText = null;
		public TextView favorText = null;
		public TextView nameText = null;
		public ImageView imageView = null;
	}
}
