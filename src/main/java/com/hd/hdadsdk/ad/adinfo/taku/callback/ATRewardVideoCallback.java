/*
 * Events of a rewarded video ad: load success or failure, then play start, click, play end, close,
 * reward, or play failure. The two load events carry no ATAdInfo, while the other six each receive
 * one, and both failure events pass an AdError.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoCallback {
    /**
     * 激励视频加载成功的回调
     */
     void onRewardedVideoAdLoaded();

    /**
     * 激励视频的视频加载失败的回调
     */
     void onRewardedVideoAdFailed(AdError adError);

    /**
     * 视频播放失败的错误回调
     */
     void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo);

    /**
     * 激励视频的播放界面出现的回调
     */
    void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo);

    /**
     * 点击回调
     */
    void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo);

    /**
     * 激励视频的视频播放结束的回调
     */
     void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo);

    /**
     * 激励视频在用户关闭视频播放页面的回调
     */
     void onRewardedVideoAdClosed(ATAdInfo atAdInfo);

    /**
     * 用户获得对应奖励的回调
     */
     void onReward(ATAdInfo atAdInfo);

}
