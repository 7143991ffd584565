/*
 * Shows a startup splash ad. initAndShowSplash first loads the ad config and then calls showSplash
 * whether that load succeeds or fails; showSplash goes through showSplashFromFlow, which checks
 * privacy consent and fetches the flow entry from AdFlowManager. loadSplash then picks a Tobid or
 * Topon implementation by AdPolicyChecker.useTobid() and starts the load. Every outcome reaches
 * the caller through SplashAdCallBack: onADDismissed when consent is missing or the ad closes, and
 * onError when no flow entry exists, the ad fails or loadAd throws. The class keeps no state, and
 * each load builds a new ad object.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.ads.splash.HDSplashAd;
import cn.lanlelin.adunion.ads.splash.SplashAdCallBack;
import cn.lanlelin.adunion.ads.splash.SplashDelegate;
import cn.lanlelin.adunion.ads.splash.TobidSplashAd;
import cn.lanlelin.adunion.ads.splash.ToponSplashAd;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdConfigLoader;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdPolicyChecker;
import cn.lanlelin.adunion.util.AdPrivacyUtil;

public class FenvinorSplashAd {
    /**
     * 显示启动广告
     */
    public static void showSplash(Activity activity, ViewGroup adContainer, TextView tvSkip, final SplashAdCallBack callBack) {
        // Goes straight to the flow-based path, so the consent and flow checks run before any
        // load.
        showSplashFromFlow(activity, adContainer, tvSkip, callBack);
    }

    /**
     * 加载广告
     */
    public static void loadSplash(Activity activity, ViewGroup adContainer, TextView tvSkip, AdFlowVo
            splashVo, final SplashAdCallBack callBack) {
        // splashVo is dereferenced directly here, so callers of loadSplash must pass a non-null
        // entry.
        String adId = splashVo.getLeagueCodeId();
        HDSplashAd splashAd = null;
        // useTobid() is read on each call and picks the implementation; the rest of the flow is
        // the same for both.
        if (AdPolicyChecker.useTobid()) {
            splashAd = new TobidSplashAd();
            AdDebugLog.log("Tobid的启动广告");
        } else {
            splashAd = new ToponSplashAd();
            AdDebugLog.log("Topon的启动广告");
        }
        // Only non-empty ids are trimmed; a null or empty id reaches loadAd unchanged.
        if (!TextUtils.isEmpty(adId)) {
            adId = adId.trim();
        }
        try {
            // The delegate maps provider callbacks onto the caller's callback and drops the close
            // source and the error code and message.
            splashAd.loadAd(activity, tvSkip, adId, "kp001", adContainer, new SplashDelegate() {
                @Override
                public void onADDismissed(Integer selfCloseSource) {
                    if (callBack != null) {
                        callBack.onADDismissed();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by loadAd while starting are turned into onError, so the caller
            // still gets a callback.
            AdLogger.log("HDSplashAd Exception " + e);
            AdDebugLog.log(e.toString());
            if (callBack != null) {
                callBack.onError();
            }
        }
    }

    /**
     * 展示启动广告
     *
     * @param activity
     * @param adContainer 承载广告的容器
     * @param tvSkip      展示跳过按钮文字的TextView
     * @param callBack    回调
     */
    public static void showSplashFromFlow(final Activity activity, final ViewGroup adContainer,
                                          TextView tvSkip, final SplashAdCallBack callBack) {
        // Without consent no ad is requested, and the caller gets onADDismissed rather than
        // onError, so it carries on as if the ad had closed.
        if (!AdPrivacyUtil.isPrivacyAgreed()) {
            if (callBack != null) {
                callBack.onADDismissed();
            }
            return;
        }

        // A missing flow entry for this slot means onError and no load.
        AdFlowVo splashVo = AdFlowManager.getInstance().getAdFlow(1);
        if (splashVo == null) {
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        loadSplash(activity, adContainer, tvSkip, splashVo, callBack);
    }

    /**
     * Skips the consent check and the flow lookup, for callers that already hold a flow entry.
     */
    public static void loadSplashFromFlow(final Activity activity, final ViewGroup adContainer,
                                          TextView tvSkip, final AdFlowVo splashVo, final SplashAdCallBack callBack) {
        loadSplash(activity, adContainer, tvSkip, splashVo, callBack);
    }

    public static void initAndShowSplash(final Activity activity, final ViewGroup adContainer, final TextView
            tvSkip, final SplashAdCallBack callBack) {
        // Both outcomes of the config load lead to the same showSplash call, so a failed config
        // request still attempts a splash.
        ResponseInterface responseListener = new ResponseInterface() {
            @Override
            public void onSuccessResponse(Object response) {
                showSplash(activity, adContainer, tvSkip, callBack);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                showSplash(activity, adContainer, tvSkip, callBack);
            }
        };
        AdConfigLoader.loadConfig(activity, responseListener);
    }
}
