/*
 * Turns a list of brand categories into list rows, each showing a category name, a logo and a
 * check box. One category, matched by name, is drawn as selected. The caller sets the list and the
 * selected name through the setters and then has the list redraw. getView reads both on every call
 * and fills either a reused row or a newly inflated one, with the row's child views cached in a
 * ViewHolder tag.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.image.ImageLoader.ImageLoadCallback;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.response.entity.BrandCategory;

import java.util.List;

public class BrandCategoryAdapter extends BaseAdapter {

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<BrandCategory> categories = null;
	/**
	 * Compared against each category's name in getView; null or empty means no row is drawn as
	 * selected.
	 */
	private String selectedName = null;
	private ImageLoader imageLoader = null; // 图片异步加载器

	public BrandCategoryAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader();
	}

    /**
     * 设置指定类别为选中态
     * @param name 类别名称
     */
	public void setSelectedName(String name) {
		// Only stores the name; rows already on screen change only after the adapter reports a
		// data change, for example through notifyDataSetChanged.
		this.selectedName = name;
	}

    /**
     * 设置品牌分类集合
     * @param categories 品牌分类集合
     */
	public void setCategories(List<BrandCategory> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows before setCategories is called.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final BrandCategory category = categories.get(position); // 品牌类别
		Logger.debug(this, "category position: " + position);
		ViewHolder holder = null;
		// A row is inflated only when there is no view to reuse, and its children are looked up
		// once and kept in the tag so that reuse skips findViewById.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_brand_categoty, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_brand_category_logo);
			holder.name= (TextView) convertView.findViewById(R.id.tv_brand_category_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_brand_category_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/*** 1 配置标题 ***/
		holder.name.setText(category.getName());
		// A row is selected only if the selected name is non-empty, equals this category's name
		// exactly, and the category has a non-empty id. Both branches set the color and the check
		// state because a reused row keeps the previous row's values.
		if((!StringUtils.isEmpty(selectedName)) &&
		        category.getName().equals(selectedName) && (!StringUtils.isEmpty(category.getId()))) {
			holder.name.setTextColor(this.activity.getResources().getColor(R.color.brand_category_sel_color));
			holder.checkBox.setChecked(true);
		} else {
			holder.name.setTextColor(this.activity.getResources().getColor(R.color.mall_text_color));
			holder.checkBox.setChecked(false);
		}

		/*** 2 配置图片 ***/
		// 获得品牌类别图标的URL
		final String imgUrl = category.getImg();
		Logger.debug(this, "load category image before: " + position);
		final ImageView logoView = holder.logo;
		// 获得品牌图标
		final Drawable image = imageLoader.load(this.activity, logoView, imgUrl, new ImageLoadCallback() {
			
			@Override
			public void imageLoaded(Drawable drawable) {
				Logger.debug(this, position + " - load category image from disk cache or internet: " + drawable);
				// NOTE 即使图片加载失败也要设置默认图标
				if(drawable != null) {
					logoView.setImageDrawable(drawable);
				} else {
					logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_brand_category_default));
				}
			}
		});
		Logger.debug(this, "load category image from memory cache: " + image);
		if(image != null) {
			// 加载品牌图标
			logoView.setImageDrawable(image);
		} else {
			logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_brand_category_default));
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView logo; // 品牌图标
		public TextView name; // 品牌类别名称
		public CheckBox checkBox; // 品牌类别复选框
	}

}
