/*
 * Callback interface for list actions; only onConfirmDelete and onMessage carry a string argument.
 */
package com.zendavex.mobile.comm.widgets;

/**
 * 列表动作的回调：删除确认、提示消息、确认、取消、关闭与重试。
 */
public interface ActionListener {
    void onConfirmDelete(String content);

    void onMessage(String message);

    void onConfirm();

    void onCancel();

    void onDismiss();

    void onRetry();
}
