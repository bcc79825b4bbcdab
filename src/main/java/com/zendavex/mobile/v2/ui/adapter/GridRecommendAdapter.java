/*
 * Fills a grid with recommendation tiles, each showing an image, a name and a share amount.
 * getView inflates or reuses a tile with a RecommendViewHolder and sets its texts;
 * loadRecommendImage then fetches the small image through ImageLoader. The async callback looks up
 * its target with gridView.findViewWithTag(item), so a tile recycled for another item is not
 * overwritten by a late image. setRecommends swaps the data without refreshing the grid.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.entity.CRecommend;

import java.util.List;

public class GridRecommendAdapter extends BaseAdapter {

	private Activity context = null;
	
	private GridView gridView = null;
	
	private LayoutInflater inflater = null;
	
	private List<CRecommend> recommends = null;
	
	private int itemWidth = 0;
	
	private ImageLoader imageLoader = null;
	
	/**
	 * itemWidth is in pixels and sets the image size of every tile created later.
	 */
	public GridRecommendAdapter(Activity context, GridView gridView, int itemWidth) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gridView = gridView;
		this.itemWidth = itemWidth;
		imageLoader = new ImageLoader();
	}
	
	/**
	 * Does not refresh the grid. A null list makes getCount return 0.
	 */
	public void setRecommends(List<CRecommend> recommends) {
		this.recommends = recommends;
	}
	
	private void loadRecommendImage(final ImageView imageView, final int position, final Object item) {
		// The tag is set before loading so the callback can find this view. The drawable is
		// cleared so a recycled tile does not show the old item's image while the new one loads.
		imageView.setTag(item);
		imageView.setImageDrawable(null);
		final String key = ((CRecommend)item).getSmallImageUrl();
		
		Drawable drawable = imageLoader.load(context, imageView, key, new ImageLoader.ImageLoadCallback(){

			@Override
			public void imageLoaded(Drawable image) {
				
				// Without a gridView, the callback falls back to the ImageView it captured.
				ImageView result = gridView != null ? (ImageView) gridView.findViewWithTag(item) : imageView;
				
				if(result != null && image != null) {
					result.setImageDrawable(image);
				}
			}
		});
		
		// A non-null result means the image was already available, so it is drawn at once.
		if(drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
	
	@Override
	public int getCount() {
		return recommends == null ? 0 : recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends == null ? null : recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reads recommends directly, so it relies on getCount having reported rows.
		CRecommend recommend = recommends.get(position);
		View itemView = null;
		RecommendViewHolder holder = null;
		
		if(convertView == null) {
			itemView = inflater.inflate(R.layout.item_mall_recommend, null);
			holder = new RecommendViewHolder();
			holder.image = (ImageView) itemView.findViewById(R.id.iv_recommend_image);
			holder.nameText = (TextView) itemView.findViewById(R.id.tv_recommend_name);
			holder.shareText = (TextView) itemView.findViewById(R.id.tv_recommend_share);
			// The image is a little taller than wide; for example, 300 px gives 300 by 321.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.07f));
			holder.image.setLayoutParams(layoutParams);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (RecommendViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(recommend.getName());
		holder.shareText.setText(recommend.getShareAmount());
		// The share text also carries the recommendation as its tag.
		holder.shareText.setTag(recommend);
		loadRecommendImage(holder.image, position, recommend);
		return itemView;
	}
	
	private class RecommendViewHolder {
		public ImageView image;
		public TextView nameText;
		public TextView shareText;
	}
}
