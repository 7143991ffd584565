/*
 * Stand-in for TopOn's (com.anythink) CustomBannerEventListener, part of the TopOn mediation host
 * stand-in: what a custom banner adapter reports of its shown banner, in both API generations that
 * the adapters call (onBannerAd* and onBanner*).
 */
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();

    void onBannerClicked();

    void onBannerClose();

    void onBannerAutoRefreshed();
}
