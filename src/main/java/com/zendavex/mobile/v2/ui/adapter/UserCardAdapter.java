/*
 * Builds a user card screen as one RecyclerView with up to three sections: a single info row for
 * all cards, a single rights row for the whole rights list, then one row per welfare entry. The
 * row count, the view type and the welfare index are each derived from which of the three lists
 * are non-empty, so getItemCount, getItemViewType and onBindViewHolder must agree on that layout
 * whenever a list changes. The selected index and the card change listener are handed to the info
 * holder each time it binds. The setters only store values and never notify the RecyclerView.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.UserCardActivity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderUserCardInfo;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderUserCardRights;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderUserCardWelfare;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter {

    // 储值卡，会员权益，会员福利

    private List<UserCard> cards;
    /**
     * The whole list goes into one rights row, so its size does not change the row count.
     */
    private List<MenuEntity> rights;
    /**
     * Unlike cards and rights, each entry takes its own row.
     */
    private List<MenuEntity> welfare;

    // 本地变量
    UserCardActivity.CardChangeListener changeListener;
    private LayoutInflater inflater;
    /**
     * Given to the info holder through setCurrentPage on every bind; starts at 0.
     */
    private int selectedIndex = 0;
    private Context context;

    public UserCardAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public interface ViewType {
        int TYPE_NONE = -1;
        int TYPE_INFO = 0;
        int TYPE_RIGHTS = 1;
        int TYPE_WELFARE = 2;
    }

    @Override
    public int getItemCount() {
        // Example: two cards, five rights and three welfare entries give 1 + 1 + 3 = 5 rows.
        int size = 0;
        if (!StringUtils.isEmpty(cards)) {
            size += 1;
        }
        if (!StringUtils.isEmpty(rights)) {
            size += 1;
        }
        if (!StringUtils.isEmpty(welfare)) {
            size += welfare.size();
        }
        LogUtils.debug("UserCard", "Count="+size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is TYPE_INFO when cards is non-empty; otherwise positions shift up by one.
        // The row after info is the rights row only when rights is non-empty; otherwise it is welfare.
        if (StringUtils.isEmpty(cards)) { position++; }
        if (position == 0) {
            return ViewType.TYPE_INFO;
        } else if (1 == position) {
            if (StringUtils.isEmpty(rights)) {
                return ViewType.TYPE_WELFARE;
            } else {
                return ViewType.TYPE_RIGHTS;
            }
        } else {
            return ViewType.TYPE_WELFARE;
        }
    }

    /**
     * @return the cards
     */
    public List<UserCard> getCards() {
        return cards;
    }

    /**
     * @return the rights
     */
    public List<MenuEntity> getRights() {
        return rights;
    }

    /**
     * @return the welfare
     */
    public List<MenuEntity> getWelfare() {
        return welfare;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // welfarePosition is the welfare index: one row is skipped for each non-empty list among cards
        // and rights. With both present, position 4 gives welfare index 2. Info and rights rows
        // clamp it to 0.
        int welfarePosition = position;
        if (!StringUtils.isEmpty(cards)) { welfarePosition --; }
        if (!StringUtils.isEmpty(rights)) { welfarePosition --; }
        welfarePosition = (welfarePosition < 0) ? 0 : welfarePosition;
        switch (getItemViewType(position)) {
            case ViewType.TYPE_INFO:
                HolderUserCardInfo infoHolder = (HolderUserCardInfo) holder;
                infoHolder.setCurrentPage(selectedIndex);
                infoHolder.bind(cards);
                infoHolder.setChangeListener(changeListener);
                break;
            case ViewType.TYPE_RIGHTS:
                HolderUserCardRights rightsHolder = (HolderUserCardRights) holder;
                rightsHolder.bind(rights);
                break;
            case ViewType.TYPE_WELFARE:
                HolderUserCardWelfare welfareHolder = (HolderUserCardWelfare) holder;
                // 第一条需要特殊处理
                if (welfarePosition == 0) {
                    // The else branch resets the flag because holders are recycled; without it a
                    // reused holder from the first welfare row would keep showing as first.
                    welfareHolder.setFirst(true);
                } else {
                    welfareHolder.setFirst(false);
                }
                // Indexes welfare directly, so the welfare list must still have the size that
                // getItemCount counted.
                welfareHolder.bind(welfare.get(welfarePosition));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_INFO) {
            View view = inflater.inflate(R.layout.view_card_info, parent, false);
            return new HolderUserCardInfo(view);
        } else if (ViewType.TYPE_RIGHTS == viewType) {
            View view = inflater.inflate(R.layout.view_card_rights, parent, false);
            return new HolderUserCardRights(view);
        } else if (ViewType.TYPE_WELFARE == viewType) {
            View view = inflater.inflate(R.layout.view_card_welfare, parent, false);
            return new HolderUserCardWelfare(view);
        }
        // Only reached for a view type other than the three that getItemViewType returns.
        return null;
    }

    /**
     * @param cards the cards to set
     */
    public void setCards(List<UserCard> cards) {
        this.cards = cards;
    }

    /**
     * @param selectedIndex the selectedIndex to set
     */
    public void setSelectedIndex(int selectedIndex) {
        // Takes effect on the next bind of the info row.
        this.selectedIndex = selectedIndex;
    }

    /**
     * @param rights the rights to set
     */
    public void setRights(List<MenuEntity> rights) {
        this.rights = rights;
    }

    /**
     * @param welfare the welfare to set
     */
    public void setWelfare(List<MenuEntity> welfare) {
        this.welfare = welfare;
    }

    /**
     * Stored here and passed to the info holder on each bind of the info row.
     */
    public void setCardChangeListerner(UserCardActivity.CardChangeListener listener) {
        this.changeListener = listener;
    }
}
