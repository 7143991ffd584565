/*
 * Adapts a Mimo SDK rewarded video ad to the WM custom reward adapter contract. loadAd creates a
 * fresh RewardVideoAd and requests it by the ad unit id found in serverExtra. The load listener
 * marks the adapter ready, reports the ad's price when bidding type is 1, then signals load
 * success. notifyBiddingResult passes auction prices back to the loaded ad, and showAd plays it
 * only while ready. The interaction listener turns playback events into framework callbacks and
 * clears readiness on dismissal, so loadAd must run before bidding, showing or destroying.
 */
package com.xiaomi.ad.api;

import android.app.Activity;
import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ToBidXiaomiCustomRewardVideoAdapter extends WMCustomRewardAdapter {
    private static final String TAG = "ToBidXiaomiCustomRewardVideoAdapter";
    /**
     * Set false at the start of each load, true on load success and false again on dismissal; with
     * a non-null mRewardAd it gates both isReady() and showAd.
     */
    private boolean isReady = false;
    private RewardVideoAd mRewardAd;

    @Override
    public void destroyAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>destory()");
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        return mRewardAd != null && isReady;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadCustomNetworkAd()");
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>serverExtra=" + serverExtra);
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>localExtra=" + localExtra);
        // Each load replaces any earlier ad, so later bidding, show and destroy calls act only on
        // this latest instance.
        mRewardAd = new RewardVideoAd();
        mRewardAd.setDownloadListener(downloadListener);
        // Cleared before the request so isReady() reports false while the asynchronous load is
        // pending.
        isReady = false;
        mRewardAd.loadAd(ToBidCustomAdapterUtil.getAdUnitId(serverExtra), new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Set before any success callback, so a caller that checks isReady() from within
                // callLoadSuccess already sees true.
                isReady = true;
                LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadSuccess()");
                // bidding type 1: report the ad's own price before the load success
                if (getBiddingType() == 1) {
                    // getPrice yields the "price" entry only when it is a Long: a media extra map
                    // of {"price": 120L} reports BidPrice("120"), while {"price": "120"} or an
                    // empty map reports BidPrice("0").
                    long price = ToBidXiaomiHelper.getPrice(((RewardVideoAdImpl) mRewardAd.mAdImpl).getMediaExtraInfo());
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                }
                callLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadAd()>>>onAdLoadFailed(),code:" + code + ",msg:" + msg);
                // The network's error code and message are forwarded unchanged.
                callLoadFail(new WMAdapterError(code, msg));
            }

            // Request success is not forwarded; only load success or failure reach the framework.
            @Override
            public void onAdRequestSuccess() {

            }
        });
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> localExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>notifyBiddingResult()>>>isWin:" + isWin + ",price:" + winnerPrice + ",map:" + localExtra);
        if (isWin) {
            Map<String, Object> result = new HashMap<>();
            // A winnerPrice that Long.parseLong rejects, such as "12.5" or null, throws; the catch
            // leaves the key out and the win is still reported.
            try {
                result.put(BaseAd.IBidding.EXPECT_COST_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception ignored) {
            }
            // Only a Long under "bidding_ecpm" is used; an Integer or String value gives null and
            // the key is omitted.
            Long loseEcpm = ToBidXiaomiHelper.getBiddingEcpm(localExtra);
            if (loseEcpm != null) {
                result.put(BaseAd.IBidding.HIGHEST_LOSS_PRICE, loseEcpm);
            }
            mRewardAd.win(result);
        } else {
            Map<String, Object> result = new HashMap<>();
            try {
                result.put(BaseAd.IBidding.WIN_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception ignored) {
            }
            mRewardAd.loss(result);
        }
        // Runs after win or loss for both outcomes; if winnerPrice does not parse, the price is
        // simply not set.
        try {
            mRewardAd.setPrice(Long.parseLong(winnerPrice));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> callbackData, Map<String, Object> localExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>showAd()");
        // Without a loaded, undismissed ad the call does nothing and no error callback is raised.
        if (mRewardAd != null) {
            if (isReady) {
                mRewardAd.showAd(activity, mRewardVideoAdListener);
            }
        }
    }

    /**
     * Created once per adapter and reused for every show, mapping each SDK playback event onto the
     * matching framework callback.
     */
    private RewardVideoAd.RewardVideoInteractionListener mRewardVideoAdListener = new RewardVideoAd.RewardVideoInteractionListener() {
        private boolean isReward = false;

        @Override
        public void onAdPresent() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onAdPresent()");
            callVideoAdShow();
        }

        @Override
        public void onAdClick() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onAdClick()");
            callVideoAdClick();
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onAdDismissed()");
            // After dismissal the same ad cannot be shown again through showAd until a new load
            // succeeds.
            isReady = false;
            callVideoAdClosed();
        }

        @Override
        public void onAdFailed(String s) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onAdFailed()>>>message: " + s);
            // The SDK supplies only a message here, so the error code is always 0.
            callVideoAdPlayError(new WMAdapterError(0, s));
        }

        @Override
        public void onReward() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onReward()");
            isReward = true;
            // Each onReward reports a verified reward to the framework.
            callVideoAdReward(true);
        }

        @Override
        public void onVideoSkip() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onVideoSkip()");
            callVideoAdSkipped();
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onVideoComplete()");
            callVideoAdPlayComplete();
        }

        @Override
        public void onPicAdEnd() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onPicAdEnd()");
            // Picture ads end without a video, so their end is reported as play complete, just
            // like a finished video.
            callVideoAdPlayComplete();
        }

        @Override
        public void onVideoStart() {
            // Start and pause are only logged; the framework gets no callback for them.
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onVideoStart()");
        }

        @Override
        public void onVideoPause() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>mRewardVideoAdListener=>onVideoPause()");
        }
    };

    /**
     * 根据需要是否对下载状态进行监听
     */
    private RewardVideoAd.RewardVideoDownloadListener downloadListener = new RewardVideoAd.RewardVideoDownloadListener() {
        // All download and install events are ignored; the listener exists so one is attached at
        // load time.
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloadFailed(int i) {

        }

        @Override
        public void onDownloadProgressUpdated(int i) {

        }

        @Override
        public void onDownloadPaused() {

        }

        @Override
        public void onDownloadCancel() {

        }

        @Override
        public void onDownloadFinished() {

        }

        @Override
        public void onInstallStart() {

        }

        @Override
        public void onInstallSuccess() {

        }

        @Override
        public void onInstallFailed(int i) {

        }
    };
}
