package com.zendavex.mobile.home.personal.theme;

/**
 * 个人中心头部卡片的 B 款主题。
 */
public class PersonalThemeVariantB implements PersonalThemeConfig {
}
