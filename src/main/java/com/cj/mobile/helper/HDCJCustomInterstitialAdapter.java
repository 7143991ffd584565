/*
 * Wraps a CJ interstitial for the aggregation platform. loadAd checks the context and placementId,
 * then asks the CJInterstitial to load and translates its callbacks into platform calls. For
 * bidding placements it reports the ad's eCPM before reporting load success. showAd displays the
 * ad on an activity that is not finishing, isReady asks the CJ object whether its ad is valid, and
 * destroyAd releases it. All of these act on one shared CJInterstitial.
 */
package com.cj.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJInterstitial;
import cj.mobile.listener.CJInterstitialListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * CJ 插屏广告的自定义ADN实现
 */

public class HDCJCustomInterstitialAdapter extends WMCustomInterstitialAdapter {

    /**
     * Created with the adapter; loading, showing, the validity check and destroy all go through
     * this one object.
     */
    CJInterstitial interstitial = new CJInterstitial();

    /**
     * 释放广告资源,包括ADN广告对象
     * 注意：需要释放广告中添加的所有子view，回传事件以及其他资源
     */
    @Override
    public void destroyAd() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    /**
     * 请求adn 获取插屏广告，竞价类型时回传 ecpm
     *
     * @param context
     * @param requestInfo
     * @param adapterInfo 包含 placementId
     */
    @Override
    public void loadAd(Context context, Map<String, Object> requestInfo,  Map<String, Object> adapterInfo) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--开始加载");

        // Unlike the banner adapter, any non-null Context is accepted and passed straight to
        // CJInterstitial.loadAd.
        if (context == null){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--加载异常--参数异常--loadAd with activity is null");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null"));
            return;
        }

        // There is no catch in this method, so a non-String value throws ClassCastException to the
        // caller.
        String placementId = (String) adapterInfo.get("placementId");

        if (TextUtils.isEmpty(placementId)){
            LogUtil.e("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--加载异常--参数异常--placementId is null");
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        interstitial.loadAd(context, placementId, new CJInterstitialListener() {
            @Override
            public void onError(String code, String errorMsg) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--加载失败--code="+code+"&errmsg"+errorMsg);
                try {
                    // Numeric codes are forwarded as they are, e.g. "4001" becomes 4001; a
                    // non-numeric code falls back to the adapter-load code.
                    callLoadFail(new WMAdapterError(Integer.parseInt(code), errorMsg));
                } catch (NumberFormatException e) {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg));
                }
            }

            @Override
            public void onLoad() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--加载成功");
                //bidding广告，加载完成
                if (getBiddingType() == 1){
                    callLoadBiddingSuccess(new BidPrice("" + interstitial.getEcpm(), BidPrice.CNY));
                }
                callLoadSuccess();
            }

            @Override
            public void onShow() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--展示成功");
                callVideoAdShow();
            }

            @Override
            public void onClick() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--点击回调");
                callVideoAdClick();
            }

            @Override
            public void onClose() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--关闭回调");
                callVideoAdClosed();
            }
        });
    }

    /**
     * 在 activity 上展示插屏广告；activity 不可用时回传播放错误
     * @param activity
     * @param windmillInfo
     * @param requestInfo
     */

    @Override
    public void showAd(Activity activity, HashMap<String,String> windmillInfo,  Map<String, Object> requestInfo) {


        LogUtil.i("HD_SDK_LOG_FLAG_AD","CJAD--插屏广告--调用展示方法");
        // A finishing activity is treated like a null one, and the failure is reported as a play
        // error rather than a load error.
        if(activity == null || activity.isFinishing() || interstitial == null){
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "activity is null or finish");
            callVideoAdPlayError(error);
        }else {
            interstitial.showAd(activity);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from CJ's own validity check, not from a local flag as in the banner
        // adapter.
        return interstitial.isValid();
    }
}
