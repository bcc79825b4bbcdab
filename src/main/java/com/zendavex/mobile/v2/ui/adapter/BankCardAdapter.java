/*
 * Shows a list of bank cards in a RecyclerView, one item layout per card, and marks as checked the
 * card whose binding id equals that of the selected card. The list, click listener and selection
 * are set from outside. None of the setters refresh the view, so the list is redrawn only when the
 * caller notifies the adapter.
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
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBankCard;

import java.util.List;

public class BankCardAdapter extends BaseRecyclerAdapter {
	List<BankCard>			cards;
	LayoutInflater			inflater;
	ItemClickListener		itemClickListener;
	/**
	 * Compared by binding id rather than identity, so a fresh object for the same card still shows
	 * as checked.
	 */
	BankCard	selectedCard	= null;
	
	public BankCardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	protected int getDataCount() {
		return StringUtils.isEmpty(cards) ? 0 : cards.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// An empty list or a position past the list leaves the holder untouched.
		if (StringUtils.isEmpty(cards) || position >= cards.size()) {
			return;
		}
		BankCard bankcard = cards.get(position);
		boolean checked = false;
		// Example: with cards A, B, C and a selected card whose binding id equals B's, only
		// position 1 is bound as checked.
		if (selectedCard != null && bankcard.getBindingId().equals(selectedCard.getBindingId())) {
			checked = true;
		}
		((HolderBankCard) holder).setOnItemClickListener(itemClickListener);
		((HolderBankCard) holder).bindChecked(bankcard, checked);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_bank_card, parent, false);
		return new HolderBankCard(view);
	}
	
	public void setData(List<BankCard> bankCards) {
		this.cards = bankCards;
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public BankCard getItem(int position) {
		// Returns null for an empty or unset list, or for a position at or beyond its size.
		return StringUtils.isEmpty(cards) || position >= cards.size() ? null : cards.get(position);
	}
	
	public BankCard getSelectedCard() {
		return selectedCard;
	}
	
	public void setSelectedCard(BankCard selectedCard) {
		this.selectedCard = selectedCard;
	}
}
