/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the SDK entry. Init succeeds
 * for a non-empty app id (asyncInit answers on the main looper) and fails for an empty one.
 */
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JADYunSdk {
    private static volatile boolean initSuccess;

    public static String getSDKVersion() {
        return "2.6.2";
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, JADYunSdkConfig config) {
        initSuccess = context != null && !TextUtils.isEmpty(config.appId);
    }

    public static void asyncInit(final Context context, final JADYunSdkConfig config, final JADInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                init(context, config);
                if (initSuccess) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure(10001, "app id is empty");
                }
            }
        });
    }
}
