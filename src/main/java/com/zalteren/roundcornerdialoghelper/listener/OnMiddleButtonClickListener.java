package com.zalteren.roundcornerdialoghelper.listener;

/**
 * 圆角对话框中间按钮的点击监听，由{@link com.zalteren.roundcornerdialoghelper.config.DialogParams}保存。
 */
public interface OnMiddleButtonClickListener {
}
