/*
 * Renders one card row per membership tier and fits each row's visible texts to how that row's
 * tier compares with the user's current card grade. setData supplies the rows, and setCardLevel
 * supplies the upgrade-distance values; each of them triggers a full rebind. onBindViewHolder
 * hides every optional view, reads the current card from the application singleton and then calls
 * one of four bind methods chosen by the user's grade. Each bind method reveals views according to
 * the row's own name. The row is then styled from its color and background, and gets a nested
 * four-column grid of functions whose taps open either the all-rights screen or a web page with
 * extra query parameters.
 */
package com.zendavex.mobile.vipright.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.vipright.activity.AllVIPRightActivity;
import com.zendavex.mobile.vipright.activity.PointHistoryActivity;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.zendavex.mobile.vipright.bean.VipCardLevelBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.image.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPRightCardListAdapter extends RecyclerView.Adapter<VIPRightCardListAdapter.CardListViewHolder> {
    /**
     * Rows to render, one per tier; setData replaces the whole list, and the list's size is the
     * item count.
     */
    private List<VIPRightBean.CardFunc> cardFuncs = new ArrayList<>();

    private CardListListener listener;
    private Activity activity;
    /**
     * Re-read from the application on every bind, and read again by the click handlers at click
     * time, so a click uses whichever card the latest bind of any row stored.
     */
    private UserCard currentCard;
    /**
     * Upgrade distances read only by the point and gold bind paths; while this is null, those
     * paths show no store-visit tip.
     */
    private VipCardLevelBean cardLevel;

    @Override
    public int getItemCount() {
        return cardFuncs.size();
    }

    public VIPRightCardListAdapter(Activity mContext) {
        this.activity = mContext;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setData(List<VIPRightBean.CardFunc> list) {
        this.cardFuncs = list;
        notifyDataSetChanged();
    }

    public void setListener(CardListListener onItemClickedListener) {
        this.listener = onItemClickedListener;
    }

    /**
     * Every row is rebound, because tip visibility in the point and gold paths depends on these
     * values.
     */
    public void setCardLevel(VipCardLevelBean vipCardLevel) {
        cardLevel = vipCardLevel;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public CardListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menber_benefits_card_list, parent, false);
        return new CardListViewHolder(v);
    }

    /**
     * Holders are recycled and the bind methods only turn views on, so everything is reset to GONE
     * first; without this a row could keep a previous row's card number or tip.
     */
    private void hideAllTips(CardListViewHolder holder) {
        holder.currentLevelText.setVisibility(View.GONE);
        holder.cardNoText.setVisibility(View.GONE);
        holder.cardPointText.setVisibility(View.GONE);
        holder.pointTipText.setVisibility(View.GONE);
        holder.tipText.setVisibility(View.GONE);
        holder.cardMethodText.setVisibility(View.GONE);
        holder.updateVipText.setVisibility(View.GONE);
    }

    /**
     * Used for point-card holders: the point row shows the user's number and points, gold and
     * platinum show a pending-upgrade label, and black gold shows an invitation-only label.
     */
    private void bindPointCardLevel(CardListViewHolder holder, int position) {
        if ("积点卡".equals(cardFuncs.get(position).getName())) {
            holder.currentLevelText.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.VISIBLE);
            holder.cardNoText.setText(currentCard.getCardNo());

            holder.cardPointText.setVisibility(View.VISIBLE);
            holder.pointTipText.setVisibility(View.VISIBLE);
            holder.cardPointText.setText(currentCard.getIntegral());

            // The combined tip needs both distances negative and at least one equal to -1, e.g.
            // gold -1 with platinum -2 shows it, while -2 with -2 does not.
            if (cardLevel != null && cardLevel.getPoint_to_gold() < 0 && cardLevel.getPoint_to_platinum() < 0 && (cardLevel.getPoint_to_gold() == -1 || cardLevel.getPoint_to_platinum() == -1)) {
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText("如需升级金卡或白金卡请前往门店办理");
            }
        } else if ("金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("待升级");
            if (cardLevel != null && cardLevel.getPoint_to_gold() == -1) {
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText("如需升级金卡请前往门店办理");
            }
        } else if ("白金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("待升级");
            if (cardLevel != null && cardLevel.getPoint_to_platinum() == -1) {
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText("如需升级白金卡请前往门店办理");
            }
        } else if ("黑金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("邀约制");
        }
    }

    /**
     * Used for gold-card holders: the point row is marked as below the current level, the gold row
     * shows the user's details, platinum is pending and black gold is invitation-only.
     */
    private void bindGoldCardLevel(CardListViewHolder holder, int position) {
        if ("积点卡".equals(cardFuncs.get(position).getName())) {
            holder.currentLevelText.setVisibility(View.GONE);
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("金卡".equals(cardFuncs.get(position).getName())) {
            holder.currentLevelText.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.VISIBLE);
            holder.cardNoText.setText(currentCard.getCardNo());
            holder.cardPointText.setVisibility(View.VISIBLE);
            holder.pointTipText.setVisibility(View.VISIBLE);
            holder.cardPointText.setText(currentCard.getIntegral());
            // Among negative values only -1 reveals the tip; any other negative value leaves it
            // hidden.
            if (cardLevel != null && cardLevel.getGold_to_platinum() < 0) {
                if (cardLevel.getGold_to_platinum() == -1) {
                    holder.tipText.setVisibility(View.VISIBLE);
                    holder.tipText.setText("如需升级白金卡请前往门店办理");
                }
            }
        } else if ("白金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("待升级");
            if (cardLevel != null && cardLevel.getGold_to_platinum() == -1) {
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText("如需升级白金卡请前往门店办理");
            }
        } else if ("黑金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("邀约制");
        }
    }

    /**
     * Used for black-gold holders: the three other rows are marked as below the current level,
     * only the black gold row shows details, and no tip is ever shown.
     */
    private void bindBlackGoldCardLevel(CardListViewHolder holder, int position) {
        if ("积点卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("白金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("黑金卡".equals(cardFuncs.get(position).getName())) {
            holder.currentLevelText.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.VISIBLE);
            holder.cardNoText.setText(currentCard.getCardNo());
            holder.cardPointText.setVisibility(View.VISIBLE);
            holder.pointTipText.setVisibility(View.VISIBLE);
            holder.cardPointText.setText(currentCard.getIntegral());
        }
    }

    /**
     * Used for platinum holders; unlike the point and gold paths, cardLevel is never consulted, so
     * no tip appears here.
     */
    private void bindPlatinumCardLevel(CardListViewHolder holder, int position) {
        if ("积点卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("当前高于此等级");
        } else if ("白金卡".equals(cardFuncs.get(position).getName())) {
            holder.currentLevelText.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.VISIBLE);
            holder.cardNoText.setText(currentCard.getCardNo());
            holder.cardPointText.setVisibility(View.VISIBLE);
            holder.pointTipText.setVisibility(View.VISIBLE);
            holder.cardPointText.setText(currentCard.getIntegral());
        } else if ("黑金卡".equals(cardFuncs.get(position).getName())) {
            holder.cardMethodText.setVisibility(View.VISIBLE);
            holder.cardMethodText.setText("邀约制");
        }
    }
    @Override
    public void onBindViewHolder(@NonNull final CardListViewHolder holder, final int position) {
        // This must run before the grade dispatch, since the bind methods below only ever make
        // views visible.
        hideAllTips(holder);
        // 我们 APP 中的卡分类信息为 积点卡，金卡，黑金卡，白金卡。不管用户当前是哪种类型的卡，前台展示罗列所有的四种卡。
        String level = GEApplication.getInstance().getCurrentCard().getCardGradeName();
        // A grade name outside the four compared below leaves every tip hidden, while the styling
        // and function grid further down are still bound.
        currentCard = GEApplication.getInstance().getCurrentCard();
        // 积点卡的用户
        if ("积点卡".equals(level)) {
            bindPointCardLevel(holder, position);
        } else if ("金卡".equals(level)) {
            bindGoldCardLevel(holder, position);
        } else if ("白金卡".equals(level)) {
            bindPlatinumCardLevel(holder, position);
        } else if ("黑金卡".equals(level)) {
            bindBlackGoldCardLevel(holder, position);
        }
        // Styling applies to every row whatever its tier; text_color is stored without the leading
        // hash, so a value such as FFFFFF becomes #FFFFFF before parsing.
        ImageLoader.loadImage(activity, cardFuncs.get(position).getBg_img(), holder.bgImage);
        holder.cardTypeText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        holder.cardNoText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        holder.cardPointText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        holder.pointTipText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        holder.tipText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        holder.cardMethodText.setTextColor(Color.parseColor("#" + cardFuncs.get(position).getText_color()));
        // The handler captures this bind's position and passes it to the hosting listener.
        holder.updateVipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUpgradeClick(position);
            }
        });
        holder.cardTypeText.setText(cardFuncs.get(position).getName() + "会员");
        // Opens point history for the current card's number, whichever row was tapped; the points
        // view is only made visible on the row matching the user's grade.
        holder.cardPointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, PointHistoryActivity.class);
                intent.putExtra("cardNo", currentCard.getCardNo());
                activity.startActivity(intent);
            }
        });
        // A new function adapter and grid manager are built on every bind; the grid has four
        // columns and refuses vertical scrolling, so scrolling is left to the outer list.
        CardFunctionAdapter adapter = new CardFunctionAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.funcList.setLayoutManager(layoutManager);
        adapter.setData(cardFuncs.get(position).getDatas());
        holder.funcList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CardFunctionAdapter.CardFuncClickListener() {
            @Override
            public void onItemClick(View view, int funcPosition) {
                // 防止快速重复点击
                if (DensityUtils.isFastClick(400))return;
                // A function url containing the all-rights marker opens the rights screen for this
                // row's id and name instead of a web page.
                if (cardFuncs.get(position).getDatas().get(funcPosition).getUrl().contains("geapp://allRights")) {
                    AllVIPRightActivity.startMe(activity, cardFuncs.get(position).getId(), cardFuncs.get(position).getName());
                } else {
                    String url = cardFuncs.get(position).getDatas().get(funcPosition).getUrl();
                    String eventUrl = null;
                    // If the configured getThreeXi value is non-empty and occurs in the url, the
                    // app id and the stored sanxiToken are appended; otherwise the user's grade is
                    // appended, with the point card sent as G.PointCard. Both appends start with
                    // an ampersand, which presumes the url already has a query string.
                    if (!StringUtils.isEmpty(GEApplication.getInstance().getConfig().getThreeXi()) && url.contains(GEApplication.getInstance().getConfig().getThreeXi())) {
                        eventUrl = url;
                        url = url + "&appId=YOUR_APP_ID&accessToken=" + PreferencesHelper.getInstance().getString("sanxiToken", "");
                    } else {
                        if (currentCard.getCardGradeName().equals("积点卡")) {
                            url = url + "&user_card_type=" + "G.PointCard";
                        } else {
                            url = url + "&user_card_type=" + currentCard.getCardGradeName();
                        }
                    }
                    WebViewActivity.JumpToWeb(activity, url);
                    // The event is logged after the jump and records the url without any access
                    // token, the row's name and the function index funcPosition.
                    Map<String, Object> valueMap = new HashMap<>();
                    valueMap.put("url", eventUrl != null ? eventUrl : url);
                    valueMap.put("name", cardFuncs.get(position).getName());
                    valueMap.put("resource_index", funcPosition);
                    MobclickAgent.onEventObject(activity, "0305", valueMap);
                }
            }
        });
    }

    /**
     * Implemented by the hosting screen; onUpgradeClick receives the row position from the upgrade
     * text's click handler.
     */
    public interface CardListListener {
        void onFuncItemClick(int cardPosition, int funcPosition);

        void onUpgradeClick(int cardPosition);
    }
    /**
     * Looks up the row's views once when the holder is created, so each bind only changes their
     * text, color and visibility.
     */
    public class CardListViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        TextView currentLevelText;
        TextView cardTypeText;
        TextView cardNoText;
        TextView cardPointText;
        TextView pointTipText;
        TextView tipText;
        TextView cardMethodText;
        RecyclerView funcList;
        TextView updateVipText;
        public CardListViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_card_bg);
            currentLevelText = itemView.findViewById(R.id.tv_current_level);
            cardTypeText = itemView.findViewById(R.id.tv_card_type);
            cardNoText = itemView.findViewById(R.id.tv_card_no);
            cardPointText = itemView.findViewById(R.id.tv_card_point);
            pointTipText = itemView.findViewById(R.id.tv_point_tip);
            tipText = itemView.findViewById(R.id.tv_tip);
            cardMethodText = itemView.findViewById(R.id.tv_card_method);
            funcList = itemView.findViewById(R.id.rcv_func_list);
            updateVipText = itemView.findViewById(R.id.tv_update_vip);
        }
    }
}
