package com.hd.hdadsdk.ad.adinfo.taku.callback;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;

/**
 * Extends ATInterstitialCallback, so implementers must also handle its callbacks.
 * onDeeplinkCallback takes the ad info first, then the success flag.
 */
public interface ATInterstitialExCallback extends ATInterstitialCallback{
    /**
     * 将下载的API为待确认模式时的回调
     * @param context
     * @param atAdInfo
     * @param adDownloadView
     * @param atDownloadInfo
     */
    void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View adDownloadView, ATNetworkConfirmInfo atDownloadInfo);

    /**
     * Deeplink的反馈
     *
     * @param isSuccess
     * @param atAdInfo
     */
    void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess);
}
