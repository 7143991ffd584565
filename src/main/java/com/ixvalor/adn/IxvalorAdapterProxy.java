/*
 * Hooks an ad SDK into the mediation framework: it reports a fixed adapter contract version and
 * the SDK's own version, and it initializes the SDK. initializeADN reads custom_info from params,
 * parses it as JSON and requires a non-empty appId. It then initializes with default init params
 * and the application context, and reports success. A missing value or a JSON parse error reports
 * failure with code -1 instead.
 */
package com.ixvalor.adn;

import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IxvalorAdapterProxy extends WMCustomAdapterProxy {


    @Override
    public int baseOnToBidCustomAdapterVersion()
    {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> params) {

        try {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推SDK开始初始化");
            Object customInfoValue = params.get("custom_info");
            // instanceof is false for null, so a missing key and a non-string value share this
            // failure path.
            if (!(customInfoValue instanceof String))
            {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推SDK开始初始化异常：custom_info is missing or not a string");
                callInitFail(-1,"优推SDK开始初始化异常：custom_info is missing or not a string");
                return;
            }
            String custom_info = (String) customInfoValue;
            JSONObject json = new JSONObject(custom_info);
            // optString yields an empty string when appId is absent, and the isEmpty check below
            // catches that.
            String appid = json.optString("appId");
            if(TextUtils.isEmpty(appid))
            {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推SDK开始初始化异常：appid is null");
                callInitFail(-1,"优推SDK开始初始化异常：appid is null");
                return;
            }
            SAAllianceAdInitParams saAllianceAdInitParams = new SAAllianceAdInitParams.Builder()
                            .build();

            SAAllianceAdSdk.init(appid, context.getApplicationContext(), saAllianceAdInitParams);

            // Success is reported right after init returns; no SDK callback is awaited.
            callInitSuccess();

            LogUtil.i("HD_SDK_LOG_FLAG_AD", "优推SDK开始初始化成功：appid=" + appid);
        } catch (JSONException e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD","优推SDK初始化遇到异常"+e.getMessage());
            callInitFail(-1,"优推SDK初始化遇到异常"+e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void notifyPrivacyStatusChange() {
    }
}
