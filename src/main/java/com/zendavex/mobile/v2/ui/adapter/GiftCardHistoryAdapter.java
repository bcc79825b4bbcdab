/*
 * Lists past gift card purchases in rows built from the small card layout. Each row shows the
 * title, the card number, the amount formatted with the pay-money string, and one gray line per
 * non-null status entry giving its source and date. getView inflates or reuses a row with a
 * HistoryViewHolder, and bindHistoryView fills it from histories. setHistories replaces that list
 * without refreshing the view.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.GiftCardHistory;
import com.zendavex.mobile.service.response.entity.GiftCardHistoryStatus;

import java.util.ArrayList;
import java.util.List;

/*
 * 历史购买（D）型卡列表
 */
public class GiftCardHistoryAdapter extends BaseAdapter {

	private Activity context = null;
	
	private List<GiftCardHistory> histories = null;

	public GiftCardHistoryAdapter(Activity context) {
		this.context = context;
	}

	/**
	 * Does nothing when histories is null or empty, so a recycled row would keep its earlier
	 * content.
	 */
	private void bindHistoryView(int position, HistoryViewHolder holder) {

		if (histories != null && histories.size() > 0) {
			
			GiftCardHistory item = histories.get(position);
			String title = item.getCardName();
			String cardNo = item.getCardNo();
			String balance = String.format(context.getString(R.string.exchange_pay_money), item.getMakeSum());
			holder.titleText.setText(title);
			holder.cardNoText.setText(cardNo);
			holder.balanceText.setText(balance);
			
			if(holder.detailLayout != null) {
				// Clears the row first so that a recycled row does not keep the status lines of
				// the item it showed before.
				holder.detailLayout.removeAllViews();
				// Requires getStatus to return an ArrayList or null; any other List type throws
				// ClassCastException here. A null list adds no lines.
				ArrayList<GiftCardHistoryStatus> statusArray = (ArrayList<GiftCardHistoryStatus>) item.getStatus();
				int size = statusArray == null ? 0 : statusArray.size();
				
				for(int i=0; i<size; i++) {
					GiftCardHistoryStatus status = statusArray.get(i);
					
					if(status != null) {
						String from = status.getCardFrom();
						String dateFrom = status.getDateFrom();
						// Each line uses the same from-and-date format string as the gift card
						// list.
						String cardFrom = String.format(context.getString(R.string.gift_card_item_from), from, dateFrom);
						TextView textView = new TextView(context);
						int color = context.getResources().getColor(R.color.exchange_text_gray);
						textView.setTextColor(color);
						textView.setText(cardFrom);
						holder.detailLayout.addView(textView);
					}
				}
			}
		}
	}
	
	public void setHistories(List<GiftCardHistory> histories) {
		this.histories = histories;
	}
	
	@Override
	public int getCount() {
		return (histories == null || histories.isEmpty()) ? 0 : histories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 when there is no data, not null.
		return (histories == null || histories.isEmpty()) ? 0 : histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (convertView == null) {
			view = context.getLayoutInflater().inflate(R.layout.item_gift_card_small, null);
			HistoryViewHolder holder = new HistoryViewHolder();
			holder.titleText = view.findViewById(R.id.tv_card_title);
			holder.cardNoText = view.findViewById(R.id.tv_card_no);
			holder.balanceText = view.findViewById(R.id.tv_card_balance);
			// detailLayout may be missing from the layout; binding then skips the status lines.
			holder.detailLayout = view.findViewById(R.id.ryt_card_detail);
			view.setTag(holder);
			bindHistoryView(position, holder);
		} else {
			bindHistoryView(position, (HistoryViewHolder)view.getTag());
		}
		
		return view;
	}
	
	public class HistoryViewHolder {
		public TextView titleText;
		public TextView cardNoText;
		public TextView balanceText;
		public LinearLayout detailLayout;
	}
}
