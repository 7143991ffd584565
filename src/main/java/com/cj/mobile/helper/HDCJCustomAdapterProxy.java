/*
 * Initializes the CJ ad SDK for the aggregation platform. initializeADN reads appId from the JSON
 * string stored under "custom_info" in adapterInfoMap and refuses an empty appId. It then calls
 * CJMobileAd.init and relays the asynchronous outcome through callInitSuccess or callInitFail. The
 * static volatile flag mCjSdkIsInit keeps the result of the last init callback. The other
 * overrides report a fixed adapter version and the CJ SDK's own version.
 */
package com.cj.mobile.helper;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * 1.初始化聚合SDK类，必须继承自WMCustomAdapterProxy；
 * 2.类名及内容自定义，在平台配置中填写相对应Proxy；
 */
public class HDCJCustomAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Set true in the success callback and false in the failure callback; it stays false if init
     * throws or returns before CJMobileAd.init. volatile makes each write visible to readers on
     * other threads.
     */
    public volatile static boolean mCjSdkIsInit;

    /**
     * 读取 custom_info 中的 appId 并初始化 CJ SDK，结果通过 callInitSuccess / callInitFail 回传
     * @param context
     * @param adapterInfoMap 初始化所需的参数在此
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> adapterInfoMap) {
        try {
            String custom_info = (String) adapterInfoMap.get("custom_info");

            // A null or malformed custom_info string throws here, and the catch below reports it
            // as an init failure.
            JSONObject jsonObject_custom = new JSONObject(custom_info);
            // optString yields an empty string when the key is absent, so a missing appId reaches
            // the emptiness check instead of throwing.
            String appId = jsonObject_custom.optString("appId");

            LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--开始初始化--appId:"+appId);

            if (TextUtils.isEmpty(appId)){
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--初始化失败--appId is null");
                // Returning here means CJMobileAd.init is never called without an appId; this path
                // uses code -1 rather than the WindMillError code.
                callInitFail(-1, "appId is null!");
                return;
            }

            CJMobileAd.init(context, appId, new CJInitListener() {
                @Override
                public void initSuccess() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--初始化成功");
                    mCjSdkIsInit = true;
                    callInitSuccess();
                }

                @Override
                public void initFailed(String errorMsg) {
                    mCjSdkIsInit = false;
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--初始化失败--errorMsg:"+errorMsg);
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg);
                }
            });
        } catch (Exception e) {
            // Covers the cast and JSON parsing, reporting any exception with the platform's
            // adapter-load error code.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--开始初始化--初始化异常:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 通知聚合SDK平台用户隐私状态
     *
     */
    @Override
    public void notifyPrivacyStatusChange() {
    }


    /**
     * 适配的自定义ADN的版本号
     * @return
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Declares that this proxy targets custom-adapter version 2 of the platform.
        return 2;
    }

    /**
     * 自定义ADN的SDK版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return CJMobileAd.getSdkVersion();
    }
}
