/*
 * Loads a native template ad through the com.alratec.ad NativeAd and passes it to a
 * WMCustomNativeAdapter. loadAd clears earlier results and creates a NativeAd whose listener wraps
 * a successful response in an OctopusNativeExpressData, stores it in nativeAdDataList, and reports
 * the bid price and success to the adapter. Failures go to callLoadFail. isReady and
 * getNativeAdDataList read that same list, and destroy releases the NativeAd.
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

public class OctopusNativeExpressAd extends OctopusNativeAd{
    private NativeAd mNativeAd;
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    /**
     * Receives the load callbacks and is also handed to each OctopusNativeExpressData built from a
     * response.
     */
    private WMCustomNativeAdapter wmCustomNativeAdapter;

    public OctopusNativeExpressAd(WMCustomNativeAdapter wmCustomNativeAdapter) {
        this.wmCustomNativeAdapter = wmCustomNativeAdapter;
    }

    @Override
    public void loadAd(final Context context, String octopusPlacementId, Map<String, Object> customParams, Map<String, Object> serverParams) {
        // Clearing first keeps results of an earlier load out of the list reported for this one,
        // and makes isReady false until the new load succeeds.
        nativeAdDataList.clear();
        mNativeAd = new NativeAd(context, octopusPlacementId, new NativeAdListener() {

            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生模板广告加载成功");
                // A null response is reported as a load failure, and nothing is added to the list.
                if (nativeAdResponse == null) {
                    if (wmCustomNativeAdapter != null) {
                        wmCustomNativeAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "response is null"));
                    }
                    return;
                }
                // The width comes from ScreenUtil for this context and is set before the response
                // is wrapped.
                nativeAdResponse.setAdWidth(ScreenUtil.getScreenWidth(context));
                OctopusNativeExpressData octopusNativeExpressData = new OctopusNativeExpressData(context, mNativeAd, nativeAdResponse, wmCustomNativeAdapter);
                nativeAdDataList.add(octopusNativeExpressData);
                // 竞价类型为 1 时先回传价格
                if (wmCustomNativeAdapter.getBiddingType() == 1) {
                    // The price is read from the NativeAd rather than the response and is sent as
                    // a string before the list is reported.
                    wmCustomNativeAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(mNativeAd.getPrice())));
                }
                wmCustomNativeAdapter.callLoadSuccess(nativeAdDataList);
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生模板广告加载失败");
                wmCustomNativeAdapter.callLoadFail(new WMAdapterError(errorCode, "章鱼原生模板广告加载失败"));
            }
        });
        // The browser setting is applied before loadAd starts the request.
        mNativeAd.openAdInNativeBrowser(true);
        mNativeAd.loadAd();
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // True only after a successful load has added an item; a failed or pending load leaves the
        // list empty, so this returns false.
        if (nativeAdDataList != null) {
            return !nativeAdDataList.isEmpty();
        }
        return false;
    }

    @Override
    public void destroy() {
        // Releases only the NativeAd; the list and the data objects in it are left as they are.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
