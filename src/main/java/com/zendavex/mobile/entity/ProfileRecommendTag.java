/*
 * An empty serializable type with no fields or methods, so its instances carry no data.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class ProfileRecommendTag implements Serializable {
}
