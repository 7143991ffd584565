package com.hdsdk.baselibrary.main;

/**
 * Build-wide switches of the SDK.
 */
public class MainSDKParams {
    /**
     * This build is not a release build, so the ad SDKs keep their debug output on.
     */
    private static final boolean RELEASE = false;

    public static boolean isRelease() {
        return RELEASE;
    }
}
