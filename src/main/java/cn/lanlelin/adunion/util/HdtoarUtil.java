/*
 * Helper for starting the ad SDK and building request headers. initCore, reached through
 * startInit, sets up the base library, logging and the HTTP manager; in the main process only, it
 * also installs a delegate that supplies headers and response callbacks. init fills AdConfig with
 * channel, URL and key values and registers ad types. It then runs the feature, ad SDK and startup
 * setup, and GDTAction setup when enabled. Headers come from a caller-installed HttpHeaderDelegate
 * when one is set, otherwise from buildRequestParams.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.okhttp.OkHttpCallBack;
import cn.lanlelin.adlibrary.okhttp.intercept.CallbackDelegate;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.AppInfoUtil;
import cn.lanlelin.adlibrary.util.rapid.UrlUtil;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.FSFeatureImpl;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.export.FSAdUserInfo;

import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

public class HdtoarUtil {
    /**
     * When non-null, this replaces buildRequestParams as the header source in the HTTP delegate's
     * getHeaders.
     */
    public static HttpHeaderDelegate headerDelegate;
    /**
     * Read inside init to decide whether initAdSdk runs, so it must be changed through setAutoInit
     * before init is called.
     */
    public static boolean autoInit = true;


    public interface HttpHeaderDelegate {
        Map<String, String> getHeaders();
    }


    public static HttpHeaderDelegate getHeaderDelegate() {
        return headerDelegate;
    }


    /**
     * Returns the raw Map type; the value is the new HashMap that buildRequestParams builds.
     */
    public static Map getHeaders(Context context) {
        return buildRequestParams(context);
    }


    public static Map<String, String> buildRequestParams(Context context) {
        // A new map is built on each call, so the HTTP delegate can add entries without affecting
        // later requests.
        Map<String, String> params = new HashMap<>();
        String simulationImei = device.DeviceUtil.getSimulationImei(context);
        params.put("access_channel_code", AdDebugLog.getChannelCode(context));
        // Fixed values sent with every request.
        params.put("package_type", "1");
        params.put("client_type", "2");
        params.put("app_version_code", String.valueOf(AppInfoUtil.getVersionCode(context)));
        params.put("package_name", context.getPackageName());
        params.put("imei", device.DeviceUtil.getImei(context));
        params.put("device_id", device.DeviceUtil.getDeviceId(context));
        params.put("androidid", device.DeviceUtil.getAndroidId(context));
        params.put("simulationImei", simulationImei);

        // Optional values: account code, register time and OAID are added only when stored and
        // non-empty, so blank strings are never sent for them.
        final String accountCode = AccountUtil.getAccountCode(context);
        if (!TextUtils.isEmpty(accountCode)) {
            params.put("account_code", accountCode);
        }

        params.put("androidVersionCode", String.valueOf(Build.VERSION.SDK_INT));
        params.put("androidVersionName", Build.VERSION.RELEASE);

        // Always put, even while AdConfig.appId is still null; HashMap accepts the null value.
        params.put("app_id",AdConfig.appId);
        String registerTime = AccountUtil.getRegisterTime(context);
        if (!TextUtils.isEmpty(registerTime)) {
            params.put("register_time", registerTime);
        }

        String oaid = AccountUtil.getOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid",  oaid);
        }


        return params;
    }

    /**
     * Maps a channel code to a ChannelType by case-sensitive prefix, checked in order. Null or
     * empty gives CHANNEL_UNKNOWN, and an unmatched code gives CHANNEL_NATURAL. Example:
     * "HW_store" starts with "HW" and returns CHANNEL_OTHERS, while "hw_store" matches nothing and
     * returns CHANNEL_NATURAL.
     */
    public static ChannelType channelTypeOf(String channelCode) {
        if (TextUtils.isEmpty(channelCode)) {
            return ChannelType.CHANNEL_UNKNOWN;
        } else {
            if (channelCode.startsWith("TX")) {
                return ChannelType.CHANNEL_TENCENT;
            } else if (channelCode.startsWith("TT")) {
                return ChannelType.CHANNEL_BYTEDANCE;
            } else if (channelCode.startsWith("KS")) {
                return ChannelType.CHANNEL_KUAISHOU;
            } else if (channelCode.startsWith("BD")) {
                return ChannelType.CHANNEL_BAIDU;
            } else if (channelCode.startsWith("SG")) {
                return ChannelType.CHANNEL_ALIBABA;
            } else if (channelCode.startsWith("vivo") || channelCode.startsWith("oppo") || channelCode.startsWith("huawei") || channelCode.startsWith("xiaomi") || channelCode.startsWith("honor") || channelCode.startsWith("VV") || channelCode.startsWith("OP") || channelCode.startsWith("HW") || channelCode.startsWith("XM") || channelCode.startsWith("HR")) {
                return ChannelType.CHANNEL_OTHERS;
            } else {
                return ChannelType.CHANNEL_NATURAL;
            }
        }
    }


    /**
     * Fills AdConfig first, then runs the setup steps. initAdSdk runs only when autoInit is true,
     * channel info is fetched only in the main process, and GDTAction starts only when
     * AdInterceptUtil enables it.
     */
    public static void init(Context context, String appKey, String appId) {
        device.DeviceUtil.init(context);
        AdConfig.accessChannelCode = AdDebugLog.getChannelCode(context);
        AdConfig.channelName = AdDebugLog.getChannelName(context);
        String url = context.getString(R.string.business_app_http);
        // The string resource replaces the default base URL only in debug builds, and only when it
        // is non-empty.
        AdConfig.baseUrl = (LibKit.isDebug() && !TextUtils.isEmpty(url)) ? url : "https://api.example";
        AdConfig.publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMk/sHZdtnKGbRzWWaTwCI9xcpBhRbak0psB0Ae4q0taIgKUeAzFr/yF0NcOpQBbT4pcTRaHy27GY7Pf+tqsLvTID7LR02Tl/HtdrllEDkIEa86cveXoLDEdaIyP4/YyPkwNo3wI5GDPXqvm3bPJYzB6ogDulnH8bu+T5ej4YzKwIDAQAB";

        AdConfig.appId = appKey;
        AdConfig.autoLoadInterstitial = true;
        AdConfig.setPrivacyAllowed(true);
        AdConfig.autoLoadReward = true;

        // Registers types 8, 2, 1, 7 and 20; since 6 is not among them, no extra types are added.
        AdConfig.registerAdTypes(8, 2, 1, 7, 20); //广告类型


        AdConfig.init(context);

        com.sd.lib.service.ServiceRegistry.get(FSAdUserInfo.class);

        FSFeatureImpl.init(context);
        if (autoInit) {
            initAdSdk(context, appId);
        }
        if (AppInfoUtil.isMainProcess(context)) {
            AdvertHttpBusiness.fetchChannelInfo(context, null);
        }
        startup.StartupTask.run(context);
        if (AdInterceptUtil.isGdtActionEnabled()) {
            initGdtAction(context);
        }
    }




    public static void setAutoInit(boolean autoInit) {
        HdtoarUtil.autoInit = autoInit;
    }

    public static void initAdSdk(Context context, String appId) {

        // Chooses one of two setup paths: AdIdProvider when AdPolicyChecker.check passes,
        // otherwise PolicyUtil with the app id, a string-resource key and the sub-channel.
        if (AdPolicyChecker.check()) {
            AdIdProvider.init(context);
        } else {
            PolicyUtil.init(context, appId, LibKit.getString(R.string.topon_appkey), AdDebugLog.getSubChannel(context));
        }
    }

    public static void initCore(final Context context, final String buildType) {
        AdConfig.accessChannelCode = AdDebugLog.getChannelCode(context);
        LibKit.init(context);
        LibKit.attach(context);
        LibKit.setBuildType(buildType);
        // Release is true when the build type contains "release" in any letter case, for example
        // "MyRelease". A null buildType throws at this line.
        LibKit.setRelease(buildType.toLowerCase().contains("release"));
        AdLogger.init(context);
        bootstrap.LibBootstrap.init(context);
        http.HttpManager.getInstance().setBaseUrl(UrlUtil.format("https://api.example"));
        // Only the main process installs the delegate, so other processes keep the HTTP manager's
        // default behaviour.
        if (AppInfoUtil.isMainProcess(context)) {
            http.HttpManager.getInstance().setCallbackDelegate(new CallbackDelegate() {
                @Override
                public Map<String, String> getHeaders() {
                    // Headers are rebuilt on every request, so a new headerDelegate or newly saved
                    // account values apply from the next call.
                    Map headers;
                    if (HdtoarUtil.getHeaderDelegate() != null) {
                        headers = HdtoarUtil.getHeaderDelegate().getHeaders();
                    } else {
                        headers = HdtoarUtil.getHeaders(context);
                    }

                    // bd_vid is added only when the map lacks it and the lookup returns a
                    // non-empty value. A delegate-supplied map must be mutable for this put to
                    // succeed.
                    if (headers != null && !headers.containsKey("bd_vid")) {
                        final String bdVid = com.baidu.appwalle.b_2.c();
                        if (!TextUtils.isEmpty(bdVid)) {
                            headers.put("bd_vid", bdVid);
                        }
                    }

                    return headers;
                }

                @Override
                public Callback createCallback(String url, ResponseInterface responseInterface, Type type, OkHttpCallBack.ResultListener resultListener, boolean login, boolean needDecrypt) {
                    // Every request's callback wraps its arguments in a new HttpResponseCallback.
                    return new HttpResponseCallback(url, responseInterface, type, resultListener, login, needDecrypt);
                }
            });
        }

    }

    /**
     * Reads the action-set id and secret from string resources and derives the channel type with
     * channelTypeOf. GDTAction is initialised before start is called.
     */
    public static void initGdtAction(Context context) {
        String accessChannelCode = AdDebugLog.getChannelCode(context);
        String userActionSetId = context.getString(R.string.userActionSetId);
        String appSecretKey = context.getString(R.string.appSecretKey);
        GDTAction.init(context, userActionSetId, appSecretKey, channelTypeOf(accessChannelCode), accessChannelCode);
        AdLogger.logDebug("initDataNexus userActionSetId: " + userActionSetId);
        GDTAction.start();
    }


    /**
     * If the object is an AdunionResponseDto whose data is an AdFlowVo that disallows ads, ads are
     * disabled. A null response or null data does nothing. Any cast failure or other exception is
     * swallowed, leaving the ad state unchanged.
     */
    public static void checkAdAllowed(Object o) {
        try {
            AdunionResponseDto res = (AdunionResponseDto) o;
            if (res != null && res.data != null) {
                if (!((AdFlowVo) res.data).isAllowAds()) {
                    AdInterceptUtil.disableAds();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始初始化
     */
    public static  void startInit(Context context,String buildType){
        // Entry point that only runs initCore with the given build type.
        initCore(context,buildType);
    }

    /**
     * Only copies values into AdConfig statics, with the token going to deviceToken. Nothing is
     * persisted, so the values last only for the process lifetime.
     */
    public static void setAdConfig(String token, String userId, String sessionId,
                                   String extraA, String extraB){
        AdConfig.userId=userId;
        AdConfig.deviceToken=token;
        AdConfig.sessionId=sessionId;
        AdConfig.extraA=extraA;
        AdConfig.extraB=extraB;

    }

    /**
     * Saves both values through AccountUtil; buildRequestParams reads them back and sends them
     * when non-empty.
     */
    public static void saveDeviceInfo(Context context,String accountCode,String registerTime){
        AccountUtil.saveAccountCode(context,accountCode);
        AccountUtil.saveRegisterTime(context,registerTime);
    }
}
