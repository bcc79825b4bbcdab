// Stand-in for the hb dialog library's PasswordKeyboardView: a digit keypad with a delete key that reports each key.
package com.hb.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordKeyboardView extends LinearLayout {

    public interface KeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    private static final String DELETE = "删除";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
    private KeyboardListener listener;

    public PasswordKeyboardView(Context context) {
        this(context, null);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (final String key : keys) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                button.setTextColor(Color.BLACK);
                button.setBackgroundColor(key.isEmpty() ? Color.LTGRAY : Color.WHITE);
                if (!key.isEmpty()) {
                    button.setOnClickListener(v -> {
                        if (listener == null) {
                            return;
                        }
                        if (DELETE.equals(key)) {
                            listener.onDeleteKeyEvent();
                        } else {
                            listener.onInsertKeyEvent(key);
                        }
                    });
                }
                LayoutParams params = new LayoutParams(0, height, 1);
                params.setMargins(1, 1, 1, 1);
                row.addView(button, params);
            }
            addView(row);
        }
    }

    public void setIOnKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
