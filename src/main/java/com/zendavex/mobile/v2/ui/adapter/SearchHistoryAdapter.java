/*
 * Backs a search-history list that shows past queries plus one trailing footer row. setItems
 * stores the full list and the shown list as the same reference. The filter later replaces the
 * shown list with the prefix matches from the full list. getCount, getItem and getView all read
 * the shown list, so the footer appears only while at least one entry is shown.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter implements Filterable {

	private Activity context = null;
	private LayoutInflater inflater = null;

	private HistoryFilter filter = null;
	private List<String> allItems = null;
	private List<String> shownItems = null;




	public SearchHistoryAdapter(Activity context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public List<String> getShownItems() {
		return shownItems;
	}

	public void setItems(List<String> items) {
		this.shownItems = items;
		this.allItems = items;
	}

	@Override
	public int getCount() {
		// Returns size + 1 to make room for the footer; three shown entries give four rows. An
		// empty or null list gives no rows, and so no footer.
		if (shownItems == null || shownItems.size() == 0) {
			return 0;
		} else {
			return shownItems.size() + 1;
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new HistoryFilter();
		}

		return filter;
	}

	@Override
	public Object getItem(int position) {
		// The footer position lies past the end of the list, so it yields null.
		if (shownItems == null || position >= shownItems.size()) {
			return null;
		} else {
			return shownItems.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryItemHolder holder = null;

		String value = "";
		// For the footer row, value stays empty and is never displayed.
		if (shownItems != null && shownItems.size() > position) value = shownItems.get(position);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_brand_search, null);

            holder = new HistoryItemHolder();

			holder.contentText = (TextView) convertView.findViewById(R.id.tv_search_content);
            holder.footerText = (TextView) convertView.findViewById(R.id.tv_search_footer);

			convertView.setTag(holder);
        } else {
			holder = (HistoryItemHolder) convertView.getTag();
        }

        // Positions inside the list show the entry text. The one extra position shows only the
        // footer view.
        if (position < shownItems.size()) {
			holder.contentText.setText(value);

			holder.contentText.setVisibility(View.VISIBLE);
			holder.footerText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.GONE);
			holder.footerText.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private class HistoryFilter extends Filter {

		/**
		 * Filter runs this method off the UI thread. An empty constraint returns a copy of every
		 * item.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (StringUtils.isEmpty(constraint)) {
				ArrayList<String> tmp = new ArrayList<String>(allItems);
				results.values = tmp;
				results.count = tmp.size();

				return results;
			}

			// Matching ignores case and trims spaces on both sides; for example, " AP" keeps
			// "Apple" and "apricot " but drops "Banana".
			String prefixString = constraint.toString().trim().toLowerCase();
			final int count = allItems.size();

			final ArrayList<String> newValues = new ArrayList<String>(count);

			LogUtils.log(this, "prefix: " + prefixString);

			String value = "";
			for (int i = 0; i < count; i++) {
				value = allItems.get(i);

				// 首字符匹配
				if (value.toLowerCase().trim().startsWith(prefixString)) {
					newValues.add(value);

					continue;
				}
			}

			results.values = newValues;
			results.count = newValues.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// noinspection unchecked
			shownItems = (List<String>) results.values;

			// The shown list is replaced before notifying, so zero matches also make getCount
			// return 0 and remove the footer.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private class HistoryItemHolder {
		public TextView contentText;
		public TextView footerText;
	}
}
