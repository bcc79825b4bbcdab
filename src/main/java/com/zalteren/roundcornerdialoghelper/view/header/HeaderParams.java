package com.zalteren.roundcornerdialoghelper.view.header;

/**
 * 圆角对话框头部的参数，由{@link com.zalteren.roundcornerdialoghelper.config.DialogParams}保存。
 */
public class HeaderParams {
}
