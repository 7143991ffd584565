/*
 * Receives an interstitial ad's load result, then its show, click, close and video events. Load
 * success carries no ad info, and failures carry an AdError instead.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 插屏广告回调
 */
public interface ATInterstitialCallback {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdShow(ATAdInfo atAdInfo);

    void onInterstitialAdClose(ATAdInfo atAdInfo);

    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);

    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);

    void onInterstitialAdVideoError(AdError adError);
}
