/*
 * Builds its content in code: a vertical, centred layout on a translucent black background. It
 * holds a progress bar and, only when the text is non-empty, a white label under it.
 */
package com.zalteren.agile.feature.statusview.function;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 加载中对话框：半透明黑底上的圆形进度条，有文字时显示在下方；点外部不关闭。
 */
public class LoadingStatusDialog extends Dialog {

    public LoadingStatusDialog(@NonNull Context context, @Nullable String msg) {
        super(context);
        // 16dp converted to pixels; at density 2.0 this is 32 px, and the label's top padding is
        // half of that, 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setTextColor(Color.WHITE);
            tvMsg.setPadding(0, padding / 2, 0, 0);
            content.addView(tvMsg);
        }
        setContentView(content);
        // Touches outside the dialog do not close it; whether the back key cancels it is set by
        // the caller through setCancelable.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background makes only the translucent panel visible, without
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
