/*
 * Dialog fragment base that inflates getInflateLayoutId and passes the view to initView after
 * super.onViewCreated. Subclass release hooks run before the framework's own onDestroyView and
 * onDestroy. The two nested interfaces let callers receive data from the dialog and adjust its
 * window.
 */
package com.zalteren.agile.ui.diaglogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment基类：加载getInflateLayoutId布局后调用initView，可通过setDialogWindow调整窗口。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 接收对话框交来的数据
     */
    public interface Callback {
        void onCall(@NonNull DialogFragment dialogFragment, @Nullable Bundle data);
    }

    /**
     * 对话框窗口的设置
     */
    public interface DialogWindowSetter {
        void setWindow(@NonNull Window window);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view itself.
        return inflater.inflate(getInflateLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so subclass cleanup still sees the view.
        releaseOnDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        releaseOnDestroy();
        super.onDestroy();
    }

    /**
     * 对话框已创建且有窗口时才调用setter，应在onStart及之后调用
     */
    protected void setDialogWindow(@NonNull DialogWindowSetter setter) {
        Dialog dialog = getDialog();
        // When there is no dialog yet, or it has no window, the setter is skipped silently rather
        // than kept for later.
        if (dialog != null && dialog.getWindow() != null) {
            setter.setWindow(dialog.getWindow());
        }
    }

    @LayoutRes
    protected abstract int getInflateLayoutId();

    protected abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    protected abstract void releaseOnDestroyView();

    protected abstract void releaseOnDestroy();
}
