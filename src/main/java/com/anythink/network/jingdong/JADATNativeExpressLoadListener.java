package com.anythink.network.jingdong;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Result of JADATNativeExpressAd.loadAD: the rendered express ad, or the load or render error.
 */
public interface JADATNativeExpressLoadListener {

    void onAdLoadError(String errCode, String errMsg);

    void onAdLoaded(CustomNativeAd... customNativeAds);
}
