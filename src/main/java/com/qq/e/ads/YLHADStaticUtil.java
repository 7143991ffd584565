package com.qq.e.ads;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.okhttp.HttpRequestBuilder;
import cn.lanlelin.adlibrary.util.rapid.AppInfoUtil;
import cn.lanlelin.adunion.AdDispatcher;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.util.AccountUtil;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.HdtoarUtil;

import java.util.HashMap;
import java.util.Map;

import signing.SignUtil;

import device.DeviceUtil;

/**
 * 优量汇统计
 */
public class YLHADStaticUtil {

    /**
     * 开屏日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void splashLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 1, league, action);
    }

    /**
     * banner日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void bannerLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 2, league, action);
    }

    /**
     * 信息流banner日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void feedBannerLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 3, league, action);
    }


    /**
     * 全屏视频日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void fullScreenVideoLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 4, league, action);
    }


    /**
     * 视频激励日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void rewardVideoVideoLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 5, league, action);
    }


    /**
     * 插屏日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param league        广告key
     * @param action        动作
     */
    public static void interstitialLog(Context context, String leagueCodeId, String league, int action) {
        sendLog(context, leagueCodeId, 6, league, action);
    }


    /**
     * 发送日志
     *
     * @param context       plugin 上下文
     * @param leagueCodeId  广告位ID
     * @param adType        广告类型
     * @param league        广告key
     * @param action        动作
     */
    public static void sendLog(Context context, String leagueCodeId, int adType, String league, int action) {
        // Builds the report map. adType is 1 to 6, one per wrapper above: splash, banner, feed
        // banner, full screen video, reward video and interstitial. Callers in this package pass
        // action 2 on render, 3 on exposure and 4 on click.
        Map<String, String> map = new HashMap<>();
        map.put("action", String.valueOf(action));
        map.put("adKey", league);
        map.put("adType", String.valueOf(adType));
        map.put("leagueCodeId", leagueCodeId);
        // leagueType is always "2" here; the other classes in this package pass the same 2 as
        // their first code to AdvertHttpBusiness.
        map.put("leagueType", String.valueOf(2));
        map.put("policyId", AdDebugLog.getPolicyId(context));
        map.put("userId", DeviceUtil.getDeviceId(context));
        // The sign covers only the seven entries put so far. accountId, channelCode and
        // versionCode are added after it, so moving any put across this line changes the signed
        // content.
        String sign = SignUtil.sign(map);
        map.put("sign", sign);
        map.put("accountId", AccountUtil.getAccountId(context));
        map.put("channelCode", AdConfig.accessChannelCode);
        map.put("versionCode", String.valueOf(AppInfoUtil.getVersionCode(context)));
        // The response goes to HdtoarUtil.checkAdAllowed. Error responses are dropped, so a failed
        // log never reaches the caller.
        AdDispatcher.getInstance().postReport(HttpRequestBuilder.create()
                .tag(context.toString())
                .params(AdunionParameterDto.getMapString(map))
                .listener(new ResponseInterface() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        HdtoarUtil.checkAdAllowed(response);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean response) {

                    }
                }));
    }
}
