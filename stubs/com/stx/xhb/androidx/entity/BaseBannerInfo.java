// Stand-in for XBanner's BaseBannerInfo: one banner item and its image address.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}
