/*
 * Feeds a list of bank cards into a RecyclerView for card management, one item per card, passing
 * each holder the card and the shared click listener. The list is kept by reference, so getData
 * returns the same list the caller set. Changes to that list show only after the adapter is
 * notified.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBankCardManager;

import java.util.List;

public class BankCardManagerAdapter extends BaseRecyclerAdapter {
	List<BankCard>			cards;
	LayoutInflater			inflater;
	ItemClickListener		itemClickListener;
	public BankCardManagerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public List<BankCard> getData() {
		return cards;
	}
	
	@Override
	protected int getDataCount() {
		return StringUtils.isEmpty(cards) ? 0 : cards.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// An empty list or an out-of-range position leaves the holder as it was.
		if (StringUtils.isEmpty(cards) || position >= cards.size()) {
			return;
		}
		BankCard bankcard = cards.get(position);
		((HolderBankCardManager) holder).setOnItemClickListener(itemClickListener);
		((HolderBankCardManager) holder).bind(bankcard);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_bank_card_manager, parent, false);
		return new HolderBankCardManager(view);
	}
	public void setData(List<BankCard> bankCards) {
		this.cards = bankCards;
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public BankCard getItem(int pos) {
		// Null when the list is empty or unset, or when pos is at or beyond its size.
		return StringUtils.isEmpty(cards) || pos >= cards.size() ? null : cards.get(pos);
	}
}
