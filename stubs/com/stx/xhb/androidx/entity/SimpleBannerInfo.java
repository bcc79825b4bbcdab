// Stand-in for XBanner's SimpleBannerInfo: the base of a banner item.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
