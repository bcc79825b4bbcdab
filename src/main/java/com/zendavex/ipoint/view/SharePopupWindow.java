/*
 * Full-width popup with one horizontal row of share entries chosen by the bits of show, and a
 * full-width cancel entry below it. Each entry dismisses the popup first, then calls the matching
 * listener method if a listener was set through setSharePopupWindowListener. Entries share the row
 * equally by weight. With show 0 the row is empty and only cancel remains.
 */
package com.zendavex.ipoint.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The bottom share sheet. The show value picks its entries as bits: 1 WeChat friends, 2 moments,
 * 4 share picture (7 shows all three).
 */
public class SharePopupWindow extends PopupWindow {

    public interface SharePopupWindowListener {
        void onShareToFriends();

        void onShareToMoments();

        void onShareImage();
    }

    /**
     * The listener is read at click time, so it can be set after construction as long as that
     * happens before a tap, and it may stay null.
     */
    private SharePopupWindowListener listener;

    public SharePopupWindow(Context context, int show) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each bit is tested on its own, so show 5 (1|4) gives friends and share picture, always
        // in this fixed order.
        if ((show & 1) != 0) {
            row.addView(entry(context, "微信好友", v -> {
                dismiss();
                if (listener != null) listener.onShareToFriends();
            }));
        }
        if ((show & 2) != 0) {
            row.addView(entry(context, "朋友圈", v -> {
                dismiss();
                if (listener != null) listener.onShareToMoments();
            }));
        }
        if ((show & 4) != 0) {
            row.addView(entry(context, "分享图片", v -> {
                dismiss();
                if (listener != null) listener.onShareImage();
            }));
        }
        root.addView(row);
        TextView cancel = entry(context, "取消", v -> dismiss());
        // These params replace the weighted ones from entry, because cancel sits alone in the
        // vertical root and spans its width.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A set background lets outside touches dismiss the window together with
        // setOutsideTouchable, and setFocusable lets the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSharePopupWindowListener(SharePopupWindowListener listener) {
        this.listener = listener;
    }

    private static TextView entry(Context context, String text, View.OnClickListener click) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        // Width 0 with weight 1 splits the row evenly among however many entries were added; for
        // example, show 3 gives two halves.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv.setOnClickListener(click);
        return tv;
    }
}
