/*
 * Stand-in for the Mediatom ad SDK (com.fl.saas, not served by any registry here), written from
 * the calls of the project's Mediatom adapters (com.selvero.customizable.mediatom): what its ads
 * share. Plain behaviour as in plainad.PlainAd: a request loads once YdConfig was initialised with
 * an app id and the ad has a key, posting its result on the main looper; the eCPM is the one that
 * the key carries.
 */
package com.fl.saas.ydsdk;

import android.content.Context;

import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.ydsdk.manager.YdConfig;

import plainad.PlainAd;

public abstract class YdAd {
    public static final int ERROR_NOT_INITIALISED = 1001;
    public static final int ERROR_NO_KEY = 1002;
    final Context context;
    final String key;
    boolean ready;
    boolean destroyed;

    YdAd(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /** The load error of an ad with this key, or null when it loads. */
    public static YdError loadError(String key) {
        if (!YdConfig.isInit() || PlainAd.isEmpty(DeviceUtil.appId)) {
            return new YdError(ERROR_NOT_INITIALISED, "sdk is not initialised");
        }
        return PlainAd.isEmpty(key) ? new YdError(ERROR_NO_KEY, "key is empty") : null;
    }

    abstract void onReady();

    abstract void onFailed(YdError error);

    void request() {
        YdError error = loadError(key);
        PlainAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                onFailed(error);
            } else {
                ready = true;
                onReady();
            }
        });
    }

    public Integer getECPM() {
        return ready ? PlainAd.price(key) : null;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
