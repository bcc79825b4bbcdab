/*
 * Takes the overseas and domestic goods through setDataAndShow, shows the dialog and fills the two
 * name labels. A tap on either settle button hands the listener the spec ids of the other group
 * together with the chosen type. Every tap, cancel included, closes the dialog. The listener is
 * read at tap time, so it may be set at any point before the tap.
 */
package com.zendavex.ipoint.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when the selected goods mix overseas and domestic goods, which settle apart: it lists
 * both groups and lets the member settle one; the other group's spec ids go to the listener.
 */
public class SettleDialog extends Dialog implements View.OnClickListener {

    public static final String TYPE_HAIWAI = "haiwai";
    public static final String TYPE_GUONEI = "guonei";

    private List<CartGoodsBean> haiwaiList = new ArrayList<>();
    private List<CartGoodsBean> guoneiList = new ArrayList<>();
    private OnSettleChooseListener listener;

    public SettleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSettleChooseListener(OnSettleChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Null lists become empty ones, so speciIds and names never loop over null. show() comes
     * before the lookups because onCreate, which sets the layout, first runs on show; looked up
     * earlier, the labels would be null.
     */
    public void setDataAndShow(List<CartGoodsBean> haiwai, List<CartGoodsBean> guonei) {
        haiwaiList = haiwai != null ? haiwai : new ArrayList<CartGoodsBean>();
        guoneiList = guonei != null ? guonei : new ArrayList<CartGoodsBean>();
        show();
        ((TextView) findViewById(R.id.tvHaiwaiGoods)).setText(names(haiwaiList));
        ((TextView) findViewById(R.id.tvGuoneiGoods)).setText(names(guoneiList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settle);
        findViewById(R.id.tvSettleHaiwai).setOnClickListener(this);
        findViewById(R.id.tvSettleGuonei).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settling the overseas goods hands back the domestic group's ids, the goods left out. For
        // example, overseas [A] and domestic [B, C] give ([B's id, C's id], TYPE_HAIWAI). Without
        // a listener the tap only closes the dialog.
        if (id == R.id.tvSettleHaiwai && listener != null) {
            listener.onSettleChoosed(speciIds(guoneiList), TYPE_HAIWAI);
        } else if (id == R.id.tvSettleGuonei && listener != null) {
            listener.onSettleChoosed(speciIds(haiwaiList), TYPE_GUONEI);
        }
        // Also reached for the cancel button, which reports nothing.
        dismiss();
    }

    /**
     * Keeps list order and any duplicates; an empty group gives an empty list.
     */
    private static List<String> speciIds(List<CartGoodsBean> goods) {
        List<String> ids = new ArrayList<>();
        for (CartGoodsBean bean : goods) {
            ids.add(bean.getGoods_speci_id());
        }
        return ids;
    }

    /**
     * Writes one line per good as the name, " ×" and the quantity, e.g. "Tea ×2\nCup ×1". trim
     * drops the last newline, and an empty group gives an empty string.
     */
    private static String names(List<CartGoodsBean> goods) {
        StringBuilder builder = new StringBuilder();
        for (CartGoodsBean bean : goods) {
            builder.append(bean.getGoods_name()).append(" ×").append(bean.getQty()).append('\n');
        }
        return builder.toString().trim();
    }
}
