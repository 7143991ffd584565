/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.base.AdImpl;

public class InterstitialAdImpl extends AdImpl {
    public InterstitialAdImpl(long price) {
        super(price);
    }
}
