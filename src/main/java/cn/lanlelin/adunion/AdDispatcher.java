/*
 * Builds each backend call on HttpRequestBuilder. The static methods build the whole request,
 * while the instance methods, reached through getInstance, take a builder whose params, tag and
 * listener the caller has already set, and add only the url, the answer type and the verb. In a
 * signed body, sign is computed over the fields put before it. Because every url starts with
 * AdConfig.baseUrl, an absolute base is used as it is instead of HttpManager's base URL.
 */
package cn.lanlelin.adunion;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.HttpRequestBuilder;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.RealtimeServiceConfigVo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrilio.sdk.models.AdInfo;

import device.DeviceUtil;
import signing.SignUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad module's requests to the backend's endpoints under AdConfig.baseUrl.
 */
public class AdDispatcher {
    /**
     * The instance methods keep no state, so one shared object serves every caller.
     */
    private static final AdDispatcher INSTANCE = new AdDispatcher();
    /** The answer to a report: the ad flow, with its ads switch and the TX-SDK actions to report. */
    private static final Type REPORT_ANSWER = new TypeToken<AdunionResponseDto<AdFlowVo>>() {
    }.getType();

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a GET with no params; the answer is parsed as AdunionResponseDto of ChannelInfo, and
     * the request is tagged with the context's toString.
     */
    public static void requestChannelInfo(Context context, ResponseInterface listener) {
        HttpRequestBuilder.create()
                .url(AdConfig.baseUrl + "/api/channelInfo")
                .type(new TypeToken<AdunionResponseDto<ChannelInfo>>() {
                }.getType())
                .tag(context.toString())
                .listener(listener)
                .execute();
    }

    public static void reportTxSdkAction(Context context, int type, ResponseInterface listener) {
        Map<String, Object> map = new HashMap<>();
        // type is sent as text, so 2 becomes "2".
        map.put("type", String.valueOf(type));
        map.put("userId", DeviceUtil.getUserId(context));
        // sign covers type and userId, the only entries put before it; any field put after this
        // line is not covered.
        map.put("sign", SignUtil.sign(map));
        HttpRequestBuilder.create()
                .url(AdConfig.baseUrl + "/api/txSdkAction")
                .params(new Gson().toJson(map))
                .tag(context.toString())
                .listener(listener)
                .post();
    }

    /**
     * The caller's params, tag and listener stay as set; only the answer type is added before a
     * GET to whatever url the builder already holds.
     */
    public void request(HttpRequestBuilder request, Type type) {
        request.type(type).execute();
    }

    /**
     * Sent as a POST, so the caller's params form the JSON body, or {} when none are set.
     */
    public void requestRealtimeConfig(HttpRequestBuilder request) {
        request.url(AdConfig.baseUrl + "/api/realtimeServiceConfig")
                .type(new TypeToken<AdunionResponseDto<RealtimeServiceConfigVo>>() {
                }.getType())
                .post();
    }

    /**
     * The request's params are the query string.
     */
    public void reportDeviceInfo(HttpRequestBuilder request) {
        // execute puts params right after the url with no separator, so they must start with "?":
        // for example, "?a=1" gives .../api/deviceInfo?a=1. No answer type is set.
        request.url(AdConfig.baseUrl + "/api/deviceInfo").execute();
    }

    /**
     * Both report endpoints parse their answer with the shared REPORT_ANSWER type.
     */
    public void postReport(HttpRequestBuilder request) {
        request.url(AdConfig.baseUrl + "/api/leagueReport").type(REPORT_ANSWER).post();
    }

    public void postTxSdkReport(HttpRequestBuilder request) {
        request.url(AdConfig.baseUrl + "/api/txSdkLeagueReport").type(REPORT_ANSWER).post();
    }

    /**
     * Reports an action (2 show) on an ad that the mediation host served, with the host's ad info.
     */
    public void reportAdInfo(Context context, AdInfo adInfo, int action, ResponseInterface listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", String.valueOf(action));
        map.put("policyId", AdDebugLog.getPolicyId(context));
        map.put("userId", DeviceUtil.getUserId(context));
        map.put("channelCode", AdConfig.accessChannelCode);
        // sign is computed before adInfo is put, so it covers only action, policyId, userId and
        // channelCode.
        map.put("sign", SignUtil.sign(map));
        // Gson writes the AdInfo object as a nested JSON object in the body.
        map.put("adInfo", adInfo);
        HttpRequestBuilder.create()
                .url(AdConfig.baseUrl + "/api/adInfoReport")
                .params(new Gson().toJson(map))
                .tag(context.toString())
                .listener(listener)
                .post();
    }
}
