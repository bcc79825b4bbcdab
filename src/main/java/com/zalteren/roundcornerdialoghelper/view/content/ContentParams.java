package com.zalteren.roundcornerdialoghelper.view.content;

/**
 * 圆角对话框内容区的参数，由{@link com.zalteren.roundcornerdialoghelper.config.DialogParams}保存。
 */
public class ContentParams {
}
