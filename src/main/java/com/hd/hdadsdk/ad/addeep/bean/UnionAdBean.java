/*
 * Plain holder of one ad's parameters: the top fields apply to every format, and one nested bean
 * per format carries that format's extras. All five nested beans are created up front, so a caller
 * can set their fields without null checks.
 */
package com.hd.hdadsdk.ad.addeep.bean;

import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdView;

import java.util.Map;

/**
 * The parameters of one ad of any format, as the caller sets them in initDeepAdParams.
 */
public class UnionAdBean {
    public String placementId;
    public String mAdKey;
    /**
     * Starts at 1 unless the caller sets another value in initDeepAdParams.
     */
    public int adsSubdivisionType = 1;
    /**
     * The three auto flags start false.
     */
    public boolean autoLoadWhenInit;
    public boolean autoShowAfterLoad;
    public boolean autoLoadAfterShow;

    public BannerBean bannerBean = new BannerBean();
    public NativeBean nativeBean = new NativeBean();
    public SplashBean splashBean = new SplashBean();
    public InterstitialBean interstitialBean = new InterstitialBean();
    public RewardBean rewardBean = new RewardBean();

    public static class BannerBean {
        public ViewGroup fatherLayout;
        public ViewGroup.LayoutParams params;
        public Map<String, Object> adSizeOptions;
    }

    public static class NativeBean {
        public ViewGroup fatherLayout;
        public ATNativeAdView atNativeAdView;
        /**
         * Starts true; the other native fields start null.
         */
        public boolean isNativeExpress = true;
        public Map<String, Object> adSizeOptions;
    }

    public static class SplashBean {
        public ViewGroup fatherLayout;
        /**
         * Starts at 0 when unset, while removeViewWhenCloseCallback starts true.
         */
        public int fetchAdTimeout;
        public boolean removeViewWhenCloseCallback = true;
    }

    public static class InterstitialBean {
        public boolean mIsAutoLoad;
    }

    public static class RewardBean {
        public boolean mIsAutoLoad;
        public Map<String, Object> optionsWhenRequest;
        public boolean isReward;
    }
}
