/*
 * Stand-in for TopOn's (com.anythink) ATNativeNetworkListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
