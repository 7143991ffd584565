/*
 * Loads and shows an interstitial through InterstitialAd for the mediation base class. loadAd
 * checks context and placementId, then builds the ad with a listener and starts the load. The
 * listener turns load results into load success or failure, with a bid price first when bidding.
 * It turns shown, clicked and closed events into the base class's video callbacks. showAd displays
 * the ad only if it exists and reports itself valid. Otherwise the call only logs.
 */
package com.alratec.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.InterstitialAd;
import com.alratec.ad.InterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusCustomInterstitialAdapter extends WMCustomInterstitialAdapter {

    /**
     * Created in loadAd. isReady, showAd and destroyAd all depend on it, and each checks it for
     * null first.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> adapterMap, Map<String, Object> serverExtra) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 开始加载");
            // Returning here means no ad is created, so a later showAd does nothing.
            if (context == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 加载异常：activity is null or finish");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
                return;
            }
            String placementId = (String) serverExtra.get("placementId");
            // TextUtils.isEmpty treats both null and an empty string as a missing placement.
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }
            mInterstitialAd = new InterstitialAd(context, placementId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 加载成功");
                    // 1 表示竞价类型，需上报出价
                    if (getBiddingType() == 1) {
                        // Reads the price from the loaded ad itself and reports it before
                        // callLoadSuccess.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getPrice())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    {
                        LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 加载失败：code=" + errorCode);
                        // Unlike the exception path, this failure keeps the network's own error
                        // code.
                        callLoadFail(new WMAdapterError(errorCode, "octopus interstitial ad load failed"));
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 被点击");
                    // Interstitial events go through the base class's video-ad callbacks: click,
                    // show and close each map to their video counterpart.
                    callVideoAdClick();
                }

                @Override
                public void onAdShown() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 展示");
                    callVideoAdShow();
                }

                @Override
                public void onAdCacheLoaded(boolean success) {
                    // The cache result is only logged, and the success flag is not checked. The
                    // base class hears nothing here, because load success was already reported in
                    // onAdLoaded.
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 缓存成功");
                }

                @Override
                public void onAdClosed() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 关闭");
                    callVideoAdClosed();
                }
            });
            mInterstitialAd.openAdInNativeBrowser(true);
            // Loading runs asynchronously. Results arrive only through the listener above, not as
            // a return value.
            mInterstitialAd.loadAd();
        } catch (Exception e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 加载异常：" + e.getMessage());
            // Exceptions raised during setup or while starting the load become a load failure
            // carrying the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> completionHeaders, Map<String, Object> adapterMap) {
        // Logs the same readiness test that guards the show below.
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Interstitial 广告 调用显示方法：valid=" + (mInterstitialAd != null && mInterstitialAd.isValid()));
        // When the ad is missing or invalid, no show happens and no error callback is sent to the
        // base class.
        if (mInterstitialAd != null && mInterstitialAd.isValid()) {
            mInterstitialAd.show(activity);
        }
    }
}
