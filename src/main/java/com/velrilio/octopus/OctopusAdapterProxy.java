/*
 * Initializes the ad network SDK for the mediation host and keeps its personalized-ads limit in
 * step with the host setting. initializeADN reads an appId from the server extras, falling back to
 * a JSON custom_info string. It then posts the SDK init to the main thread and reports the result
 * through the base class callbacks. The initialized and initStarted flags are shared between the
 * calling thread and the posted runnable, so a call after success answers at once and a call
 * during a pending init returns silently. notifyPrivacyStatusChange writes the same inverted flag
 * that init sets, and may run at any time.
 */
package com.velrilio.octopus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alratec.ad.Octopus;
import com.alratec.ad.OctopusAdSdkController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @description: 八爪握手
 **/
public class OctopusAdapterProxy extends WMCustomAdapterProxy {

    private final String tag = getClass().getSimpleName();
    /**
     * Bound to the main looper, so the SDK init runs there whatever thread calls initializeADN.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Claimed by the first init attempt and cleared on each failure path so a later call can
     * retry; success never clears it.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Makes the check and set of initStarted one step, so two concurrent callers cannot both claim
     * the attempt.
     */
    private final Object lock = new Object();

    /**
     * Set only inside the posted runnable after the SDK calls return; while false, callers go
     * through the initStarted check.
     */
    private boolean initialized;
    /**
     * Kept in a field because the posted runnable reads it after initializeADN has returned.
     */
    private String appId;

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * Runs at most one init at a time per instance. The first caller claims initStarted, and later
     * callers return with no callback while it runs; a failed init releases it for a retry. After
     * success, each call reports success again at once.
     */
    @Override
    public void initializeADN(final Context context, Map<String, Object> map) {

        try {
            // Callers arriving after a finished init get their success callback without touching
            // the SDK again.
            if (initialized) {
                callInitSuccess();
                return;
            }
            //只允许发起一次初始化
            synchronized (lock) {
                // A caller arriving during a pending attempt gets no callback of its own.
                if (initStarted.get()) {
                    return;
                }
                initStarted.set(true);
            }
            Log.i(tag, "serverExtra:" + map);
            // A non-String value under appId throws ClassCastException, which the outer catch
            // reports as an adapter load error.
            appId = (String) map.get("appId");
            if (TextUtils.isEmpty(appId)) {
                //解析存在空 二次尝试解析
                String customInfo = (String) map.get("custom_info");
                // A null or malformed custom_info throws here and lands in the outer catch, which
                // reports an adapter load error and clears initStarted.
                JSONObject customJson = new JSONObject(customInfo);
                // optString yields an empty string for a missing key, so the check below covers
                // both sources being absent.
                appId = customJson.optString("appId");
            }
            Log.d(tag, "initializeADN:" + appId);
            if (TextUtils.isEmpty(appId)) {
                // The claim is released before reporting so the host can retry with corrected
                // extras.
                initStarted.set(false);
                callInitFail(80000, "AppId is empty!");
                Log.i(tag, "init fail:" + map);
                return;
            }
            // Posting means initializeADN returns before the SDK is ready, and the result arrives
            // later on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The controller overrides only call the defaults, so the SDK's own
                        // device-identifier behavior applies.
                        Octopus.init(context, appId, new OctopusAdSdkController() {
                            @Override
                            public String getImei() {
                                return super.getImei();
                            }

                            @Override
                            public String getOaid() {
                                return super.getOaid();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return super.isCanUsePhoneState();
                            }
                        });
                        Octopus.setIsDownloadDirect(false);
                        // Starts with the host setting; notifyPrivacyStatusChange applies later
                        // changes.
                        Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
                        // The flag is set before callInitSuccess, so an initializeADN call made
                        // from that callback takes the fast path.
                        initialized = true;
                        callInitSuccess();
                        Log.i(tag, "init success");
                    } catch (Throwable throwable) {
                        // A throw from init or from either setter lands here, leaving initialized
                        // false.
                        initStarted.set(false);
                        callInitFail(80000, "init fail:" + throwable.getMessage());
                        Log.i(tag, "init fail:" + throwable.getMessage());
                    }
                }
            });

        } catch (Throwable throwable) {
            // Covers failures before the post, such as a null map or unreadable custom_info;
            // failures inside the runnable are handled there.
            initStarted.set(false);
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // The host flag is read fresh on each call, so repeated notifications just reapply the
        // current value.
        Log.d(tag, "notifyPrivacyStatusChange");
        //上层参数为是否开启个性化广告，此处取反
        Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
    }
}
