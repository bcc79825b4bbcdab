/*
 * Row holder for a card in the card management list. bind fills the name line with the branch name
 * and the last four characters of the account number, fills the note line with the daily limit,
 * and loads a fixed card icon. It follows the same steps as HolderBankCard but has no selection
 * marker.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BankCard;

public class HolderBankCardManager extends BaseRecyclerHolder {

    ViewHolder holder;

    public HolderBankCardManager(View rootView) {
        super(rootView);
        holder = new ViewHolder(rootView);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        BankCard card = (BankCard) item;

        // Left empty unless the account number is longer than four characters; for example, ten
        // characters ending in 4321 yield 4321.
        String cardNo4 = "";
        if (!StringUtils.isEmpty(card.getOtherAcctNo()) && card.getOtherAcctNo().length() > 4) {
            cardNo4 = card.getOtherAcctNo().substring(card.getOtherAcctNo().length() - 4);
        }

        String cardName = String.format(context.getString(R.string.bank_card_info_format), card.getOtherBranchName(), cardNo4);
        // An empty limit is shown as 0.00 through the day-limit format resource.
        String cardLimit = String.format(context.getString(R.string.bank_card_day_limit_format), StringUtils.isEmpty(card.getDailyLimit()) ? "0.00" : card.getDailyLimit());
        holder.tvCardName.setText(cardName);
        holder.tvCardNote.setText(cardLimit);
        Glide.with(context).load(R.drawable.icon_wallet_card_manager).into(holder.ivCardLogo);
    }

    class ViewHolder {
        @BindView(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @BindView(R.id.tv_card_name)
        TextView tvCardName;
        @BindView(R.id.tv_card_note)
        TextView tvCardNote;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
