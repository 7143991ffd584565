/*
 * Stand-in for the HeyTap (OPPO) ad SDK (com.heytap.msp.mobad.api, not served by any registry here),
 * written from the calls of the project's OPPO adapters; plain behaviour as in plainad.PlainAd.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

import plainad.PlainAd;

/** The SDK's start: an app id starts it, an empty one fails; ads load only once it has started. */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private volatile boolean started;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "plain-1.0";
    }

    public void init(Context context, String appId, IInitListener listener) {
        Log.i("HeyTapAd", "init appId=" + appId);
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(appId)) {
                listener.onFailed("app id is empty");
            } else {
                started = true;
                listener.onSuccess();
            }
        });
    }

    /** Null when a load of this position id is served, else the reason it fails. */
    public static String check(String posId) {
        if (!INSTANCE.started) {
            return "sdk not init";
        }
        return PlainAd.isEmpty(posId) ? "pos id is empty" : null;
    }
}
