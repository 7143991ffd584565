package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.AdError;

/**
 * 信息流的回调
 */
public interface ATNativeNetworkCallback {

    /**
     * 加载广告成功回调
     */
    void onNativeAdLoaded();

    /**
     * 加载广告失败回调
     */
    void onNativeAdLoadFail(AdError mAdError);

}
