package com.zendavex.mobile.v2.function;

import com.zendavex.mobile.callback.ReceiverCallback;

/**
 * 首页页签中的 Fragment：由宿主转交页面广播
 */
public interface FragmentCallback extends ReceiverCallback {
}
