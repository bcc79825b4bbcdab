/*
 * Empty Serializable class with no fields or methods.
 */
package com.zendavex.mobile.xversion.data.bean.brand;

import java.io.Serializable;

public class HomepageShoppingBrandBean implements Serializable {
}
