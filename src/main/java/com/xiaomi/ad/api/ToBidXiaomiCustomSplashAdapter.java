/*
 * Adapts a Mimo SDK splash ad to the WM custom splash adapter contract. loadAd clears readiness,
 * creates a new SplashAd, keeps the given container and requests the ad with loadListener. On
 * load, the listener reports the ad's price when bidding type is 1, marks it ready and signals
 * success. notifyBiddingResult passes auction prices to the ad, showAd renders it into the
 * container given at show time, and splashAdListener forwards show, click and close events.
 * destroyAd clears readiness and releases the ad.
 */
package com.xiaomi.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdImpl;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ToBidXiaomiCustomSplashAdapter extends WMCustomSplashAdapter {
    private final String TAG = ToBidXiaomiCustomSplashAdapter.class.getName();
    private SplashAd splashAd;
    private boolean isReady;
    /**
     * Holds the view group passed to loadAd and is dropped in destroyAd; showAd renders into its
     * own container argument instead.
     */
    private ViewGroup mContainer;

    @Override
    public void destroyAd() {
        // Cleared before the release so isReady() is false even if destroy throws.
        isReady = false;
        // Any exception from releasing the ad is logged and swallowed, so destroyAd never throws.
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
            if (mContainer != null) {
                mContainer = null;
            }
        } catch (Exception e) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>destroyAd Exception:" + e.getMessage());
        }
    }

    @Override
    public boolean isReady() {
        // True only after the latest load has succeeded and before destroyAd.
        return splashAd != null && isReady;
    }

    @Override
    public void loadAd(final Context context, final ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadCustomNetworkAd()");
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>serverExtra=" + serverExtra);
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>localExtra=" + localExtra);
        // Reset before the new ad exists so a pending load is never reported as ready.
        isReady = false;
        splashAd = new SplashAd();
        this.mContainer = viewGroup;
        // The ad unit id comes from serverExtra; the result arrives asynchronously at
        // loadListener.
        splashAd.loadAd(ToBidCustomAdapterUtil.getAdUnitId(serverExtra), loadListener);
    }


    /**
     * Shared by every load; it always refers to the current splashAd field, so it reads the ad
     * from the latest loadAd.
     */
    private SplashAd.SplashAdLoadListener loadListener = new SplashAd.SplashAdLoadListener() {
        @Override
        public void onAdLoadFailed(int code, String msg) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadListener=>onAdLoadFailed(),code:" + code + ",msg:" + msg);
            callLoadFail(new WMAdapterError(code, msg));
        }

        @Override
        public void onAdLoaded() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadListener=>onAdLoaded()");
            // bidding type 1: report the ad's own price before the load success
            if (getBiddingType() == 1) {
                // As with reward ads, only a Long "price" in the media extra info counts; anything
                // else reports 0.
                long price = ToBidXiaomiHelper.getPrice(((SplashAdImpl) splashAd.mAdImpl).getMediaExtraInfo());
                callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
            }
            // Marked ready after the bid price report but before callLoadSuccess, so success
            // listeners see isReady() true.
            isReady = true;
            callLoadSuccess();
        }

        @Override
        public void onAdRequestSuccess() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>loadListener=>onAdRequestSuccess()");

        }
    };

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> localExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>notifyBiddingResult()>>>isWin:" + isWin + ",price:" + winnerPrice + ",map:" + localExtra);
        if (isWin) {
            Map<String, Object> result = new HashMap<>();
            try {
                result.put(BaseAd.IBidding.EXPECT_COST_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception ignored) {
            }
            Long loseEcpm = ToBidXiaomiHelper.getBiddingEcpm(localExtra);
            if (loseEcpm != null) {
                result.put(BaseAd.IBidding.HIGHEST_LOSS_PRICE, loseEcpm);
            }
            // Requires a prior loadAd, since splashAd is used here without a null check.
            splashAd.win(result);
        } else {
            Map<String, Object> result = new HashMap<>();
            try {
                result.put(BaseAd.IBidding.WIN_PRICE, Long.parseLong(winnerPrice));
            } catch (Exception ignored) {
            }
            splashAd.loss(result);
        }
        try {
            splashAd.setPrice(Long.parseLong(winnerPrice));
        } catch (Exception ignored) {
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, ViewGroup container, final Map<String, Object> localExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>showAd()");
        // Shows whenever an ad object exists; readiness is not checked here.
        if (this.splashAd != null) {
            splashAd.showAd(container, this.splashAdListener);
        }
    }

    private SplashAd.SplashAdListener splashAdListener = new SplashAd.SplashAdListener() {
        @Override
        public void onAdLoaded() {
            // A show-time callback that only logs; load success is handled by loadListener.
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdLoaded()");
        }

        @Override
        public void onAdClick() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdClick()");
            callSplashAdClick();
        }

        @Override
        public void onAdShow() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdShow()");
            callSplashAdShow();
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdDismissed()");
            callSplashAdClosed();
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMessage) {
            // Show-time load and render failures are only logged and raise no framework callback.
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdLoadFailed(),code:" + errCode + ",msg:" + errMessage);
        }

        @Override
        public void onAdRenderFailed() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>splashAdListener=>onAdRenderFailed()");
        }
    };
}
