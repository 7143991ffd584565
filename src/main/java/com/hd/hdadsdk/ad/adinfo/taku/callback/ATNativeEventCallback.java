package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;

/**
 * Events for a native ad view once it is shown. The three video callbacks are meant only for video
 * creatives and pass the view but no ad info.
 */
public interface ATNativeEventCallback {

    /**
     * 展示回调
     *
     * @param mAtNativeAdView 返回广告view
     * @param mAtAdInfo       返回广告信息
     */
    void onAdImpressed(ATNativeAdView mAtNativeAdView, ATAdInfo mAtAdInfo);


    /**
     * 点击回调
     *
     * @param mAtNativeAdView 返回广告view
     * @param mAtAdInfo       返回广告信息
     */
    void onAdClicked(ATNativeAdView mAtNativeAdView, ATAdInfo mAtAdInfo);


    /**
     * 视频开始播放，仅针对视频素材广告有效
     *
     * @param mAtNativeAdView 返回广告view
     */
    void onAdVideoStart(ATNativeAdView mAtNativeAdView);


    /**
     * 视频播放结束，仅针对视频素材广告有效
     *
     * @param mAtNativeAdView 返回广告view
     */
    void onAdVideoEnd(ATNativeAdView mAtNativeAdView);



    /**
     * 视频播放进度 ，仅针对视频素材广告有效
     *
     * @param mAtNativeAdView 返回广告view
     * @param mProgress       当前进度
     */
    void onAdVideoProgress(ATNativeAdView mAtNativeAdView, int mProgress);

}
