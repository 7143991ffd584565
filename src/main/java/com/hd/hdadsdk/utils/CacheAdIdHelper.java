/*
 * Holds five maps, one per ad format, each keyed by an integer type flag. The getters return the
 * live maps themselves, so callers fill and read them directly. Nothing here is synchronized, and
 * every map starts empty.
 */
package com.hd.hdadsdk.utils;

import com.hd.hdadsdk.bean.PlacementIdBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The TopOn placement ids that the server delivered, per ad type flag. A type with none uses the
 * placements of TaKuPlacementIdUtil.
 */
public class CacheAdIdHelper {

    /**
     * Banner placement per type flag; the other four maps have the same shape for their formats.
     */
    private static final Map<Integer, PlacementIdBean> bannerAdPIDMapTopon = new HashMap<>();
    private static final Map<Integer, PlacementIdBean> interstitialAdPIDMapTopon = new HashMap<>();
    private static final Map<Integer, PlacementIdBean> nativeAdPIDMapTopon = new HashMap<>();
    private static final Map<Integer, PlacementIdBean> rewardAdPIDMapTopon = new HashMap<>();
    private static final Map<Integer, PlacementIdBean> splashAdPIDMapTopon = new HashMap<>();

    public static Map<Integer, PlacementIdBean> getBannerAdPIDMapTopon() {
        return bannerAdPIDMapTopon;
    }

    public static Map<Integer, PlacementIdBean> getInterstitialAdPIDMapTopon() {
        return interstitialAdPIDMapTopon;
    }

    public static Map<Integer, PlacementIdBean> getNativeAdPIDMapTopon() {
        return nativeAdPIDMapTopon;
    }

    public static Map<Integer, PlacementIdBean> getRewardAdPIDMapTopon() {
        return rewardAdPIDMapTopon;
    }

    public static Map<Integer, PlacementIdBean> getSplashAdPIDMapTopon() {
        return splashAdPIDMapTopon;
    }
}
