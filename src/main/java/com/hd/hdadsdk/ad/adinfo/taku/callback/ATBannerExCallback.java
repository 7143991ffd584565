package com.hd.hdadsdk.ad.adinfo.taku.callback;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;

/**
 * Banner的回调
 */
public interface ATBannerExCallback {

    /**
     * 将下载的API为待确认模式时的回调
     * @param context         context
     * @param atAdInfo        广告信息
     * @param adDownloadView  下载的view
     * @param atDownloadInfo
     */
    void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View adDownloadView,
                           ATNetworkConfirmInfo atDownloadInfo);

    /**
     * Deeplink的反馈
     * @param isSuccess
     * @param atAdInfo
     */
    void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo,
                            boolean isSuccess);
}
