/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import plainad.PlainAd;

/** Shows over the activity that it was created with. */
public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        String error = MobAdManager.check(posId);
        PlainAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(posId, 10003, error);
            } else {
                ready = true;
                listener.onAdLoaded(posId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        PlainAd.showFullScreen((Activity) context, () -> listener.onVideoPlayStart(true), listener::onAdClick,
                listener::onVideoPlayComplete, listener::onAdClose);
    }

    public int getECPM() {
        return PlainAd.price(posId);
    }

    public void destroyAd() {
        ready = false;
    }
}
