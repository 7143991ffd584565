/*
 * Initializes the Octopus SDK for the mediation layer and reports the result through the base
 * class callbacks. initializeADN reads an appId from the JSON string under custom_info in
 * serverExtra and calls Octopus.init with it. Success is reported only after that call returns. A
 * blank appId or any exception ends in callInitFail with code -1 instead.
 */
package com.alratec.adn;

import android.content.Context;
import android.text.TextUtils;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.Octopus;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * ADN初始化适配器
 */

public class OctopusCustomAdapterProxy extends WMCustomAdapterProxy {
    /**
     * 适配器版本号
     *
     * @return 适配器所基于的自定义适配器版本
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * ADN SDK 版本号
     *
     * @return 章鱼SDK的版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    /**
     * ADN 初始化方法
     *
     * @param context     接收传递过来的上下文
     * @param serverExtra ADN初始化所需要的参数：eg appid
     */
    @Override
    public void initializeADN(final Context context, Map<String, Object> serverExtra) {
        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼SDK开始初始化");
            // custom_info must be a String holding a JSON object. A value of another type fails
            // the cast, and malformed JSON makes the constructor throw; both end up in the catch
            // below.
            String customInfo = (String) serverExtra.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            String appId = jsonObject.optString("appId");
            // optString gives an empty string when appId is absent, so a missing key and an empty
            // value fail the same way.
            if (TextUtils.isEmpty(appId)) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼SDK开始初始化异常：appid is null");
                callInitFail(-1, "章鱼SDK开始初始化异常：appid is null");
                return;
            }
            Octopus.init(context, appId);
            callInitSuccess();
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼SDK开始初始化成功:appid=" + appId);
        } catch (Exception e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "章鱼SDK初始化遇到异常" + e.getMessage());
            callInitFail(-1, "章鱼SDK初始化遇到异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 个人隐私政策状态变化
     */
    @Override
    public void notifyPrivacyStatusChange() {

    }
}
