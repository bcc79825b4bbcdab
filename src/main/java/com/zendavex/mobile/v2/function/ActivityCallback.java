package com.zendavex.mobile.v2.function;

/**
 * 承载页签 Fragment 的 Activity，Fragment 在创建时取得它
 */
public interface ActivityCallback {
}
