/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import plainad.PlainAd;

public class MimoSdk {
    public interface InitCallback {
        void success();

        void fail(int errorCode, String errorMsg);
    }

    /** Succeeds with a context; without one it fails. */
    public static void init(Context context, InitCallback callback) {
        if (context == null) {
            PlainAd.post(() -> callback.fail(-1, "context is null"));
        } else {
            PlainAd.post(callback::success);
        }
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
    }

    public static void setDebugOn(boolean debugOn) {
    }
}
