/*
 * Row holder for a bank card in a list where one card is chosen. bindChecked fills a nested view
 * holder with the branch name, the last four characters of the account number, the daily limit and
 * a checked marker, and it loads a fixed card icon. The nested ViewHolder owns the views, which
 * ButterKnife binds when the row holder is built.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BankCard;

public class HolderBankCard extends BaseRecyclerHolder {

    ViewHolder holder;

    public HolderBankCard(View rootView) {
        super(rootView);
        holder = new ViewHolder(rootView);
    }

    public void bindChecked(Object item, boolean isChecked) {
        super.bind(item);
        BankCard card = (BankCard) item;

        // Stays empty unless the account number has more than four characters. A 16-character
        // number ending in 5678 gives 5678, while a number of exactly four characters gives an
        // empty string.
        String cardNo4 = "";
        if (!StringUtils.isEmpty(card.getOtherAcctNo()) && card.getOtherAcctNo().length() > 4) {
            cardNo4 = card.getOtherAcctNo().substring(card.getOtherAcctNo().length() - 4);
        }

        // Branch name and last four characters become the two arguments of the
        // bank_card_info_format resource; an empty limit falls back to 0.00.
        String cardName = String.format(context.getString(R.string.bank_card_info_format), card.getOtherBranchName(), cardNo4);
        String cardLimit = String.format(context.getString(R.string.bank_card_day_limit_format), StringUtils.isEmpty(card.getDailyLimit()) ? "0.00" : card.getDailyLimit());
        holder.tvCardBank.setText(cardName);
        holder.tvCardNote.setText(cardLimit);
        // The caller passes the checked state on every bind, so a recycled row is always set to
        // the state given for its current card.
        holder.ivCardSelect.setSelected(isChecked);
        Glide.with(context).load(R.drawable.icon_wallet_card_manager).into(holder.ivCardLogo);
    }

    class ViewHolder {
        @BindView(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @BindView(R.id.tv_card_bank)
        TextView tvCardBank;
        @BindView(R.id.tv_card_note)
        TextView tvCardNote;
        @BindView(R.id.iv_card_select)
        ImageView ivCardSelect;
        @BindView(R.id.lyt_bank_card_info)
        LinearLayout lytBankCardInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
