/*
 * Builds a bottom-anchored dialog with a password display, an on-screen keyboard and a title, and
 * collects keystrokes into a buffer the instance keeps. createView must run first, because it
 * inflates the layout, finds the three views and creates the Dialog, and every other method
 * dereferences those fields. setPasswordListener connects the keyboard's insert and delete events
 * to the buffer, mirrors the buffer into the display after each change, and reports the text once
 * it reaches six characters. Nothing in the class empties the buffer, so showing the same instance
 * again keeps the earlier digits.
 */
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hb.dialog.R;
import com.hb.dialog.inputView.PwdInputView;
import com.hb.dialog.widget.PasswordKeyboardView;

public class PasswordInputDialog {
    private Context context;
    /**
     * Shared by both keyboard callbacks; the insert handler appends only while the buffer holds
     * fewer than six characters.
     */
    private StringBuilder inputBuffer = new StringBuilder();
    private Dialog dialog;
    private Display display;
    private PasswordKeyboardView keyboardView;
    private PwdInputView passwordView;
    private TextView titleView;

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    public PasswordInputDialog(Context context) {
        this.context = context;
        // Only the display's width is used, in createView, to stretch the content across the
        // screen.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private void styleInputView() {
        this.passwordView.setShadowPasswords(false);
        this.passwordView.setNumTextColor(this.context.getResources().getColor(R.color.dialog_gray));
    }

    public PasswordInputDialog createView() {
        // The layout is inflated with no parent, so the root's layout attributes are not applied;
        // the minimum width set next makes the sheet span the full display width.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.toast_view_password_input, (ViewGroup) null);
        viewInflate.setMinimumWidth(this.display.getWidth());
        this.passwordView = (PwdInputView) viewInflate.findViewById(R.id.input_manager_password);
        this.keyboardView = (PasswordKeyboardView) viewInflate.findViewById(R.id.password_key_board);
        this.titleView = (TextView) viewInflate.findViewById(R.id.tv_title);
        styleInputView();
        Dialog dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        this.dialog = dialog;
        dialog.setContentView(viewInflate);
        Window window = this.dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the lower-left corner;
        // with the full-width content, the dialog sits along the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);
        return this;
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public PasswordInputDialog setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public PasswordInputDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public PasswordInputDialog setPasswordListener(final OnPasswordCompleteListener onPasswordCompleteListener) {
        this.keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.KeyboardListener() {
            @Override
            public void onDeleteKeyEvent() {
                if (PasswordInputDialog.this.inputBuffer.length() > 0) {
                    // Removes only the last character. The length guard makes delete on an empty
                    // buffer do nothing.
                    PasswordInputDialog.this.inputBuffer.delete(PasswordInputDialog.this.inputBuffer.length() - 1, PasswordInputDialog.this.inputBuffer.length());
                    PasswordInputDialog.this.passwordView.setText(PasswordInputDialog.this.inputBuffer);
                }
            }

            @Override
            public void onInsertKeyEvent(String key) {
                // The password is six characters long; report it once complete
                if (PasswordInputDialog.this.inputBuffer.length() < 6) {
                    PasswordInputDialog.this.inputBuffer.append(key);
                    PasswordInputDialog.this.passwordView.setText(PasswordInputDialog.this.inputBuffer);
                }
                // This check runs after every insert, not only after one that appended. With
                // "12345", key "6" appends and reports "123456"; a further key appends nothing,
                // but the length is still 6, so the same password is reported again.
                if (PasswordInputDialog.this.inputBuffer.length() == 6) {
                    onPasswordCompleteListener.onPasswordComplete(PasswordInputDialog.this.inputBuffer.toString());
                }
            }
        });
        return this;
    }

    public PasswordInputDialog setTitle(String title) {
        // A null or empty title leaves the layout's own title text showing.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        return this;
    }

    public void show() {
        this.dialog.show();
    }
}
