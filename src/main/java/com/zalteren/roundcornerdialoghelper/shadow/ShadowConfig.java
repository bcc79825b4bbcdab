package com.zalteren.roundcornerdialoghelper.shadow;

/**
 * 圆角对话框的阴影配置，由{@link com.zalteren.roundcornerdialoghelper.config.DialogParams}保存。
 */
public class ShadowConfig {
}
