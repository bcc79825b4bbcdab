package com.zalteren.roundcornerdialoghelper.listener;

/**
 * 圆角对话框左侧按钮的点击监听，由{@link com.zalteren.roundcornerdialoghelper.config.DialogParams}保存。
 */
public interface OnLeftButtonClickListener {
}
