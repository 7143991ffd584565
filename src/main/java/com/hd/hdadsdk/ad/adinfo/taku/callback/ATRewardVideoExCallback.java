package com.hd.hdadsdk.ad.adinfo.taku.callback;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

/**
 * Extra rewarded video events. This interface does not extend ATRewardVideoCallback, so
 * implementing one does not require the other. The Again methods repeat the first play's reward,
 * failure, start, click and end events for a second viewing. onDeeplinkCallback takes the ad info
 * before the success flag.
 */
public interface ATRewardVideoExCallback {

    /**
     * 将下载的API为待确认模式时的回调
     *
     * @param context          可 展示下载窗口的 context
     * @param atAdInfo         对应广告的信息
     * @param adDownloadView   下载的view
     * @param networkDownInfo  返回广告下载信息
     */
     void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View adDownloadView,
                            ATNetworkConfirmInfo networkDownInfo);

    /**
     * 广告点击 deeplink的回调
     *
     * @param isSuccess 是否唤醒成功
     * @param atAdInfo  返回广告信息
     */
     void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess);

    /**
     * 奖励失败回调
     *
     * @param atAdInfo reward 广告信息
     */
    void onRewardFailed(ATAdInfo atAdInfo);

    /******************再次观看************************/

    /**
     * 再次观看的奖励回调
     *
     * @param atAdInfo reward 广告信息
     */
     void onAgainReward(ATAdInfo atAdInfo);

    /**
     * 视频再次播放失败的错误回调
     */
     void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo);

    /**
     * 再次观看的奖励失败回调
     *
     * @param atAdInfo reward 广告信息
     */
    void onAgainRewardFailed(ATAdInfo atAdInfo);

    /**
     * 再次观看时播放界面出现的回调
     */
     void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo);

    /**
     * 再次观看时的点击回调
     */
     void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo);

    /**
     * 再次观看时视频播放结束的回调
     */
    void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo);

}
