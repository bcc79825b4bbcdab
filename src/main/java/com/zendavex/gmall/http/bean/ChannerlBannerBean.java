/*
 * Adds no fields: only the image and link from ImageLinkBean.
 */
package com.zendavex.gmall.http.bean;

public class ChannerlBannerBean extends ImageLinkBean {
}
