/*
 * Loads one native ad for a placement and hands it to the mediation adapter as a list of
 * WMNativeAdData. loadAd empties earlier results and creates a NativeAd whose listener wraps a
 * successful response in OctopusNativeUnifiedData. It adds that wrapper to the shared list and
 * reports success, plus the price under real-time bidding, to the adapter; failures go to
 * callLoadFail. isReady and getNativeAdDataList read the same list, so they reflect a load only
 * after its callback has run.
 */
package com.alratec.adn;

import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.ScreenUtil;
import com.alratec.ad.NativeAd;
import com.alratec.ad.NativeAdListener;
import com.alratec.ad.NativeAdResponse;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 章鱼原生 API，使用 自渲染方式
 */
public class OctopusNativeUnifiedAd extends OctopusNativeAd {

    private NativeAd mNativeAd;

    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    private WMCustomNativeAdapter wmCustomNativeAdapter;

    public OctopusNativeUnifiedAd(WMCustomNativeAdapter wmCustomNativeAdapter) {
        this.wmCustomNativeAdapter = wmCustomNativeAdapter;
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Clearing first leaves only this load's result in the list. The same list object is
        // handed to callLoadSuccess and returned by getNativeAdDataList.
        nativeAdDataList.clear();
        // 章鱼系统
        mNativeAd = new NativeAd(context, placementId, new NativeAdListener() {

            /**
             * 广告加载成功的回调
             * @param nativeAdResponse
             */
            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告加载成功");
                if (nativeAdResponse == null) {
                    if (wmCustomNativeAdapter != null) {
                        wmCustomNativeAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "response is null"));
                    }
                } else {
                    // The response's width is set to the screen width before it is wrapped.
                    nativeAdResponse.setAdWidth(ScreenUtil.getScreenWidth(context));
                    OctopusNativeUnifiedData nativeUnifiedData = new OctopusNativeUnifiedData(context, mNativeAd, nativeAdResponse, wmCustomNativeAdapter);
                    nativeAdDataList.add(nativeUnifiedData);
                    // 竞价类型为实时竞价时上报价格
                    if (wmCustomNativeAdapter.getBiddingType() == 1) {
                        wmCustomNativeAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(mNativeAd.getPrice())));
                    }
                    wmCustomNativeAdapter.callLoadSuccess(nativeAdDataList);
                }
            }

            /**
             * 广告加载失败的回调
             * @param errorCode
             */
            @Override
            public void onAdFailed(int errorCode) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告加载失败");
                wmCustomNativeAdapter.callLoadFail(new WMAdapterError(errorCode, "章鱼原生自渲染广告加载失败"));
            }
        });
        // Set before loadAd is called.
        mNativeAd.openAdInNativeBrowser(true);
        mNativeAd.loadAd();
    }


    @Override
    public boolean isReady() {
        // The list is created with the field and never replaced, so this is true once a loaded
        // response has been added.
        if (nativeAdDataList != null) {
            return !nativeAdDataList.isEmpty();
        }
        return false;
    }

    @Override
    public void destroy() {
        // The list is not cleared, so isReady stays true after destroy.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    public void onDestroy() {
        // Does the same as destroy.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }
}
