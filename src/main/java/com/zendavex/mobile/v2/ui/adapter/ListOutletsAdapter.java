/*
 * Shows outlet activities as list rows of up to three images, each taken from one CActivity array.
 * The first row shows only two slots because its third-image row is hidden; in every row a null
 * entry hides its slot. Each visible image carries its CActivity as tag and hands taps to the
 * caller's listener. Images load through ImageLoader, and the callback finds its target in
 * listView by that tag. setOutlets replaces the data and refreshes the list.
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

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.entity.CActivity;

import java.util.List;

public class ListOutletsAdapter extends BaseAdapter {

	private Activity context = null;

	private ListView listView = null;
	
	private LayoutInflater inflater = null;
	
	private List<CActivity[]> outlets = null;
	
	private ImageLoader imageLoader = null;
	
	private View.OnClickListener clickListener = null;
	
	/**
	 * Sets no tag itself; getView tags the image with item before calling it, so the lookup in the
	 * callback can find the view.
	 */
	private void loadOutletImage(final ImageView imageView, final int position, final Object item) {
		final String key = ((CActivity)item).getSmallImageUrl();
		
		Drawable drawable = imageLoader.load(context, imageView, key, new ImageLoader.ImageLoadCallback(){

			@Override
			public void imageLoaded(Drawable image) {
				
				ImageView result = listView != null ? (ImageView) listView.findViewWithTag(item) : imageView;
				
				if(result != null && image != null) {
					result.setImageDrawable(image);
				}
			}
		});
		
		if(drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Unlike the other setters, this one calls notifyDataSetChanged.
	 */
	public void setOutlets(List<CActivity[]> outlets) {
		this.outlets = outlets;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return outlets == null ? 0 : outlets.size(); 
	}

	@Override
	public Object getItem(int position) {
		return outlets == null ? null : outlets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each array needs at least two entries, and at least three at positions above 0, since
		// index 2 is read only there.
		CActivity[] pairs = outlets.get(position);
		View itemView = null;
		OutletsViewHolder holder = null;
		
		if(convertView == null) {
			itemView = inflater.inflate(R.layout.item_mall_outlets_other, null);
			holder = new OutletsViewHolder();
			holder.image1 = (ImageView) itemView.findViewById(R.id.iv_mall_outlets_1);
			holder.image2 = (ImageView) itemView.findViewById(R.id.iv_mall_outlets_2);
			holder.image3 = (ImageView) itemView.findViewById(R.id.iv_mall_outlets_3);
			holder.rowLayout = (LinearLayout) itemView.findViewById(R.id.lyt_mall_outlets_3);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (OutletsViewHolder) convertView.getTag();
		}
		
		// Visibility, listener and tag are set again on every bind, so a recycled row never shows
		// a stale slot.
		if(pairs[0] == null) {
			holder.image1.setVisibility(View.GONE);
		} else {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setOnClickListener(clickListener);
			holder.image1.setTag(pairs[0]);
			loadOutletImage(holder.image1, position, pairs[0]);
		}
		
		if(pairs[1] == null) {
			holder.image2.setVisibility(View.GONE);
		} else {
			holder.image2.setVisibility(View.VISIBLE);
			holder.image2.setOnClickListener(clickListener);
			holder.image2.setTag(pairs[1]);
			loadOutletImage(holder.image2, position, pairs[1]);
		}
		
		// Row 0 hides the whole third-image layout and ignores pairs[2].
		if(position == 0) {
			holder.rowLayout.setVisibility(View.GONE);
		} else {
			holder.rowLayout.setVisibility(View.VISIBLE);
			
			if(pairs[2] == null) {
				holder.image3.setVisibility(View.GONE);
			} else {
				holder.image3.setVisibility(View.VISIBLE);
				holder.image3.setOnClickListener(clickListener);
				holder.image3.setTag(pairs[2]);
				loadOutletImage(holder.image3, position, pairs[2]);
			}
		}
		
		return itemView;
	}

	/**
	 * The view is cast to ListView, so another view type throws ClassCastException. A null view
	 * stays null, and callbacks then use the ImageView they captured.
	 */
	public ListOutletsAdapter(Activity context, View listView) {
		super();
		this.context = context;
		this.listView = (ListView) listView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader();
	}

	private class OutletsViewHolder {
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public LinearLayout rowLayout;
	}
}
