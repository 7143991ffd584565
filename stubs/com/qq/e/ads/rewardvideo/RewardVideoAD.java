/*
 * Stand-in for the GDT (com.qq.e) SDK's RewardVideoAD: a plain reward video (see
 * plainad.PlainAd.showFullScreen). The load answers on the main looper (an empty placement id
 * gives onError); a show plays over the activity that made the ad: show and exposure, then
 * complete and reward, then close after the play time.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import plainad.PlainAd;

public class RewardVideoAD {
    public static final int ECPM_LEVEL = 1;
    /** The stand-in's code for a show without a loaded ad or an activity to show over. */
    public static final int NOT_READY = 5002;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(posId)) {
                listener.onError(new AdError(AdError.EMPTY_POS_ID, "empty placement id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getECPMLevel() {
        return ECPM_LEVEL;
    }

    public void showAD() {
        if (!loaded || !(context instanceof Activity)) {
            PlainAd.post(() -> listener.onError(new AdError(NOT_READY, "ad not ready")));
            return;
        }
        loaded = false;
        PlainAd.showFullScreen((Activity) context, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        }, listener::onADClose);
    }
}
