/*
 * Drives a splash ad through the TaKu manager and reports its events. initAd builds a splash bean
 * from the shared union ad bean's settings and hands it, with a callback, to the manager. It then
 * keeps the splash ad object the manager exposes, which loadAd, showAd and updateAdKey act on. The
 * callback logs each load, show, click, close and error event on the UI and forwards it to the
 * deep callback along with the union bean, so initAd must run before the other methods have
 * anything to act on.
 */
package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATSplashAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATSplashAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATSplashABSCallback;
import com.hd.hdadsdk.ad.adinfo.tobid.TobidManager;

public class SplashAdTaKu extends BaseAd {
    /**
     * Set only at the end of initAd; it stays null if initAd returned early, and then loadAd,
     * showAd and updateAdKey do nothing to the ad.
     */
    private ATSplashAdHd atSplashAdHd;

    public SplashAdTaKu(Activity activity, ADManager adManager, HdAdUnionCallback hdAdUnionCallback) {
        super(activity, adManager.getTaKuManager(), hdAdUnionCallback);
    }


    public SplashAdTaKu(Activity activity, TobidManager tobidManager, ToponManager taKuManager,
                               HdAdUnionCallback hdAdUnionCallback) {
        super(activity, taKuManager, hdAdUnionCallback);
    }

    public void initAd() {
        super.initAd();
        ATSplashAdBean atSplashAdBean = new ATSplashAdBean();
        // Without a container the manager is never called, and the caller gets a load error
        // instead of a splash ad.
        ViewGroup fatherLayout = mUnionAdBean.splashBean.fatherLayout;
        if (fatherLayout == null) {
            printLogOnUI("载体View缺失");
            getDeepCallback().onDeepAdLoadError("载体 view 缺失", "", mUnionAdBean, false);
            return;
        }
        atSplashAdBean.setViewGroup(fatherLayout);
        // A zero or negative timeout, including an unset int field, falls back to 8000; for
        // example 0 gives 8000 and 3000 stays 3000.
        int fetchAdTimeout = mUnionAdBean.splashBean.fetchAdTimeout;
        if (fetchAdTimeout > 0) {
            atSplashAdBean.setFetchAdTimeout(fetchAdTimeout);
        } else {
            atSplashAdBean.setFetchAdTimeout(8000);
        }

        // A null or empty placement id leaves the bean's own placement id untouched.
        if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
            atSplashAdBean.setPlacementId(mUnionAdBean.placementId);
        }

        atSplashAdBean.setAdKey(mUnionAdBean.mAdKey);
        atSplashAdBean.setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
        atSplashAdBean.setRemoveViewWhenCloseCallback(mUnionAdBean.splashBean.removeViewWhenCloseCallback);
        atSplashAdBean.setAutoLoadWhenInit(mUnionAdBean.autoLoadWhenInit);
        atSplashAdBean.setAutoShowAfterLoad(mUnionAdBean.autoShowAfterLoad);
        atSplashAdBean.setAutoLoadAfterShow(mUnionAdBean.autoLoadAfterShow);
        // These handlers can fire after initAd returns, and each one passes false as the last
        // argument to the deep callback.
        taKuManager.initSplashAd(activity, atSplashAdBean, new ATSplashABSCallback() {
            // Deeplink and download-confirm events are accepted but not forwarded.
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                printLogOnUI("开屏广告加载成功：" + isTimeout);
                getDeepCallback().onDeepAdLoadSuccess(isTimeout, mUnionAdBean, false);
            }

            @Override
            public void onNoAdError(AdError adError) {

                printLogOnUI("开屏广告加载失败：" + adError.getFullErrorInfo());

                getDeepCallback().onDeepAdLoadError(adError, "", mUnionAdBean, false);


            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {

                printLogOnUI("开屏广告展示成功：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownSuccess(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {

                printLogOnUI("开屏广告被点击：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClicked(atAdInfo, mUnionAdBean, false);

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                printLogOnUI("开屏广告被关闭：" + entity.getPlacementId());
                getDeepCallback().onDeepSplashClosed(entity, splashAdExtraInfo, false);
            }

            // A timeout goes through the same load-error path as other failures, carrying a
            // message string rather than an AdError.
            @Override
            public void onAdLoadTimeout() {

                printLogOnUI("开屏广告加载超时");
                getDeepCallback().onDeepAdLoadError("开屏广告加载超时", "", mUnionAdBean, false);

            }

            @Override
            public void startMainActivity() {
                getDeepCallback().onDeepJumpToMainAct();
            }

            // The base handler runs first. Only String error objects are logged, but every error
            // object is forwarded to the deep callback.
            @Override
            public void onHDAdShownError(Object object, String placementId) {
                super.onHDAdShownError(object, placementId);
                if (object instanceof String) {
                    printLogOnUI("开屏广告展示失败：" + placementId + "&" + object);
                }
                getDeepCallback().onDeepAdShowError(object, placementId, mUnionAdBean, false);
            }

            // Like the show-error handler, this logs only String errors and forwards every object
            // as a load error.
            @Override
            public void onHDAdLoadError(Object object, String placementId) {
                super.onHDAdLoadError(object, placementId);
                if (object instanceof String) {
                    printLogOnUI("开屏广告加载失败：" + placementId + "&" + object);
                }
                getDeepCallback().onDeepAdLoadError(object, placementId, mUnionAdBean, false);
            }
        });
        // This is read after initSplashAd so the field holds the ad object the manager created for
        // this bean.
        atSplashAdHd = taKuManager.getAtSplashAdHd();
    }

    public void loadAd() {
        super.loadAd();
        // A null ad means initAd failed or never ran, so the load request is silently skipped.
        if (atSplashAdHd != null) {
            atSplashAdHd.loadAd();
        }

    }

    public void showAd() {
        super.showAd();
        if (atSplashAdHd != null) {
            atSplashAdHd.showAd();
        }
    }

    /**
     * Edits the existing splash bean in place without re-initializing the ad, so the new key takes
     * effect on the ad's next use of the bean.
     */
    @Override
    public void updateAdKey(String newAdKey) {
        if (TextUtils.isEmpty(newAdKey)) {
            return;
        }
        // initAd may have returned early without creating the splash ad
        if (atSplashAdHd == null || atSplashAdHd.getSplashAdBean() == null) {
            return;
        }
        atSplashAdHd.getSplashAdBean().setAdKey(newAdKey);

        // The placement id is copied again from the union bean only when it is non-empty.
        if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
            atSplashAdHd.getSplashAdBean().setPlacementId(mUnionAdBean.placementId);
        }

        // A zero or negative subdivision type keeps whatever value the bean already holds.
        if (mUnionAdBean.adsSubdivisionType > 0) {
            atSplashAdHd.getSplashAdBean().setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
        }

    }
}
