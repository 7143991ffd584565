/*
 * Loads native ads for the mediation base class and hands the work to one of two OctopusNativeAd
 * implementations. loadAd checks the context and parses custom_info for an isExpressAd flag. After
 * checking placementId, it picks the express or unified implementation, gives it this adapter, and
 * passes on the load call with both extras maps. isReady, getNativeAdDataList and destroyAd
 * forward to that object and fall back to false or null before any load.
 */
package com.alratec.adn;

import android.content.Context;
import android.text.TextUtils;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OctopusCustomNativeAdapter extends WMCustomNativeAdapter {

    /**
     * Holds whichever implementation the last loadAd chose. It is null until a load gets past
     * validation.
     */
    private OctopusNativeAd mNativeAd;

    @Override
    public void destroyAd() {
        if (null != mNativeAd) {
            mNativeAd.destroy();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (null != mNativeAd) {
            return mNativeAd.getNativeAdDataList();
        }
        // Null, not an empty list, when no load has started.
        return null;
    }

    @Override
    public boolean isReady() {
        if (null != mNativeAd) {
            return mNativeAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 开始加载");
            if (context == null) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 加载异常：context is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
                return;
            }
            // custom_info is parsed before placementId is checked. A non-String value or malformed
            // JSON throws, and the catch below reports a load failure.
            String jString = (String) serverExtras.get("custom_info");
            JSONObject jsonObject = new JSONObject(jString);
            // optBoolean gives false when the key is absent, so a missing flag selects the unified
            // implementation.
            boolean isExpress = jsonObject.optBoolean("isExpressAd");
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 开始加载：" + jString + "&isExpressAd=" + isExpress);
            String placementId = (String) serverExtras.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 加载异常：placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 开始加载：" + jString + "&placementId=" + placementId + "&isExpressAd=" + isExpress);
            // For example, isExpressAd true builds OctopusNativeExpressAd, and false or absent
            // builds OctopusNativeUnifiedAd.
            if (isExpress) {
                mNativeAd = new OctopusNativeExpressAd(OctopusCustomNativeAdapter.this);
            } else {
                mNativeAd = new OctopusNativeUnifiedAd(OctopusCustomNativeAdapter.this);
            }
            // Both extras maps are passed through unchanged, and the chosen implementation
            // receives the validated placementId.
            mNativeAd.loadAd(context, placementId, localExtras, serverExtras);
        } catch (Exception e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 加载异常：" + e.getMessage());
            // Exceptions from parsing, construction or starting the load become a load failure
            // carrying the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }
}
