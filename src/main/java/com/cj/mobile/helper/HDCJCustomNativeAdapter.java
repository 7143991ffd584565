/*
 * Loads one native ad per loadAd call through one of two CJ loaders and reports it to the
 * WMCustomNativeAdapter base class. loadAd clears the shared ad list and works out a pixel size
 * from screen metrics or localExtra. It then reads the custom_info JSON from serverExtra to choose
 * a path: CJRenderNative when isExpressAd is true, otherwise CJNativeExpress with that size and an
 * inflated container. On success each path wraps its loader in an HDCJWMNativeAdData, appends it
 * to the list and passes the list to callLoadSuccess, while SDK errors go to callLoadFail. isReady
 * and getNativeAdDataList both read that same list.
 */
package com.cj.mobile.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.CJNativeExpress;
import cj.mobile.CJRenderNative;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.ScreenUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HDCJCustomNativeAdapter extends WMCustomNativeAdapter {

    /**
     * Express loader kept across loads; unifiedNativeAd loads through it and destroyAd destroys
     * it, while the render path creates a new CJRenderNative on each call.
     */
    CJNativeExpress nativeExpress = new CJNativeExpress();
    /**
     * Holds the ads of the latest load; callLoadSuccess receives and getNativeAdDataList returns
     * it.
     */
    List<WMNativeAdData> cjWMAdDataList = new ArrayList<WMNativeAdData>();

    /**
     * A field rather than a local because it is set during inflation in unifiedNativeAd and read
     * later inside the asynchronous loadSuccess callback.
     */
    private ViewGroup flNative;

    @Override
    public boolean isReady() {
        // Ready only once a load has succeeded and added ad data to the list.
        return !cjWMAdDataList.isEmpty();
    }

    /**
     * Exceptions thrown while reading parameters or starting a load, such as a custom_info that is
     * not valid JSON, are caught at the end and reported through callLoadFail with the
     * ERROR_AD_ADAPTER_LOAD code and the exception message.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--开始加载");
        // Cleared first, so isReady reports false until a callback of this load adds data.
        cjWMAdDataList.clear();
        try {
            int expressViewWidth = ScreenUtil.getScreenWidth(context);
            // The default height is three tenths of the banner height using integer division: a
            // banner height of 155 gives 155 / 10 = 15, then 15 * 3 = 45.
            int expressViewHeight = (ScreenUtil.getBannerHeight(context) / 10) * 3;
            if (localExtra != null) {
                try {
                    Object _expressViewWidth = localExtra.get("ad_key_width");
                    // A value replaces the default only when it is a non-zero Integer, so negative
                    // values still pass. A value of another type, such as a Long, throws
                    // ClassCastException on the cast, and the catch below restores both defaults.
                    if (_expressViewWidth != null && (Integer) _expressViewWidth != 0) {
                        expressViewWidth = Integer.parseInt(String.valueOf(_expressViewWidth));
                    }
                    Object _expressViewHeight = localExtra.get("ad_key_height");
                    if (_expressViewHeight != null && (Integer) _expressViewHeight != 0) {
                        expressViewHeight = Integer.parseInt(String.valueOf(_expressViewHeight));
                    }
                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                    // Both sizes go back to the defaults, even when the width was already taken
                    // from localExtra before the height failed.
                    expressViewWidth = ScreenUtil.getScreenWidth(context);
                    expressViewHeight = (ScreenUtil.getBannerHeight(context) / 10) * 3;
                }
            }
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--参数--width=" + expressViewWidth + "&height=" + expressViewHeight);
            String placementId = (String) serverExtra.get("placementId");
            String customInfo = (String) serverExtra.get("custom_info");
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--参数--placementId=" + placementId + "&placementCustomInfo=" + customInfo);
            // custom_info has to parse as a JSON object. A missing isExpressAd key reads as false
            // and selects the express path.
            JSONObject jsonObject = new JSONObject(customInfo);
            boolean viewRenderAd = jsonObject.optBoolean("isExpressAd");
            if (viewRenderAd) {
                customNativeAd(context, placementId);
            } else {
                unifiedNativeAd(context, jsonObject, expressViewWidth, expressViewHeight, placementId);
            }

        } catch (Exception e) {
            this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--Native原生--加载异常--报错了：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Render path. The new HDCJWMNativeAdData is created before loading, so the same object is
     * listed on load and passed to the show and click callbacks. No size is given to this loader.
     */
    private void customNativeAd(Context context, String placementId) {
        CJRenderNative cjrn = new CJRenderNative();
        HDCJWMNativeAdData hdcjwmNativeAdData = new HDCJWMNativeAdData(cjrn, this);
        cjrn.loadAd(context, placementId, new CJRenderListener() {
            @Override
            public void onError(String code, String e) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--原生自渲染--加载失败--code=" + code + "&errmsg=" + e);
                try {
                    // A numeric SDK code such as "1001" is passed on as 1001. A null or
                    // non-numeric code makes parseInt throw NumberFormatException, and the adapter
                    // load error code is used instead.
                    callLoadFail(new WMAdapterError(Integer.parseInt(code), e));
                } catch (NumberFormatException numberFormatException) {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e));
                }
            }

            @Override
            public void onLoad() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生自渲染--加载成功");
                cjWMAdDataList.add(hdcjwmNativeAdData);
                callLoadSuccess(cjWMAdDataList);
            }

            @Override
            public void onShow() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生自渲染--展示成功");
                callNativeAdShow(hdcjwmNativeAdData);
            }

            @Override
            public void onClick() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生自渲染--点击回调");
                callNativeAdClick(hdcjwmNativeAdData);
            }

        });
    }

    /**
     * Express path: inflates a container whose layout name comes from custom_info, falling back to
     * fl_native, then loads a view of the given pixel size through the shared nativeExpress
     * loader.
     */
    private void unifiedNativeAd(Context context, JSONObject jsonObject, int expressViewWidth, int expressViewHeight, String placementId) {
        try {
            String viewGroupIdName = jsonObject.optString(HDCJCustomHelper.CJ_VIEW_GROUP_ID_NAME);
            if (TextUtils.isEmpty(viewGroupIdName)) {
                viewGroupIdName = "fl_native";
            }
            // The name is looked up as a layout resource in the app package. With no match,
            // getIdentifier returns 0 and getLayout throws Resources.NotFoundException, which is
            // caught so the load still goes ahead.
            int id = context.getResources().getIdentifier(viewGroupIdName, "layout", context.getPackageName());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            flNative = (ViewGroup) inflater.inflate(context.getResources().getLayout(id), null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        HDCJWMNativeAdData hdcjwmNativeAdData = new HDCJWMNativeAdData(nativeExpress, this);
        nativeExpress.loadAd(context, expressViewWidth, expressViewHeight, placementId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--加载成功");
                // The view goes into the inflated container when there is one, and that container
                // (or the bare view) is the data's express view before it is listed and reported.
                if (flNative != null) {
                    flNative.addView(view);
                }
                hdcjwmNativeAdData.setExpressAdView(flNative != null ? flNative : view);
                cjWMAdDataList.add(hdcjwmNativeAdData);
                callLoadSuccess(cjWMAdDataList);
            }

            // On this path, show, close and click events are only logged and are not forwarded to
            // the base class, unlike the render path.
            @Override
            public void onShow(View view) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--展示成功");

            }

            @Override
            public void onClose(View view) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--关闭回调");
            }

            @Override
            public void onError(String code, String e) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--加载失败：code=" + code + "&errmsg=" + e);
                try {
                    // Same code mapping as the render path: integer codes pass through, and
                    // anything else falls back to the adapter load error code.
                    callLoadFail(new WMAdapterError(Integer.parseInt(code), e));
                } catch (NumberFormatException numberFormatException) {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e));
                }

            }

            @Override
            public void onClick(View view) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--点击回调");
            }
        });
    }

    @Override
    public void destroyAd() {
        // Destroys the shared express loader; the ad list and flNative keep their contents until
        // the next loadAd.
        nativeExpress.destroy();
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the list itself, not a copy, so a later loadAd that clears it also empties what
        // a caller holds.
        return cjWMAdDataList;
    }
}
