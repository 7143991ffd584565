package cn.lanlelin.adunion.util;

import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.R;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;

/**
 * The Tobid side of the ad policy: started when the ad SDK runs on Tobid. It reads the app's Tobid
 * ids, starts the Tobid host with the app id and hands out the placement ids.
 */
public class AdIdProvider {
    private static String adId;
    private static String bannerAdId;
    private static String rewardAdId;

    public static void init(Context context) {
        AdLogger.log("Tobid policy init");
        adId = context.getString(R.string.tobid_ad_id);
        bannerAdId = context.getString(R.string.tobid_banner_ad_id);
        rewardAdId = context.getString(R.string.tobid_reward_ad_id);
        boolean started = WindMillAd.sharedAds().startWithAppId(context, context.getString(R.string.tobid_app_id),
                new WMAdConfig(new WMCustomController() {
                }));
        AdLogger.log("Tobid host started: " + started);
    }

    /**
     * The placement of the splash and interstitial ads.
     */
    public static String getAdId() {
        return adId;
    }

    public static String getBannerAdId() {
        return bannerAdId;
    }

    public static String getRewardAdId() {
        return rewardAdId;
    }
}
