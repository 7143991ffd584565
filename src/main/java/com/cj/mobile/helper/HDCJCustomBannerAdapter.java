/*
 * Loads a CJ banner and shows it inside a container inflated from an app layout. loadAd takes the
 * layout name from custom_info, falling back to "fl_banner". It picks width and height from
 * requestInfo or from screen-based defaults, then validates the size and placementId. Next it
 * inflates flBanner and asks CJBanner to load; on load it sets isLoad, reports success and shows
 * the ad in flBanner. getBannerView hands that container to the platform, isReady returns isLoad,
 * and destroyAd empties the container and destroys the CJ banner.
 */
package com.cj.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.CJBanner;
import cj.mobile.listener.CJBannerListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.ScreenUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * CJ 横幅广告的自定义ADN实现
 */

public class HDCJCustomBannerAdapter extends WMCustomBannerAdapter {

    /**
     * One CJBanner per adapter instance, created with the adapter and used by every load, show and
     * destroy.
     */
    CJBanner banner = new CJBanner();
    /**
     * Reset at the start of each loadAd and set true only in onLoad, so isReady reflects the most
     * recent request.
     */
    private boolean isLoad;
    /**
     * Inflated in loadAd; until then, or if loadAd returns early, getBannerView returns null.
     */
    private ViewGroup flBanner;

    /**
     * 释放广告资源,包括ADN广告对象
     * 注意：需要释放广告中添加的所有子view，回传事件以及其他资源
     */
    @Override
    public void destroyAd() {
        if (flBanner!=null){
            flBanner.removeAllViews();
        }
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * 获取横幅广告所关联的ViewGroup
     *
     * @return 返回横幅广告所关联的ViewGroup
     */
    @Override
    public View getBannerView() {
        return flBanner;
    }

    /**
     * 请求adn 获取横幅广告，加载成功后展示到 flBanner 中
     *
     * @param context
     * @param requestInfo 可包含广告宽高
     * @param adapterInfoMap 包含 custom_info 与 placementId
     */
    @Override
    public void loadAd(Context context, Map<String, Object> requestInfo,  Map<String, Object> adapterInfoMap) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--开始加载");
        // Clearing first stops an earlier successful load from making isReady true while a new
        // request is pending.
        isLoad = false;

        try {
            if (context == null) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载异常--参数异常--loadAd with activity is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null"));
                return;
            }

            adapterInfoMap.put(HDCJCustomHelper.CJ_VIEW_GROUP_ID_NAME,"ViewGroup ID");
            String custom_info = (String) adapterInfoMap.get("custom_info");
            JSONObject jsonObject_custom = new JSONObject(custom_info);
            // The value is the resource name of a layout file; if it is missing or blank,
            // "fl_banner" is used.
            String viewGroupIdName = jsonObject_custom.optString(HDCJCustomHelper.CJ_VIEW_GROUP_ID_NAME);
            if (TextUtils.isEmpty(viewGroupIdName)) {
                viewGroupIdName = "fl_banner";
            }

            int width = ScreenUtil.getScreenWidth(context);
            // Integer division truncates before the multiply, e.g. a banner height of 255 gives 25
            // then 50.
            int height = ScreenUtil.getBannerHeight(context)/10*2;


            try {
                if (requestInfo != null) {
                    Object expressViewWidthObj = requestInfo.get("ad_key_width");
                    // A zero value keeps the default; a value that is not an Integer throws on the
                    // cast, and the catch below restores both defaults.
                    if (expressViewWidthObj != null && (int) expressViewWidthObj != 0) {
                        width = Integer.parseInt(String.valueOf(expressViewWidthObj));
                    }
                    Object expressViewHeightObj = requestInfo.get("ad_key_height");
                    if (expressViewHeightObj != null && (int) expressViewHeightObj != 0) {
                        height = Integer.parseInt(String.valueOf(expressViewHeightObj));
                    }
                }
            } catch (Exception e) {
                WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                // Both dimensions are reset together, so a valid width is discarded when only the
                // height fails.
                width = ScreenUtil.getScreenWidth(context);
                height = ScreenUtil.getBannerHeight(context)/10*2;
            }

            String placementId = (String) adapterInfoMap.get("placementId");
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--placementId=" + placementId + "&width=" + width + "&height=" + height);

            // Rejects non-positive sizes, such as a negative value passed in requestInfo.
            if (width <= 0 || height <= 0) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载异常--参数异常--adSize is error");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adSize is error"));
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载异常--参数异常--placementId is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }

            // getIdentifier returns 0 when no layout has that name, and getLayout(0) then throws,
            // which the outer catch reports as a load failure.
            int viewId = context.getResources().getIdentifier(viewGroupIdName, "layout", context.getPackageName());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the platform attaches it through getBannerView.
            flBanner = (ViewGroup) inflater.inflate(context.getResources().getLayout(viewId),null);
            // CJBanner.loadAd needs an Activity, so a non-Activity context is reported as a load
            // failure.
            if (context instanceof Activity){
                banner.loadAd((Activity)context, placementId, width, height, new CJBannerListener() {
                    @Override
                    public void onError(String code, String e) {
                        LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载失败--code="+code+"&errmsg="+e);
                        try {
                            // CJ passes codes as strings; numeric ones are forwarded as they are,
                            // and anything else falls back to the adapter-load code.
                            callLoadFail(new WMAdapterError(Integer.parseInt(code), e));
                        } catch (NumberFormatException e2) {
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e));
                        }
                    }

                    @Override
                    public void onLoad() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载成功");
                        isLoad = true;
                        // Success is reported before the null check, so the platform sees a load
                        // even when nothing is shown.
                        callLoadSuccess();

                        if (flBanner == null) {
                            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载成功--flBanner为空，不进行展示");
                            return;
                        }
                        // Renders into the inflated container; CJ's onShow then drives
                        // callBannerAdShow.
                        banner.showAd(flBanner);
                    }

                    @Override
                    public void onShow() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--展示成功");
                        callBannerAdShow();
                    }

                    @Override
                    public void onClick() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--点击回调");
                        callBannerAdClick();
                    }

                    @Override
                    public void onClose() {
                        LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--关闭回调");
                        callBannerAdClosed();
                    }
                });
            }else {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载异常--参数异常--activity is null");
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
            }
        } catch (Exception e) {
            // Catches JSON parsing errors, bad casts and a missing layout resource as one load
            // failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--横幅广告--加载异常--报错了："+e.getMessage());
            e.printStackTrace();
        }

    }


    @Override
    public boolean isReady() {
        // True only after onLoad fires for the latest loadAd.
        return isLoad;
    }
}
