/*
 * Loads a CJ splash ad sized to the screen or to sizes from localExtra, and shows it in a
 * container supplied at show time. loadAd validates the context, size and placementId in that
 * order, and each failure ends in callLoadFail without reaching the SDK. It then starts the load
 * on the adapter's single CJSplash instance, with a listener that maps SDK events to the
 * WMCustomSplashAdapter callbacks. Any exception while loading is caught and reported as an
 * adapter load failure.
 */
package com.cj.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.ScreenUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class HDCJCustomSplashAdapter extends WMCustomSplashAdapter {

    CJSplash splash = new CJSplash();

    @Override
    public void destroyAd() {
        splash.destroy();
    }

    @Override
    public boolean isReady() {
        return splash.isValid();
    }

    @Override
    public void loadAd(Context activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏广告--开始加载");
            if (activity == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载异常--参数异常");
                this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null"));
                return;
            }
            // By default the ad fills the whole screen.
            int expressViewWidth = ScreenUtil.getScreenWidth(activity);
            int expressViewHeight = ScreenUtil.getScreenHeight(activity);
            if (localExtra != null) {
                try {
                    Object _expressViewWidth = localExtra.get("ad_key_width");
                    // An override needs an Integer above zero, so zero and negatives keep the
                    // default. A value of another type throws ClassCastException on the cast, and
                    // the catch resets both sizes to the screen. For example, ad_key_width 720
                    // with ad_key_height 0 gives 720 by the screen height.
                    if (_expressViewWidth != null && (Integer) _expressViewWidth > 0) {
                        expressViewWidth = Integer.parseInt(String.valueOf(_expressViewWidth));
                    }
                    Object _expressViewHeight = localExtra.get("ad_key_height");
                    if (_expressViewHeight != null && (Integer) _expressViewHeight > 0) {
                        expressViewHeight = Integer.parseInt(String.valueOf(_expressViewHeight));
                    }
                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                    expressViewWidth = ScreenUtil.getScreenWidth(activity);
                    expressViewHeight = ScreenUtil.getScreenHeight(activity);
                }
            }
            String placementId = (String) serverExtra.get("placementId");
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--placementId=" + placementId + "&width=" + expressViewWidth + "&height=" + expressViewHeight);
            // Overrides only accept positive values, so this check can fail only when a
            // screen-size default is zero or less.
            if (expressViewWidth <= 0 || expressViewHeight <= 0) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载异常--参数异常--adSize is error");
                this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adSize is error"));
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载异常--参数异常--placementId is null");
                this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }

            splash.loadAd(activity, placementId, expressViewWidth, expressViewHeight, new CJSplashListener() {
                @Override
                public void onClick() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--广告点击回调");
                    callSplashAdClick();
                }

                @Override
                public void onClose() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--广告关闭回调");
                    callSplashAdClosed();
                }

                @Override
                public void onError(String code, String e) {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载失败--code=" + code + "&msg=" + e);
                    try {
                        // Integer codes pass through; null or non-numeric ones fall back to the
                        // adapter load error code.
                        callLoadFail(new WMAdapterError(Integer.parseInt(code), e));
                    } catch (NumberFormatException numberFormatException) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e));
                    }
                }

                @Override
                public void onLoad() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载成功");

                    // With bidding type 1, the eCPM is sent as a CNY price string before
                    // callLoadSuccess, so the bid price reaches the base class ahead of the load
                    // result.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(splash.getEcpm() + "", BidPrice.CNY));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onShow() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--展示成功");
                    callSplashAdShow();
                }

            });
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--加载异常--报错了：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The ad is placed into the container passed at show time, on the activity given here.
     */
    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开屏--调用广告展示方法");
        if (splash != null) {
            splash.showAd(activity, viewGroup);
        }
    }
}
