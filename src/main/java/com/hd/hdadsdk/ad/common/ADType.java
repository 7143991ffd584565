package com.hd.hdadsdk.ad.common;

/**
 * The ad formats; the flag is the format's ad type number.
 */
public enum ADType {
    SPLASH_AD(1),
    BANNER_AD(2),
    NATIVE_AD(3),
    REWARD_AD(5),
    INTERSTITIAL_AD(6);

    private final int adTypeFlag;

    ADType(int adTypeFlag) {
        this.adTypeFlag = adTypeFlag;
    }

    public int getAdTypeFlag() {
        return adTypeFlag;
    }
}
