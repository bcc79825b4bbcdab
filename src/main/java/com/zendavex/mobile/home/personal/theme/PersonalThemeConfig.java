package com.zendavex.mobile.home.personal.theme;

/**
 * 个人中心头部卡片的主题（PersonalHeaderAdapter.HeaderItem 的 identity）。
 */
public interface PersonalThemeConfig {
}
