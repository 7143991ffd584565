/*
 * Reports ad events to the server for six ad forms. Each public method fixes an ad-form code from
 * 1 to 6 and forwards to adShowLog, which builds a signed parameter map and queues it through
 * AdDispatcher. A successful response is handed to HdtoarUtil.checkAdAllowed, and an error
 * response is dropped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.HttpRequestBuilder;
import cn.lanlelin.adlibrary.util.rapid.AppInfoUtil;
import cn.lanlelin.adunion.AdDispatcher;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.HdtoarUtil;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AccountUtil;

import java.util.HashMap;
import java.util.Map;

import signing.SignUtil;

import device.DeviceUtil;

public class TTADStaticUtil {
    /**
     * 上报广告事件，sign 只对其之前放入的参数签名
     */
    private static void adShowLog(Context context, String adCodeId, int adForm, String adKey, int status) {
        // Insertion order matters: only the entries put before the sign line are signed.
        Map<String, String> map = new HashMap<String, String>();

        map.put("action",String.valueOf(status));
        map.put("adKey", adKey);
        map.put("adType", String.valueOf(adForm));
        map.put("leagueCodeId", adCodeId);
        map.put("leagueType", "1");
        map.put("policyId", AdDebugLog.getPolicyId(context));
        map.put("userId", DeviceUtil.getUserId(context));
        // The signature covers action, adKey, adType, leagueCodeId, leagueType, policyId and
        // userId as they are at this point. accountId, channelCode and versionCode are added
        // afterwards and are not covered, so moving a put across this line changes the signature.
        map.put("sign", SignUtil.sign(map));
        map.put("accountId", AccountUtil.getAccountId(context));
        map.put("channelCode", AdConfig.accessChannelCode);
        map.put("versionCode", String.valueOf(AppInfoUtil.getVersionCode(context)));

        // The request is tagged with the context's string form and carries the map after
        // AdunionParameterDto.getMapString has converted it.
        HttpRequestBuilder request = HttpRequestBuilder.create()
                .tag(context.toString())
                .params(AdunionParameterDto.getMapString(map))
                .listener(new ResponseInterface() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        // Only a successful response reaches the allow check; its result object is
                        // passed on unchanged.
                        HdtoarUtil.checkAdAllowed(result);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorResponse) {
                        // Failures are neither retried nor logged here.
                        return;
                    }
                });
        AdDispatcher.getInstance().postReport(request);
    }

    /**
     * The wrappers differ only in the ad-form code: splash 1, banner 2, feed banner 3, full-screen
     * video 4, reward video 5, interstitial 6.
     */
    public static void splashLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 1, adKey, status);
    }

    public static void bannerLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 2, adKey, status);
    }

    public static void feedBannerLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 3, adKey, status);
    }

    public static void fullScreenVideoLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 4, adKey, status);
    }

    public static void rewardVideoVideoLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 5, adKey, status);
    }

    public static void interstitialLog(Context context, String adCodeId, String adKey, int status) {
        adShowLog(context, adCodeId, 6, adKey, status);
    }

}
