/*
 * Stand-in for TopOn's (com.anythink) ATCustomLoadListener, part of the TopOn mediation host
 * stand-in: what a custom adapter reports of its load.
 */
package com.anythink.core.api;

public interface ATCustomLoadListener {
    /** The ad's data has arrived; its cache may follow. */
    void onAdDataLoaded();

    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
