/*
 * Store tag entry with nothing added to HomepageModuleDataBean.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import com.zendavex.mobile.xversion.data.bean.HomepageModuleDataBean;

public class StoreTagDataBean extends HomepageModuleDataBean {
}
