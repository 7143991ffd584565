/*
 * Wraps the platform's reward video as an HDVideoAd. preloadVideo creates and loads a
 * RewardVideoAD, and onADLoad or onError answers the preload listener. showVideo stores the play
 * context and clears the reward flag before showing, and onReward sets the flag. onADClose reads
 * it: with AdConfig.preloadEnabled on, the play listener hears the close only after a reward, and
 * otherwise AdDebugLog.handleUnrewarded(2) runs; with the setting off, every close is forwarded.
 */
package com.qq.e.ads;

import android.app.Activity;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.ads.videos.HDVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class YLHRewardVideoPlayer implements HDVideoAd, RewardVideoADListener {

    public RewardVideoAD rewardVideoAD;
    public String adId;
    public String adKey;
    public VideoPreLoadListener preLoadListener;
    public VideoPlayListener playListener;
    /**
     * False from showVideo until onReward arrives; read only in onADClose.
     */
    public boolean rewarded;
    public Activity activity;
    public String extraData;

    @Override
    public void preloadVideo(Activity context, String placementId, VideoPreLoadListener listener) {
        // The activity stored here is the report context until showVideo replaces it.
        this.activity = context;
        this.adId = placementId;
        this.preLoadListener = listener;
        rewardVideoAD = new RewardVideoAD(context, placementId, this, true);
        rewardVideoAD.loadAD();
    }

    /**
     * The reward flag is reset before showAD so a reward from an earlier play cannot carry over;
     * with no loaded ad, nothing is shown.
     */
    @Override
    public void showVideo(Activity context, String adKey, String extraData, VideoPlayListener listener) {
        this.activity = context;
        this.adKey = adKey;
        this.playListener = listener;
        this.extraData = extraData;
        this.rewarded = false;
        if (null != rewardVideoAD) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void destory() {

    }

    ///////////////////////////////////////回调接口//////////////////////////////////////////////

    @Override
    public void onVideoCached() {
        AdLogger.log("GdtRewardVideo onVideoCached");
    }

    @Override
    public void onADLoad() {
        // Preload success is signalled on load, not on onVideoCached.
        AdLogger.log("GdtRewardVideo onADLoad eCPMLevel = " + rewardVideoAD.getECPMLevel());
        if (null != preLoadListener) {
            preLoadListener.onPreloadSuccess();
        }
    }

    @Override
    public void onError(AdError adError) {
        String errorMsg = "YLH RewardVideo onError,code:" + adError.getErrorCode() + " ; message:" + adError.getErrorMsg() + " ; adId:" + adId;
        // adKey is sent as stored, which is null if showVideo has not run yet.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 5, adKey, 7, null, errorMsg, null);
        AdLogger.log(errorMsg);
        AdDebugLog.logError(errorMsg);
        AdErrorReporter.reportError(errorMsg);

        if (null != preLoadListener) {
            preLoadListener.onPreloadError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log("GdtRewardVideo onVideoComplete");
    }

    @Override
    public void onADExpose() {
        AdLogger.log("GdtRewardVideo onADExpose");
    }

    @Override
    public void onADClick() {
        AdLogger.log("GdtRewardVideo onADClick clickUrl ");
        // Click uses action 4 with the stored extra data.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 5, adKey, 4, extraData, null,null);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        AdLogger.log("GdtRewardVideo onReward");
        // Cleared in showVideo, so only a reward during the current play counts at close.
        rewarded = true;
    }

    @Override
    public void onADShow() {
        AdLogger.log("GdtRewardVideo onADShow");
        // Exposure is reported here with action 3, and the play listener is notified with an empty
        // map; onADExpose only logs.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 2, 5, adKey, 3, extraData, null,null);
        if (null != playListener) {
            playListener.onAdShow(new HashMap<String, Object>());
        }
    }

    /**
     * Example: preloadEnabled is true and the user closes before onReward. rewarded is still false
     * from showVideo, so handleUnrewarded(2) runs and onAdClose is never sent.
     */
    @Override
    public void onADClose() {
        AdLogger.log("GdtRewardVideo onADClose");
        if (AdConfig.preloadEnabled) {
            // 仅在已获得奖励时回调关闭
            if (rewarded) {
                if (null != playListener) {
                    playListener.onAdClose();
                }
            } else {
                AdDebugLog.handleUnrewarded(2);
            }
        } else {
            if (null != playListener) {
                playListener.onAdClose();
            }
        }
    }
}
