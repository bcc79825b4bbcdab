/*
 * Subclasses the JPush SDK's JCommonService and adds no behavior of its own.
 */
package com.zendavex.mobile.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushCommon extends JCommonService {
}
