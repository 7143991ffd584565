/*
 * Connects a vivo unified reward-video ad to the mediation framework's custom reward-video
 * adapter. loadCustomNetworkAd reads the unit id from the server extras, builds the vivo ad with
 * two listeners and starts the load. The vivo callbacks then feed two framework listeners: load
 * events go to mLoadListener and playback, click and reward events go to mImpressionListener.
 * isVivoAdReady is set only by onAdReady and gates both isAdReady and show, so show does nothing
 * until a load has succeeded. destory releases the vivo ad, after which isAdReady returns false.
 */
package com.vivo.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;

public class VivoCustomRewardVideoAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = "VivoCustomRewardVideoAdapter";
    /**
     * Stays null until a load call finds "adUnitId", so getNetworkPlacementId returns null before
     * that.
     */
    private String mUnitId;
    private UnifiedVivoRewardVideoAd mVivoRewardVideoAd;
    /**
     * Never cleared in this class; readiness ends only because isAdReady and show also require
     * mVivoRewardVideoAd to be non-null.
     */
    private boolean isVivoAdReady;

    /**
     * mLoadListener and mImpressionListener are inherited and may be unset, so every relay checks
     * for null first.
     */
    private final UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onAdReady()");
            // The flag is set before notifying, so a listener that calls isAdReady from inside
            // onAdDataLoaded already sees true.
            isVivoAdReady = true;
            if (null != mLoadListener) {
                mLoadListener.onAdDataLoaded();
            }
        }

        @Override
        public void onAdShow() {
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onAdShow()");
        }

        @Override
        public void onAdClick() {
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onAdClick()");
            if (null != mImpressionListener) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdClose() {
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onAdClose()");
            if (null != mImpressionListener) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        // vivo's reward-verified event is what grants the reward through onReward.
        @Override
        public void onRewardVerify() {
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onReward()");
            if (null != mImpressionListener) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdFailed(VivoAdError ved) {
            // The numeric vivo code is passed on as a string, for example code 40218 becomes
            // "40218".
            AdLogger.log(TAG + ">>>UnifiedVivoRewardVideoAdListener=>onAdFailed()>>>code=" + ved.getCode() + ", msg="+ ved.getMsg());
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError(String.valueOf(ved.getCode()), ved.getMsg());
            }
        }
    };

    /**
     * Of these callbacks, only onVideoCached is a load signal (onAdCacheLoaded); the others report
     * playback progress or failure to the impression listener.
     */
    private final MediaListener mMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoStart()");
            if (null != mImpressionListener) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPlay() {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoPlay()");
        }

        @Override
        public void onVideoPause() {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoPause()");
        }

        @Override
        public void onVideoCached() {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoCached()");
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onVideoCompletion() {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoCompletion()");
            if (null != mImpressionListener) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoError(VivoAdError ved) {
            AdLogger.log(TAG + ">>>MediaListener=>onVideoError()>>>code=" + ved.getCode() + ", msg="+ ved.getMsg());
            if (null != mImpressionListener) {
                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(ved.getCode()), ved.getMsg());
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
        AdLogger.log(TAG + ">>>" + "serverExtra=" + serverExtra.toString());
        AdLogger.log(TAG + ">>>" + "localExtra=" + localExtra.toString());

        // A missing key reports code "-1" and returns without creating an ad, so any ad from an
        // earlier load is left in place.
        if (!serverExtra.containsKey("adUnitId")) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError(String.valueOf(-1), "Vivo广告id为空");
            }
            return;
        }

        mUnitId = (String) serverExtra.get("adUnitId");

        // Only the unit id is set; every other request parameter keeps the vivo builder's default.
        AdParams adParams = new AdParams.Builder(mUnitId)
                .build();

        mVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, mRewardVideoAdListener);
        // The media listener is attached before loadAd, so it is in place when loading begins.
        mVivoRewardVideoAd.setMediaListener(mMediaListener);
        mVivoRewardVideoAd.loadAd();
    }

    @Override
    public String getNetworkPlacementId() {
        return this.mUnitId;
    }

    @Override
    public String getNetworkName() {
        return VivoPlatformConstant.NETWORK_NAME;
    }

    @Override
    public String getNetworkSDKVersion() {
        return VivoPlatformConstant.SDK_VERSION;
    }

    @Override
    public boolean isAdReady() {
        // Both conditions are needed: after destory the ad is null, so this returns false even
        // though isVivoAdReady stays true.
        return null != mVivoRewardVideoAd && isVivoAdReady;
    }

    @Override
    public void show(Activity activity) {
        AdLogger.log(TAG + ">>>show()");

        // When the ad is not ready, nothing is shown and no failure callback is sent.
        if (null != mVivoRewardVideoAd && isVivoAdReady) {
            mVivoRewardVideoAd.showAd(activity);
        }
    }

    @Override
    public void destory() {
        AdLogger.log(TAG + ">>>destory()");

        if (null != mVivoRewardVideoAd) {
            mVivoRewardVideoAd.destroy();
            // Setting the field to null makes a second destory call, and any later show, do
            // nothing.
            mVivoRewardVideoAd = null;
        }
    }
}
