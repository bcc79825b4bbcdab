/*
 * Shows toasts described by a ToastConfig. The two shortcut overloads wrap a message or a string
 * resource in a config. showToast(config) moves the work to the main thread, where show() resolves
 * the text and displays it. The literal message wins over the resource id, and nothing is shown
 * when both give empty text.
 */
package com.zalteren.agile.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zalteren.agile.frame.Agile;

/**
 * Toast工具：任意线程调用，在主线程显示。
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * showToast.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(@Nullable String msg) {
        showToast(new ToastConfig.Builder().setMsg(msg).build());
    }

    public static void showToast(@StringRes int msgResId) {
        showToast(new ToastConfig.Builder().setMsgResId(msgResId).build());
    }

    public static void showToast(@NonNull final ToastConfig config) {
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(config);
        } else {
            MAIN_HANDLER.post(() -> show(config));
        }
    }

    private static void show(@NonNull ToastConfig config) {
        String msg = config.msg;
        // Example: a null msg with msgResId set shows the resource text, while msg "hi" with a
        // resource id also set shows "hi".
        if (TextUtils.isEmpty(msg) && config.msgResId != 0) {
            msg = Agile.getAppContext().getString(config.msgResId);
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(Agile.getAppContext(), msg,
                config.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // A gravity of 0 means none was set and keeps the system position; the x and y offsets are
        // always zero.
        if (config.gravity != 0) {
            toast.setGravity(config.gravity, 0, 0);
        }
        toast.show();
    }

    /**
     * Immutable once built; a field left unset in the Builder stays null, 0 or false, and show()
     * treats that as no message, no resource, default gravity and short duration.
     */
    public static final class ToastConfig {
        private final String msg;
        private final int msgResId;
        private final int gravity;
        private final boolean longDuration;

        private ToastConfig(Builder builder) {
            msg = builder.msg;
            msgResId = builder.msgResId;
            gravity = builder.gravity;
            longDuration = builder.longDuration;
        }

        public static final class Builder {
            private String msg;
            private int msgResId;
            private int gravity;
            private boolean longDuration;

            public Builder setMsg(@Nullable String msg) {
                this.msg = msg;
                return this;
            }

            public Builder setMsgResId(@StringRes int msgResId) {
                this.msgResId = msgResId;
                return this;
            }

            public Builder setGravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder setLongDuration(boolean longDuration) {
                this.longDuration = longDuration;
                return this;
            }

            public ToastConfig build() {
                return new ToastConfig(this);
            }
        }
    }
}
