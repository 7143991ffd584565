/*
 * Holds the ad SDK's process-wide static configuration. Public mutable fields store keys,
 * identifiers, feature switches and the registered ad type numbers, and any code can read or write
 * them without synchronisation. registerAdTypes fills adTypeMap and hasAdType queries it.
 * setPrivacyAllowed forwards to the InterstitialProxy singleton, and onOaidReceived saves the OAID
 * through AccountUtil, then logs it.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    public static String appKey;
    public static SplashDelegate splashDelegate;
    public static VideoPlayListener videoPlayListener;


    public static String baseUrl = "";
    public static String publicKey = "";
    public static String oaid;
    public static String deviceToken;
    public static String userId;
    public static String sessionId;
    public static String accessChannelCode;
    public static String channelName;
    public static boolean debugMode;
    public static String appId;
    public static boolean splashEnabled;
    public static boolean interstitialEnabled;
    public static boolean bannerEnabled;
    public static boolean rewardVideoEnabled;
    public static boolean feedEnabled;
    public static boolean dataCollectionAllowed;
    public static String extraA;
    public static String extraB;

    /**
     * 已注册的广告类型
     */
    public static Map<Integer,Integer> adTypeMap = new HashMap<>();

    public static boolean autoLoadSplash = true;
    public static boolean autoLoadInterstitial = true;
    public static boolean autoLoadReward = true;

    public static boolean logEnabled = false;

    public static boolean testMode = false;

    public static boolean cacheEnabled = true;

    public static boolean retryEnabled =true;

    public static boolean reportEnabled = true;

    public static boolean preloadEnabled=true;

    public static boolean clickEnabled =true;

    public static boolean exposureEnabled =true;

    /**
     * 自定义开屏接口。
     */
    public interface SplashDelegate {
        /**
         * Receives the Context to show a custom splash; onSkip takes no arguments.
         */
        void showSplash(Context context);

        void onSkip();

    }


    /**
     * Example: registerAdTypes(6, 3) stores keys 6, 1, 2, 7 and 3. Registering a type again only
     * overwrites the same entry, and calling with no arguments changes nothing.
     */
    public static void registerAdTypes(int... types) {
        for (int type : types) {
            adTypeMap.put(type, type);
            // 类型6同时启用1、2、7
            if (type==6) {
                adTypeMap.put(1, 1);
                adTypeMap.put(2, 2);
                adTypeMap.put(7, 7);
            }
        }
    }

    /**
     * The body is empty, so calling it leaves every field above unchanged.
     */
    public static void init(Context context) {
    }



    public static boolean hasAdType(int adType) {
        return adTypeMap.containsKey(adType);
    }

    public static void setPrivacyAllowed(boolean allowed) {
        proxy.InterstitialProxy.getInstance().setAllowed(allowed);

    }

    /**
     * Saves the value with LibKit's global context rather than a caller-supplied one, then logs it
     * in full.
     */
    public static void onOaidReceived(String oaid) {
        AccountUtil.saveOaid(LibKit.getContext(), oaid);
        AdLogger.logInfo("OAID: " + oaid);
    }


}
