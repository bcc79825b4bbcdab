/*
 * Turns a list of brand shops into list rows, each showing a shop name, a promotion text, a type,
 * an address and a logo loaded through an ImageLoader. setShops replaces the list that the rows
 * read from. getView then fills a reused or newly inflated row, cached through a ViewHolder tag,
 * and starts the logo load. A default image is shown until a loaded one arrives.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.image.ImageLoader.ImageLoadCallback;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.response.entity.BrandShop;

import java.util.List;

/*
 * 品牌outlets列表适配器.
 */
public class BrandOutletsAdapter extends BaseAdapter {

    /*----------------- Field Define --------------------*/
	private Activity activity = null;
	/**
	 * Read on every getView call; null or empty is treated as having no rows.
	 */
	private List<BrandShop> shops = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null; // 图片异步加载器

    /*----------------- Constructors --------------------*/
	public BrandOutletsAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.imageLoader = new ImageLoader();
	}

	/*----------------- Getters & Setters -------------------*/
	public List<BrandShop> getShops() {
		return shops;
	}

	public void setShops(List<BrandShop> shops) {
		// Only swaps the reference; the list keeps drawing the old rows until the adapter reports
		// a data change.
		this.shops = shops;
	}

	/*----------------- Override Methods --------------------*/
	@Override
	public int getCount() {
		return shops == null? 0: shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops == null? null: shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position alone, so it is not tied to a particular shop.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.debug(this, "position: " + position);
		ViewHolder holder = null;
		if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_brand_shop, null);
			holder = new ViewHolder();
            holder.section = (LinearLayout) convertView.findViewById(R.id.item_section);
			holder.logo= (ImageView) convertView.findViewById(R.id.iv_brand_logo);
			holder.title= (TextView) convertView.findViewById(R.id.tv_brand_title);
            holder.activityText = (TextView) convertView.findViewById(R.id.tv_brand_activity);
            holder.type = (TextView) convertView.findViewById(R.id.tv_brand_type);
            holder.location = (TextView) convertView.findViewById(R.id.tv_brand_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null or empty list the row is not filled and null is returned in its place.
		if(shops == null || shops.size() == 0) {
			return (convertView = null);
		}

		// 获得品牌
		final BrandShop shop = shops.get(position);

		// 获得品牌店铺名称、品牌店铺类型、店铺地址、营销活动
		final String name = shop == null? "": shop.getName();
		final String type = shop == null? "": shop.getType();
		final String location = shop == null? "": shop.getAddress();
		final String content = shop == null? "": shop.getContent();

		// 获得品牌店铺缩略图的URL
		final String imgUrl = shop == null? "": shop.getImg();
		
		/*** 配置营销活动、类别及位置 ***/
		holder.activityText.setText(content);
		// 类别及位置
		holder.type.setText(type);
		// Every text view is set on each call, even to an empty string, so a reused row shows
		// nothing left over from its previous shop.
		holder.location.setText(location);

		/*** 配置标题 ***/
		holder.title.setText(name);

		/*** 配置图片 ***/
        Logger.debug(this, "load image before: " + position);
		// The view is captured in a final local so the callback below updates this row's logo view
		// even after getView has returned.
		final ImageView logoView = holder.logo;
		// 获得品牌图标
		final Drawable image = imageLoader.load(this.activity, logoView, imgUrl, new ImageLoadCallback() {
			
			@Override
			public void imageLoaded(Drawable drawable) {
				Logger.debug(this, position + " - load image from disk cache or internet: " + drawable);
				// NOTE 即使图片加载失败也要设置默认图标
				if(drawable != null) {
					logoView.setImageDrawable(drawable);
				} else {
					logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_brand_logo_default));
				}
			}
		});
		Logger.debug(this, "load image from memory cache: " + image);
		// The default logo is set at once when nothing comes back immediately. The callback
		// replaces it later if a drawable is loaded, or sets the default again on null.
		if(image != null) {
			// 加载品牌图标
			logoView.setImageDrawable(image);
		} else {
			logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_brand_logo_default));
		}

		return convertView;
	}

	// /////////////////////////////////////////////////////////////
	// 内部类

	public class ViewHolder {
        // 品牌分区
        public LinearLayout section; // 品牌分区布局
		// 品牌图标
		public ImageView logo;
		// 品牌名称（店铺名称）
		public TextView title;
        // 营销活动
		public TextView activityText;
        // 品牌类别
        public TextView type; // 品牌类别
		// 店铺位置
		public TextView location;
	}

}
