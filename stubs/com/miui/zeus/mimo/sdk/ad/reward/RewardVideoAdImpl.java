/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.base.AdImpl;

public class RewardVideoAdImpl extends AdImpl {
    public RewardVideoAdImpl(long price) {
        super(price);
    }
}
