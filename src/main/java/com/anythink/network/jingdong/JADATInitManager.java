/*
 * Starts the JD ad SDK for the mediation layer and holds helpers that the JD adapters share.
 * initSDK posts initJdSdk to the main thread. initJdSdk returns at once if the SDK already reports
 * success. Otherwise, under a lock, the first caller starts initialization and later callers only
 * queue their callbacks. Every outcome goes through notifyCallbacks, which reports each queued
 * callback, clears the queue and releases the initializing flag. An asynchronous failure switches
 * the next attempt to blocking init. The privacy controller and multi-process flag are read when
 * the config is built, so they must be set before that.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.IJADExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JADATInitManager extends ATInitMediation {

    private static final String APP_ID_KEY = "app_id";

    public static final String UNIT_TYPE_KEY = "unit_type";

    public static final String SLOT_ID_KEY = "slot_id";
    public static final String SHOW_CLOSE_KEY = "show_close";
    public static final String SKIP_TIME_KEY = "skip_time";
    public static final String SKIP_BUTTON_KEY = "skip_button";

    /**
     * Unit type values that the adapters pass around. JADATNativeAd.prepare uses the feed listener
     * only for SELF_RENDER_FEED_TYPE and uses the splash listener for any other value.
     */
    public static final int EXPRESS_FEED_TYPE = 1;
    public static final int SELF_RENDER_FEED_TYPE = 2;
    public static final int SELF_RENDER_SPLASH_TYPE = 3;

    private static final String TAG = JADATInitManager.class.getSimpleName();
    /**
     * volatile so that getInstance's unlocked first check never sees a half-built instance.
     */
    private static volatile JADATInitManager INSTANCE;
    /**
     * Guards pendingCallbacks and makes the check-then-set of initializing atomic between
     * concurrent initJdSdk calls.
     */
    private final Object lock = new Object();
    /**
     * True from the moment one caller starts SDK init until notifyCallbacks finishes. While it is
     * true, other callers only enqueue.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);
    private List<MediationInitCallback> pendingCallbacks;
    private boolean supportMultiProcess;
    private JADPrivateController privateController;
    //异步初始化失败后，下次改用同步初始化
    private volatile boolean syncInitRequired;

    private JADATInitManager() {

    }

    /**
     * Double-checked locking: the second null check inside the class lock stops two threads that
     * both passed the first check from creating two instances.
     */
    public static JADATInitManager getInstance() {
        if (INSTANCE == null) {
            synchronized (JADATInitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JADATInitManager();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String getNetworkName() {
        return "JingDong";
    }

    @Override
    public String getNetworkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    }

    /**
     * Maps only the missing AndroidX classes to false. It returns an empty map when both classes
     * load.
     */
    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        Map<String, Boolean> classPathMap = new HashMap<>();
        try {
            Class.forName("androidx.core.content.ContextCompat");
        } catch (Throwable e) {
            classPathMap.put("androidx.core:core", false);
        }

        try {
            Class.forName("androidx.appcompat.app.AppCompatActivity");
        } catch (Throwable e) {
            classPathMap.put("androidx.appcompat:appcompat", false);
        }

        return classPathMap;
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.4.17";
    }

    /**
     * Passes a null callback, so the caller learns the outcome only by querying the SDK state
     * afterwards.
     */
    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        initSDK(context, serviceExtras, null);
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> serviceExtras, final MediationInitCallback callback) {
        final String appId = getStringFromMap(serviceExtras, APP_ID_KEY);

        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                initJdSdk(context, appId, ATSDK.isNetworkLogDebug(), callback);
            }
        };

        // Routes initialization through runOnMainThread, so initJdSdk and any blocking
        // JADYunSdk.init start on the main thread rather than the caller's thread.
        runOnMainThread(initRunnable);
    }

    private void initJdSdk(Context context, String appId, boolean debug, final MediationInitCallback callback) {
        //先判断 JD SDK 是否初始化成功，如果初始化成功，直接返回回调
        if (JADYunSdk.isInitSuccess()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        //如果 JD SDK 没有初始化成功，加锁处理所有的 init 的回调的逻辑。
        synchronized (lock) {
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }

            //正在初始化的话，将自己的回调加入队列，并且结束此次方法。
            if (initializing.get()) {
                if (callback != null) {
                    pendingCallbacks.add(callback);
                }
                // The in-flight init will deliver this callback through notifyCallbacks, so
                // nothing more is done here.
                return;
            }

            //将自己设置为是正在初始化的身份
            initializing.set(true);

            //只有回调非空的时候，才加入回调列表中。
            if (callback != null) {
                pendingCallbacks.add(callback);
            }

        }

        try {
            // A controller supplied through setJADPrivateController is kept. The default is built
            // only when none was set.
            if (privateController == null) {
                privateController = createPrivateController();
            }

            JADYunSdkConfig jadYunSdkConfig = new JADYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(debug)
                    .setPrivateController(privateController)
                    .setSupportMultiProcess(supportMultiProcess)
                    .build();

            // Blocking path, used only after an earlier async failure. It resets syncInitRequired
            // from the real result: success sends later inits back to asyncInit, and failure keeps
            // the blocking path.
            if (syncInitRequired) {
                JADYunSdk.init(context, jadYunSdkConfig);
                syncInitRequired = !JADYunSdk.isInitSuccess();
                // On success the failure text is ignored. On failure callers receive " | JAD SDK
                // init failed" because the code is empty.
                notifyCallbacks(!syncInitRequired, "", "JAD SDK init failed");
            } else {
                JADYunSdk.asyncInit(context, jadYunSdkConfig, new JADInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        notifyCallbacks(true, "", "");
                    }

                    @Override
                    public void onInitFailure(int i, String s) {
                        // Set before notifying, so the next initJdSdk call after this failure
                        // takes the blocking init branch.
                        syncInitRequired = true;
                        notifyCallbacks(false, String.valueOf(i), s);
                    }
                });
            }
        } catch (Throwable t) {
            t.getMessage();
            // Also covers exceptions from building the config. Going through notifyCallbacks
            // clears initializing, so a later call can retry instead of queuing forever.
            notifyCallbacks(false, "", t.getMessage());
        }
    }

    /**
     * Callbacks run while the lock is held. A failure is passed as code and message joined by " |
     * ", so code 5 with message "timeout" becomes "5 | timeout".
     */
    private void notifyCallbacks(boolean isSuccess, String code, String msg) {
        synchronized (lock) {
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    final MediationInitCallback callback = pendingCallbacks.get(i);
                    if (callback != null) {
                        if (isSuccess) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(code + " | " + msg);
                        }
                    }

                }
                pendingCallbacks.clear();
            }

        }
        // Cleared only after the queue is emptied. A caller arriving in between sees initializing
        // still true and is queued, but no running init will report to it until a later init
        // clears that queue.
        initializing.set(false);
    }

    /**
     * The default controller allows location, phone-state and IP use. It supplies an empty
     * JADLocation, an empty IMEI and IP, and the OAID from ATDeviceUtils.
     */
    private JADPrivateController createPrivateController() {
        JADPrivateController jadPrivateController = new JADPrivateController() {

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public JADLocation getLocation() {
                return new JADLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getOaid() {
                return ATDeviceUtils.getOaid();
            }

            @Override
            public boolean isCanUseIP() {
                return true;
            }

            @Override
            public String getIP() {
                return "";
            }

        };

        return jadPrivateController;
    }

    /**
     * Takes effect only on an init that builds a new config. Once the SDK reports success,
     * initJdSdk returns before reading it.
     */
    public void setJADPrivateController(JADPrivateController privateController) {
        this.privateController = privateController;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    /**
     * When isSuccess is true, it reports a C2S bid only if a bidding listener is given, caching
     * the first ad. When isSuccess is false, all the ads go to the load listener's
     * onAdCacheLoaded, and no price is handled.
     */
    public void handleAdLoadedCallback(boolean isSuccess, IJADExtra jadExtra, ATBiddingListener biddingListener, ATCustomLoadListener listener, BaseAd... baseAds) {
        if (isSuccess) {
            BaseAd ad = null;

            if (baseAds != null && baseAds.length > 0) {
                ad = baseAds[0];
            }

            if (biddingListener != null) {
                // A missing extra counts as price 0. Price 0 fails with "JAD bid with price:0".
                // Price 150 succeeds as 150 RMB cents, with the current millis string as the bid
                // token.
                int price = jadExtra != null ? jadExtra.getPrice() : 0;

                if (price <= 0) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("JAD bid with price:" + price), null);
                } else {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB_CENT), ad);
                }
            }
        } else {
            if (listener != null) {
                listener.onAdCacheLoaded(baseAds);
            }
        }
    }

    /**
     * Converts pixels to dp by dividing by the screen density and adding 0.5 before truncation.
     * For example, 301 px at density 2.0 gives 150.5 + 0.5 = 151. This rounds to the nearest value
     * only for non-negative input.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
