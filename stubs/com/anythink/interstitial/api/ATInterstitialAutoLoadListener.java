/*
 * Stand-in for TopOn's (com.anythink) ATInterstitialAutoLoadListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
