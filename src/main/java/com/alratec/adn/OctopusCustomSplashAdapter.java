/*
 * Bridges a SplashAd from the com.alratec.ad library into the WMCustomSplashAdapter lifecycle.
 * loadAd checks the context and the placementId from serverExtra, then builds a SplashAd bound to
 * one shared listener. That listener turns the SplashAd's load, show, click and close events into
 * the matching call* methods of the base adapter. showAd displays the ad created by the last
 * loadAd, isReady asks it whether it is still valid, and destroyAd releases it.
 */
package com.alratec.adn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.SplashAd;
import com.alratec.ad.SplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OctopusCustomSplashAdapter extends WMCustomSplashAdapter {

    /**
     * Assigned only by loadAd once both checks pass, so it keeps its earlier value (or null) when
     * a load is rejected; isReady, showAd and destroyAd check it for null.
     */
    private SplashAd mSplashAd;

    /**
     * One listener instance serves every SplashAd this adapter creates; the tick and cache
     * callbacks only log, and the rest forward to the base adapter.
     */
    private SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdTick(long millisUnitFinished) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 倒计时回调");
        }

        @Override
        public void onAdClicked() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 被点击");
            callSplashAdClick();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 加载失败：" + errorCode);
            // The library's error code is passed through unchanged, so the mediation layer
            // receives the same code the SplashAd reported.
            callLoadFail(new WMAdapterError(errorCode,"octopus ad load fialed"));
        }

        @Override
        public void onAdShown() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 展示");
            callSplashAdShow();
        }

        @Override
        public void onAdClosed() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 关闭");
            callSplashAdClosed();
        }

        @Override
        public void onAdLoaded() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 加载成功");
            // An exception from the bidding or success calls is printed here and goes no further,
            // so it does not propagate back into the SplashAd that invoked this callback.
            try {
                // 竞价类型为 1 时先回传价格
                if (getBiddingType() == 1){
                    // mSplashAd is read here, so it must already have been assigned by loadAd when
                    // the library fires onAdLoaded; the numeric price is turned into its string
                    // form for BidPrice.
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(mSplashAd.getPrice())));
                }
                callLoadSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdCacheLoaded(boolean isSuccess) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 缓存");

        }
    };

    @Override
    public void destroyAd() {
        // Does nothing when no load has created an ad yet.
        if(mSplashAd != null){
            mSplashAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Both conditions are needed: an ad must exist and the library must still report it valid,
        // so a rejected first load leaves this false.
        if(mSplashAd != null && mSplashAd.isValid()){
            return true;
        }
        return false;
    }

    @Override
    public void loadAd(Context activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Because the whole body is wrapped, a null serverExtra or a non-String placementId
        // (ClassCastException) ends in callLoadFail rather than being thrown to the caller.
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 开始加载");
            // 检查activity
            if (activity == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 加载异常：activity is null or finish");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null or finish"));
                return;
            }
            // 检查广告位ID
            String octopusPlacementId = (String)serverExtra.get("placementId");
            // TextUtils.isEmpty rejects both a missing key (null) and an empty string before any
            // SplashAd is built.
            if(TextUtils.isEmpty(octopusPlacementId)){
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }

            // The activity, container and shared listener are handed to the library, which reports
            // the load outcome back through that listener.
            mSplashAd = new SplashAd(activity, octopusPlacementId, viewGroup, listener);
            mSplashAd.openAdInNativeBrowser(true);
        } catch (Exception e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 加载异常：" + e.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 调用展示方法");
        // A null container is reported as a show error with the adapter play error code, and the
        // ad is not shown.
        if(viewGroup == null){
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Splash 广告 展示异常：viewGroup is null");
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "viewGroup is null"));
            return;
        }
        // If no ad has been created, nothing is shown and no callback fires.
        if(mSplashAd != null){
            mSplashAd.showAd();
        }
    }
}
