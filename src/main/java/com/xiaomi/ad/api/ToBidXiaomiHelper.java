/*
 * Initializes the Mimo SDK once per process and offers two small map readers for bidding prices.
 * initIfNotInitialed answers at once when initialization has already succeeded; otherwise it runs
 * the SDK init on the main thread and reports the outcome through InitCallback. A static flag set
 * on success and cleared on failure is the only state shared between calls.
 */
package com.xiaomi.ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdsdk.baselibrary.main.MainSDKParams;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.Map;

class ToBidXiaomiHelper {
    /**
     * Process-wide; true only after the SDK has reported a successful init, and reset to false by
     * a failure.
     */
    private static boolean isInitialed = false;
    public static long TIME_OUT = 5000;

    private ToBidXiaomiHelper() {
    }

    public static void initIfNotInitialed(Context context, InitCallback callback) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "tobid xiaomi SDK初始化：" + (isInitialed ? "已初始化" : "未初始化"));
        if (isInitialed) {
            // When already initialized, the callback runs synchronously on the calling thread.
            callback.onSuccess();
        } else {
            // Comparing thread ids detects the main thread; there initialization starts
            // immediately without posting.
            if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                initSdkInner(context, callback);
            } else {
                // Posted to the main thread, where initialization runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    initSdkInner(context, callback);
                });
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent callers cannot interleave the init request and the
     * settings that follow it.
     */
    private synchronized static void initSdkInner(Context context, InitCallback callback) {
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "tobid xiaomi 广告SDK初始化成功");
                isInitialed = true;
                callback.onSuccess();
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                isInitialed = false;
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "tobid xiaomi 广告SDK初始化失败：," + "code=" + errorCode + ", msg=" + errorMsg);
                callback.onFail(errorCode, errorMsg);
            }
        });
        // Applied each time init is requested, without waiting for its result: personalized ads
        // are off, and debug output is on in non-release builds.
        MimoSdk.setPersonalizedAdEnabled(false);
        MimoSdk.setDebugOn(!MainSDKParams.isRelease());
    }

    public interface InitCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    public static Long getBiddingEcpm(Map<String, Object> localExtra) {
        if (localExtra == null) {
            return null;
        }
        // {"bidding_ecpm": 250L} gives 250; an Integer 250 or a missing key gives null.
        Object v = localExtra.get("bidding_ecpm");
        if (v instanceof Long) {
            return (Long) v;
        }
        return null;
    }

    public static long getPrice(Map<String, Object> localExtra) {
        if (localExtra == null || localExtra.isEmpty()) {
            return 0;
        }
        Object price = localExtra.get("price");
        // {"price": 300L} gives 300; an Integer 300, a String or a missing key gives 0.
        return price instanceof Long ? (Long) price : 0;
    }

}
