package com.hd.hdadsdk.ad.adinfo.taku.callback;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

/**
 * 开屏的回调
 */
public interface ATSplashExCallback {

    /**
     * 开屏广告加载完毕的回调（此时广告还未展示）
     *
     * @param isTimeout 是否超时
     */
    void onAdLoaded(boolean isTimeout);

    /**
     * 广告加载超时
     */
    void onAdLoadTimeout();

    /**
     * 开屏广告点击的回调
     *
     * @param atAdInfo 广告的信息
     */
    void onAdClick(ATAdInfo atAdInfo);

    /**
     * 开屏广告展示的回调
     *
     * @param atAdInfo 广告的信息
     */
    void onAdShow(ATAdInfo atAdInfo);

    /**
     * 开屏没有广告填充错误回调
     */
    void onNoAdError(AdError mAdError);

    /**
     * 开屏广告关闭或者消失的回调
     *
     * @param atAdInfo atAdInfo
     */
    void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo);

    /**
     * 将下载的API为待确认模式时的回调
     *
     * @param context         context
     * @param atAdInfo        atAdInfo
     * @param adNetworkDownInfo
     */
    void onDownloadConfirm(Context context, ATAdInfo atAdInfo,
                           ATNetworkConfirmInfo adNetworkDownInfo);

    /**
     * 用来告诉调用者开始跳转MainActivity的回调
     */
    void startMainActivity();

    /**
     * Deeplink的反馈
     *
     * @param isSuccess 是否成功唤起
     * @param atAdInfo  atAdInfo
     */
    void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess);
}
