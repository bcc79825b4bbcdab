/*
 * Turns a list of brand shops into rows showing name, type, address and logo. In mode 0 each row
 * also has a section header holding the first letter of the shop's key. In that mode getView
 * records in sectionIdMap, per key, the id of the first shop in the list with that key, and only
 * the row with that id draws the letter, so each key's header appears once. The map is cleared
 * only in notifyDataSetChanged, so after setShops that call must come before rows are redrawn.
 * getPositionForSection maps a letter to a row position.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.image.ImageLoader.ImageLoadCallback;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.response.entity.BrandShop;

import java.util.HashMap;
import java.util.List;

/*
 * 品牌店铺列表适配器，根据mode决定是否显示分区.
 */
public class BrandShopAdapter extends BaseAdapter implements SectionIndexer {

    /*----------------- Field Define --------------------*/
	private Activity activity = null;
	private List<BrandShop> shops = null;
	private LayoutInflater inflater = null;
    /**
     * Maps a key to the id of the first shop holding that key. It is filled lazily as rows are
     * drawn in mode 0 and emptied only by notifyDataSetChanged.
     */
    private HashMap<String, String> sectionIdMap = new HashMap<String, String>(); // 分组ID
	private ImageLoader imageLoader = null; // 图片异步加载器
    /*
     * 0：显示分区并隐藏营销活动
     * 其他：隐藏分区
     */
	private int mode = 0;

    /*----------------- Constructors --------------------*/
	/*
	 * 构造器
	 */
	public BrandShopAdapter(Activity activity, int mode) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.imageLoader = new ImageLoader();
		this.mode = mode;
	}

	/*
	 * Helpers
	 */
	private void showSectionLetter(final LinearLayout sectionView, final String sectionLetter) {
		// Old children are removed first because a reused row may carry the previous row's header.
		// With an empty letter the section is left empty, and its visibility and background are
		// not changed.
		if(sectionView != null) {
			// 清除区域所有子元素
			sectionView.removeAllViews();
			// 非空判定
			if(!StringUtils.isEmpty(sectionLetter)) {
				// 分区文本视图
				TextView textView = new TextView(this.activity);
				// 设置区域背景色
				sectionView.setBackgroundColor(this.activity.getResources().getColor(R.color.mall_bg_center));
				textView.setTextColor(this.activity.getResources().getColor(R.color.exchange_text_light_gray));
				// Only the first character is shown, upper-cased: a key of "zebra" shows "Z".
				textView.setText(sectionLetter.substring(0, 1).toUpperCase());
				textView.setTextSize(20f);
				textView.setPadding(20, 0, 0, 0);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				sectionView.addView(textView);
				sectionView.setVisibility(View.VISIBLE);
			}
		}
	}

	private String firstIdForKey(final String key) {
		// Scans from the start of the list, so the id returned belongs to the earliest shop with
		// an equal key. A null entry counts as key "" with id "", and no match gives "". The shop
		// list must be non-null here.
		for (BrandShop s : shops) {
			String k = s == null ? "" : s.getKey();
			if (key == null ? k == null : key.equals(k)) {
				return s == null ? "" : s.getId();
			}
		}
		return "";
	}

	/*----------------- Getters & Setters -------------------*/
	public List<BrandShop> getShops() {
		return shops;
	}

	public void setShops(List<BrandShop> shops) {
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
		return position;
	}

    @Override
    public int getPositionForSection(int section) {
		// Returns -1 when there is no data.
		if(shops == null || shops.size() == 0) {
			return -1;
		}

        // 未找到时返回非空品牌的数量
        int sectIndex = 0;
        // sectIndex counts the non-null shops passed before the match, so null entries are left
        // out of the returned position. For keys a, null, b and section 'B' it returns 1; with no
        // match it returns the count of non-null shops.
        for (int i = 0, size = shops.size(); i < size; i++) {
            BrandShop _shop = shops.get(i);
            if(_shop == null) {
            	continue;
            }
			// section is compared as a character code, so the caller passes the letter itself,
			// such as 'B', not a section number.
			if (_shop.getKey().toUpperCase().charAt(0) == section) {
				return sectIndex;
			} else {
				sectIndex++;
			}
        }
        return sectIndex;
    }

	@Override
	public int getSectionForPosition(int cursorPosition) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brand_shop, null);
			holder = new ViewHolder();
			holder.section = (LinearLayout) convertView.findViewById(R.id.item_section);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_brand_logo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_brand_title);
            holder.activityText = (TextView) convertView.findViewById(R.id.tv_brand_activity);
			holder.type = (TextView) convertView.findViewById(R.id.tv_brand_type);
			holder.location = (TextView) convertView.findViewById(R.id.tv_brand_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no data the row is not filled and null is returned in its place.
		if(shops == null || shops.size() == 0) {
			return (convertView = null);
		}

		// 获得品牌
		BrandShop shop = shops.get(position);

		/** 处理并获得品牌 **/
		// 获得品牌店铺唯一标识、品牌店铺名称、品牌店铺类型、店铺地址、分区Key
		final String id = shop == null? "": shop.getId();
		final String name = shop == null? "": shop.getName();
		final String type = shop == null? "": shop.getTypeName();
		final String location = shop == null? "": shop.getAdd();
		// A null shop uses "" for both key and id, so all null entries share one section.
		final String key = shop == null? "" : shop.getKey();
		// 获得品牌店铺缩略图的URL
		final String imgUrl = shop == null? "": shop.getImg();

		// 配置品牌类别及位置
		holder.type.setText(type);
		holder.location.setText(location);
		// Example for mode 0: with keys b (id 7) then b (id 9), the first b row drawn records id 7
		// from a scan of the whole list. So only the id-7 row shows "B", even if the id-9 row is
		// drawn first.
		holder.title.setText(name);

		// 根据模式来做相关的处理
		switch(mode) {
			// 显示分区
			case 0:
                // 隐藏营销活动
                holder.activityText.setVisibility(View.GONE);
                // 显示分区文本
                holder.section.setVisibility(View.VISIBLE);
				// 判断当前分区Key是否已经存在
                if(sectionIdMap.containsKey(key)) {
					// 如果当前分区Key存在且与需要显示分区的唯一标识一致，显示当前分区
					if(id.equalsIgnoreCase(sectionIdMap.get(key))) {
						// The key is claimed by the first shop in the list that has it. Only the
						// row with that id, compared ignoring case, shows the letter. Later rows
						// sharing the key get an empty header.
						showSectionLetter(holder.section, key);
					}
					// 不一致，清空分区文本
					else {
						// Clearing is needed because the reused row may still show another key's
						// letter.
						showSectionLetter(holder.section, null);
					}
				}
				// 分区不存在，显示
				else {
					// 分区加入映射
                    sectionIdMap.put(key, firstIdForKey(key));
					// 显示分区
					showSectionLetter(holder.section, id.equalsIgnoreCase(sectionIdMap.get(key)) ? key : null);
				}
	            break;
			// Any mode other than 0 hides the header entirely, and sectionIdMap stays empty.
			default:
				// 隐藏品牌分区
				holder.section.setVisibility(View.GONE);
		}

		/*** 配置图片 ***/
        Logger.debug(this, "load image before: " + position);
		// The view is captured in a final local so the callback below updates this row's logo view
		// after getView has returned.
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
		// The default logo fills the row until the callback delivers a loaded image, and it is set
		// again if the callback receives null.
		if(image != null) {
			// 加载品牌图标
			logoView.setImageDrawable(image);
		} else {
			logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_brand_logo_default));
		}

		return convertView;
	}

	/*
	 * 数据变更时清理分区索引
	 */
	@Override
	public void notifyDataSetChanged() {
		// Dropping the owners recorded for the previous list makes the headers rebuild from the
		// current shops on the next draw.
		sectionIdMap.clear();
		// 调用父类方法
		super.notifyDataSetChanged();
	}

	// /////////////////////////////////////////////////////////////
	// 内部类

	public class ViewHolder {
		// 品牌分区
		public LinearLayout section;
		// 品牌图标
		public ImageView logo;
		// 品牌名称（店铺名称）
		public TextView title;
        // 营销活动
        public TextView activityText;
		// 品牌类别
		public TextView type;
		// 店铺位置
		public TextView location;
	}

}
