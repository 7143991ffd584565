package com.hd.hdadsdk.ad.common;

/**
 * Switches of the SDK's ads: all of them, each TopOn format, and the loading dialog.
 */
public class AdSwitch {
    public static boolean mAdLoadSwitch = true;
    public static boolean mIsShowLoadingDialogWhenLoadAd = false;
    public static boolean atBannerSwitch = true;
    public static boolean atInterstitialSwitch = true;
    public static boolean atNativeSwitch = true;
    public static boolean atRewardSwitch = true;
    public static boolean atSplashSwitch = true;
}
