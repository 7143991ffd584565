/*
 * Wraps one interstitial ad placement around the ATInterstitial and ATInterstitialAutoAd classes
 * and runs in one of two modes, chosen by the bean's isIsAutoLoad flag. In manual mode, loadAd and
 * showAd drive a single ATInterstitial instance. In full auto-load mode, ATInterstitialAutoAd
 * loads the registered placement ids by itself and showAd shows from it. initAd must run first: it
 * settles the bean and placement id, builds the ATInterstitial, attaches listeners and may start
 * loading. SDK listeners clear the inherited isLoading flag, close the loading dialog, upload
 * tracking events and forward to mCallback (manual) or mAutoABSCallback (auto), sharing loadTime
 * and md5 with loadAd and showAd.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hd.hdadsdk.ad.adinfo.AdUnionCode;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATInterstitialBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialAutoABSCallback;
import com.hd.hdadsdk.ad.common.ADType;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.bean.PlacementIdBean;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.manager.ChannelComplianceManager;
import com.hd.hdadsdk.utils.CacheAdIdHelper;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.common.SdkSwitchConstants;
import com.hdsdk.baselibrary.utils.DeviceUtil;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.Md5Util;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ATInterstitialHd extends ATBaseAdHd {
    /**
     * Receives manual-mode events from the listeners set in setAdListener and the error callbacks
     * raised by loadAd and showAd; every use checks it for null, so a null callback just silences
     * events.
     */
    private ATInterstitialABSCallback mCallback;
    /**
     * Receives auto-mode load, show and revenue events; null-checked at each use, and replaced
     * (possibly with null) on every initAd.
     */
    private ATInterstitialAutoABSCallback mAutoABSCallback;

    /**
     * Configuration for placement id, mode flags, extras and scenario. loadAd, showAd and
     * onDestroy read it without a null check, so initAd or setInterstitialBean must run before
     * them; otherwise the NullPointerException is caught and logged by their catch blocks and no
     * callback fires.
     */
    private ATInterstitialBean mInterstitialBean;
    /**
     * Manual-mode SDK object, null until the first initAd; loadAd reports "mInterstitialAd is
     * null" when a bean exists but this was never built.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Placement id that mInterstitialAd was built with; initAd compares it with the bean's id to
     * decide whether the SDK object must be rebuilt.
     */
    private String mAdPlacementId;

    public ATInterstitialHd(Activity activity) {
        super(activity);
    }

    /**
     * Returns null until initAd has built the ad object.
     */
    public ATInterstitial getInterstitialAd() {
        return mInterstitialAd;
    }

    public ATInterstitialABSCallback getCallback() {
        return mCallback;
    }

    public ATInterstitialBean getInterstitialBean() {
        return mInterstitialBean;
    }

    /**
     * Replaces the bean without touching the ad object or listeners. A later initAd(null, ...)
     * keeps this bean and rebuilds the ATInterstitial only if its placement id differs from
     * mAdPlacementId.
     */
    public void setInterstitialBean(ATInterstitialBean interstitialBean) {
        mInterstitialBean = interstitialBean;
    }

    @Override
    public ATBaseAdBean getBaseBean() {
        return mInterstitialBean;
    }

    @Override
    public String getAdKey() {
        if (mInterstitialBean == null) {
            return null;
        }
        return mInterstitialBean.getAdKey();
    }

    @Override
    public int getAdType() {
        return 6;
    }




    /**
     * Steps run in a fixed order: take callbacks, settle the bean, resolve a placement id, build
     * or reuse the ad object, attach listeners and extras, then start auto mode or an optional
     * first load. Each later step reads the bean or ad object prepared by the earlier one.
     */
    public void initAd(ATInterstitialBean interstitialBean, ATInterstitialABSCallback callback, ATInterstitialAutoABSCallback autoABSCallback) {
        try {
            // Both callbacks are overwritten on every call, so passing null here stops forwarding
            // of events for that mode.
            this.mCallback = callback;
            this.mAutoABSCallback = autoABSCallback;
            //初始化数据 需要的数据。没有需要可以动态传人。
            if (interstitialBean != null) {
                // A non-null bean always wins; with null, the previous bean is kept, and a default
                // bean is created only when none exists yet.
                mInterstitialBean = interstitialBean;
            } else if (mInterstitialBean == null) {
                mInterstitialBean = new ATInterstitialBean();
            }
            // Placement id fallback order: the bean's own id, then the cached entry keyed by the
            // interstitial type flag, then the utility map keyed by ToponManager.mUsePlantKey. For
            // example, an empty bean id with no cache entry takes the id from the utility map.
            if (TextUtils.isEmpty(mInterstitialBean.getPlacementId())) {
                PlacementIdBean toponIdBean = CacheAdIdHelper.getInterstitialAdPIDMapTopon().get(ADType.INTERSTITIAL_AD.getAdTypeFlag());
                if (toponIdBean != null && !TextUtils.isEmpty(toponIdBean.getPlacementId())) {
                    mInterstitialBean.setPlacementId(toponIdBean.getPlacementId());
                } else {
                    // map.get returns null when the key is missing; the id then stays empty and a
                    // later loadAd ends with UNION_ID_ERROR and an empty placement argument.
                    Map<String, String> map = TaKuPlacementIdUtil.getInterstitialPlacements(mActivity);
                    mInterstitialBean.setPlacementId(map.get(ToponManager.mUsePlantKey));
                }
            }
            // The ATInterstitial is created on the first initAd, and created again when a later
            // initAd brings a different placement id, so load and show use the id the bean reports.
            if (mInterstitialAd == null || !TextUtils.equals(mAdPlacementId, mInterstitialBean.getPlacementId())) {
                //声明插屏广告
                mAdPlacementId = mInterstitialBean.getPlacementId();
                mInterstitialAd = new ATInterstitial(mActivity, mAdPlacementId);
            }

            // Runs on every initAd, so a freshly rebuilt ATInterstitial also gets listeners; it
            // must follow the creation block because it dereferences mInterstitialAd.
            setAdListener();
            // Extras are pushed only when the bean carries a map; a null map skips the call.
            if (mInterstitialBean.getMap() != null)
                mInterstitialAd.setLocalExtra(mInterstitialBean.getMap());
            // Auto mode is checked first, so when both flags are set only the auto-load setup
            // runs; loadAd would reject a manual load in auto mode anyway.
            if (mInterstitialBean.isIsAutoLoad()) {
                initAutoLoad();
            } else if (mInterstitialBean.isAutoLoadWhenInit()) {
                loadAd();
            }
        } catch (Throwable e) {
            // Any failure during setup is logged and swallowed; callers receive no callback for
            // it.
            LogUtil.exception(ATRewardVideoAdHd.class, "initAd", e);
        }
    }


    @Override
    public void showAd() {
        // The base hook runs here and again inside showAd(Activity), since this overload delegates
        // with the stored mActivity.
        super.showAd();
        showAd(mActivity);
    }

    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                if (mCallback != null)
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mInterstitialBean.getPlacementId());
                return;
            }
            if (activity == null || activity.isFinishing()) {
                logCat("上下文异常");
                if (mCallback != null)
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getCONTEXT_ERROR(), mInterstitialBean.getPlacementId());
                return;
            }
            // The show config comes from the bean through the base class. Only the manual path
            // below adds md5 as custom extra data.
            ATShowConfig.Builder builder = getATShowConfig(mInterstitialBean);
            if (mInterstitialBean.isIsAutoLoad()) {
                // Auto path: it shows through ATInterstitialAutoAd with the listener built in
                // initAutoLoad, skips isCanShow and scenario entry, and forwards paid revenue only
                // to mAutoABSCallback.
                ATInterstitialAutoAd.show(activity, mInterstitialBean.getPlacementId(), builder.build(), autoEventListener, new ATAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                        if (mAutoABSCallback != null)
                            mAutoABSCallback.onAdRevenuePaid(atAdInfo);
                    }
                });
                return;
            }
            // Scenario entry is recorded before the readiness check, so it happens even when no ad
            // is ready.
            ATInterstitial.entryAdScenario(mInterstitialBean.getPlacementId(), mInterstitialBean.getScenarioId());
            if (isCanShow()) {
                // md5 is regenerated on each successful fill (in onInterstitialAdLoaded or in
                // loadAd's ready-cache branch), so each show carries the identifier of the latest
                // fill.
                builder.showCustomExt(md5);
                //展示广告
                mInterstitialAd.show(activity, builder.build());
            } else {
                // Not ready: the caller first gets SHOW_ERROR_TO_LOAD, then loadAd starts a load
                // whose result arrives later through the load listeners.
                logCat("ad is not ready and to load");
                if (mCallback != null)
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getSHOW_ERROR_TO_LOAD(), mInterstitialBean.getPlacementId());
                loadAd();
            }
        } catch (Throwable e) {
            LogUtil.exception(ATRewardVideoAdHd.class, "showAd", e);
        }
    }

    @Override
    public void loadAd() {
        try {
            logCat("开始加载 topon 插屏广告！");
            super.loadAd();
            if (!MainADSDK.isIsInit()) {
                logCatErr("广告SDK还未初始化，请先初始化广告SDK！");
                //回调
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getSDK_NOT_INIT(), mInterstitialBean.getPlacementId());
                }
                return;
            }
            if (ChannelComplianceManager.isInterceptAd()) {
                logCatErr("因商店合规拦截！");
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getSTORE_COMPLIANCE_BLOCKING(), mInterstitialBean.getPlacementId());
                }
                return;
            }
            // A duplicate call during a running load is dropped with only a log line; no callback
            // is raised for it.
            if (isLoading) {
                logCat("广告正在加载中，请稍后再试！");
                return;
            }
            // Set before the remaining switch and mode checks, which is why each of them resets it
            // on failure.
            isLoading = true;
            // Stamped once the load is accepted, so fill and fail durations count from the loadAd
            // call that started the running load.
            loadTime = System.currentTimeMillis();
            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                isLoading = false;
                //回调
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mInterstitialBean.getPlacementId());
                }
                return;
            }
            if (!AdSwitch.atInterstitialSwitch) {
                logCat("Topon插屏广告功能已关闭");
                isLoading = false;
                //回调
                if (mCallback != null) {
                    mCallback.onHDAdLoadError("Topon插屏广告功能已关闭", mInterstitialBean.getPlacementId());
                }
                return;
            }
            // In auto mode loading belongs to ATInterstitialAutoAd, so manual loads are refused
            // with an error callback.
            if (mInterstitialBean.isIsAutoLoad()) {
                logCat("开启了全自动加载模式,不必再手动调佣加载");
                isLoading = false;
                //回调
                if (mCallback != null) {
                    mCallback.onHDAdLoadError("开启了全自动加载模式,不必再手动调佣加载", mInterstitialBean.getPlacementId());
                }
                return;
            }
            if (TextUtils.isEmpty(mInterstitialBean.getPlacementId())) {
                logCatErr("PlacementId is null");
                isLoading = false;
                if (mCallback != null)
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getUNION_ID_ERROR(), "");
                return;
            }
            // Load start is uploaded before the cache check, so the ready-cache branch below is
            // also counted as a started load.
            uploadLoadStart(mInterstitialBean.getPlacementId(), 1);
            uploadAdLog(null, 1, mInterstitialBean.getAdsSubdivisionType(), "");
            if (mInterstitialAd != null) {
                // An ad counts as already loaded only when the SDK reports ready and the
                // valid-cache list is non-null and non-empty; otherwise a real load is requested.
                if (mInterstitialAd.isAdReady() && mInterstitialAd.checkValidAdCaches() != null && !mInterstitialAd.checkValidAdCaches().isEmpty()) {
                    logCat("广告已准备就绪，无需再次加载！");
                    isLoading = false;
                    // Builds a fresh identifier exactly as onInterstitialAdLoaded does: an MD5 of
                    // package name, device info and a random UUID, so it differs on every call.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    List<ATAdInfo> atAdInfoList = mInterstitialAd.checkValidAdCaches();
                    if (SdkSwitchConstants.LOG_SWITCH) {
                        ATAdInfo atAdInfo = getAdInfoById(atAdInfoList, mInterstitialBean.getPlacementId());
                        logCat("ATAdInfoInfo:" + (atAdInfo != null ? atAdInfo.toString() : "atAdInfo is null"));
                    }
                    // Mirrors the reporting in onInterstitialAdLoaded. Because loadTime was
                    // stamped just above, the fill duration here is tiny; for example, loadTime t
                    // and upload at t+2 ms reports 2.
                    uploadLoadSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), mInterstitialAd.checkAdStatus().isReady());
                    uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 6, mInterstitialBean.getAdsSubdivisionType(), "");
                    if (mInterstitialAd.isAdReady()) {
                        uploadFillSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 2, mInterstitialBean.getAdsSubdivisionType(), "");
                    } else {
                        uploadFillFail(atAdInfoList, mInterstitialBean.getPlacementId());
                    }
                    // The loaded callback fires synchronously from loadAd on this branch, before
                    // loadAd returns.
                    if (mCallback != null)
                        mCallback.onInterstitialAdLoaded();
                } else {
                    // The dialog opened here is closed by onInterstitialAdLoaded or
                    // onInterstitialAdLoadFail, which also clear isLoading.
                    showLoadingDialog(mActivity);
                    mInterstitialAd.load();
                }
            } else {
                // Reached when a bean exists (for example through setInterstitialBean) but initAd
                // has not built the ad object.
                logCatErr("mInterstitialAd is null");
                isLoading = false;
                if (mCallback != null)
                    mCallback.onHDAdLoadError("mInterstitialAd is null", "");
            }
        } catch (Throwable e) {
            // Clears the flag so an exception thrown mid-load does not leave later loadAd calls
            // stuck behind the isLoading guard.
            isLoading = false;
            LogUtil.exception(ATRewardVideoAdHd.class, "loadAd", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (mInterstitialBean.isIsAutoLoad()) {
                if (mInterstitialBean.getPlacementIds() != null && mInterstitialBean.getPlacementIds().length > 0) {
                    ATInterstitialAutoAd.removePlacementId(mInterstitialBean.getPlacementIds());
                } else {
                    ATInterstitialAutoAd.removePlacementId(mInterstitialBean.getPlacementId());
                }
            }
            if (mInterstitialAd != null) {
                mInterstitialAd.setAdSourceStatusListener(null);
                mInterstitialAd.setAdDownloadListener(null);
                mInterstitialAd.setAdListener(null);
                mInterstitialAd.setAdMultipleLoadedListener(null);
            }
        } catch (Throwable e) {
            LogUtil.exception(ATRewardVideoAdHd.class, "onDestroy", e);
        }
    }

    /**
     * Checks only the manual-mode ad object; it returns false before initAd and does not look at
     * ATInterstitialAutoAd readiness.
     */
    public boolean isCanShow() {
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Installs three listeners on the current ad object, each forwarding to mCallback. Only the
     * interaction listener also uploads events and updates isLoading, the loading dialog and md5;
     * its methods catch their own exceptions.
     */
    private void setAdListener() {
        //设置插屏交互监听
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                try {
                    logCat("taku ---------- 插屏广告点击回调 onInterstitialAdClicked" + atAdInfo.getPlacementId());
                    if (mCallback != null)
                        mCallback.onInterstitialAdClicked(atAdInfo);
                    // Click tracking is uploaded after the caller's callback has run.
                    uploadClick(atAdInfo);
                    uploadAdLog(atAdInfo, 4, mInterstitialBean.getAdsSubdivisionType(), "");
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdClicked", e);
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                try {
                    logCat("taku ---------- 插屏广告展示回调 onInterstitialAdShow" + atAdInfo.getPlacementId());
                    if (mCallback != null)
                        mCallback.onInterstitialAdShow(atAdInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdShow", e);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                try {
                    logCat("taku ---------- 插屏广告关闭回调 onInterstitialAdClose" + atAdInfo.getPlacementId());
                    if (mCallback != null)
                        mCallback.onInterstitialAdClose(atAdInfo);
                    //上报关闭埋点
                    uploadClose(atAdInfo);
                    uploadAdLog(atAdInfo, 9, mInterstitialBean.getAdsSubdivisionType(), "");
                    // The reload goes through loadAd's guards, so a running load, a closed switch
                    // or auto mode still stops it.
                    if (mInterstitialBean.isAutoLoadAfterShow()) {
                        loadAd();
                    }
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onDestroy", e);
                }
            }

            @Override
            public void onInterstitialAdLoaded() {
                try {
                    // A new md5 is created for each fill and later attached to the show in showAd.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    logCat("taku --" + md5 + "-- 插屏广告加载成功 onInterstitialAdLoaded");
                    // Cleared before reporting so that showAd (through autoShowAfterLoad) or the
                    // caller's callback may start another load.
                    isLoading = false;
                    closeLoadingDialog();
                    List<ATAdInfo> atAdInfoList = mInterstitialAd.checkValidAdCaches();
                    if (SdkSwitchConstants.LOG_SWITCH) {
                        ATAdInfo atAdInfo = getAdInfoById(atAdInfoList, mInterstitialBean.getPlacementId());
                        logCat("ATAdInfoInfo:" + (atAdInfo != null ? atAdInfo.toString() : "atAdInfo is null"));
                    }
                    uploadLoadSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), mInterstitialAd.checkAdStatus().isReady());
                    uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 6, mInterstitialBean.getAdsSubdivisionType(), "");
                    if (mInterstitialAd.isAdReady()) {
                        uploadFillSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 2, mInterstitialBean.getAdsSubdivisionType(), "");
                    } else {
                        uploadFillFail(atAdInfoList, mInterstitialBean.getPlacementId());
                    }
                    // With autoShowAfterLoad, showAd runs before mCallback.onInterstitialAdLoaded,
                    // so the caller learns of the load after the show has been requested.
                    if (mInterstitialBean.isAutoShowAfterLoad()) {
                        showAd();
                    }
                    if (mCallback != null) {
                        mCallback.onInterstitialAdLoaded();
                    }
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdLoaded", e);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                try {
                    logCatErr("taku ---------- 插屏广告加载失败 onInterstitialAdLoadFail" + adError.getFullErrorInfo());
                    isLoading = false;
                    closeLoadingDialog();
                    if (mCallback != null)
                        mCallback.onInterstitialAdLoadFail(adError);
                    // Failure duration is measured from the loadTime stamped in loadAd.
                    uploadLoadFail(adError.getCode(), adError.getDesc(), (System.currentTimeMillis() - loadTime));
                    uploadAdLog(null, 7, mInterstitialBean.getAdsSubdivisionType(), adError.getFullErrorInfo());
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdLoadFail", e);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                try {
                    logCat("taku ---------- 插屏广告回调 onDeeplinkCallback" + atAdInfo.getPlacementId() + "&isSuccess:" + isSuccess);
                    if (mCallback != null)
                        mCallback.onDeeplinkCallback(atAdInfo, isSuccess);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onDeeplinkCallback", e);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                try {
                    logCat("taku ---------- 插屏广告回调 onDownloadConfirm");
                    if (mCallback != null)
                        mCallback.onDownloadConfirm(context, atAdInfo, null, atNetworkConfirmInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onDownloadConfirm", e);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                try {
                    logCat("taku ---------- 插屏广告开始播放回调 onInterstitialAdVideoStart" + atAdInfo.getPlacementId());
                    if (mCallback != null)
                        mCallback.onInterstitialAdVideoStart(atAdInfo);
                    uploadPlayStart(atAdInfo);
                    uploadAdLog(atAdInfo, 3, mInterstitialBean.getAdsSubdivisionType(), "");
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoStart", e);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                try {
                    logCat("taku ---------- 插屏广告结束播放回调 onInterstitialAdVideoEnd" + atAdInfo.getPlacementId());
                    if (mCallback != null)
                        mCallback.onInterstitialAdVideoEnd(atAdInfo);
                    //---上报播放完成日志----
                    uploadPlayEnd(atAdInfo);
                    uploadAdLog(atAdInfo, 8, mInterstitialBean.getAdsSubdivisionType(), "");
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoEnd", e);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                try {
                    logCatErr("taku ---------- 插屏广告播放失败回调 onInterstitialAdVideoError" + adError.getFullErrorInfo());
                    if (mCallback != null)
                        mCallback.onInterstitialAdVideoError(adError);
                    // The play failure is reported together with the current valid-cache list and
                    // the bean's placement id.
                    uploadPlayFailed(mInterstitialAd.checkValidAdCaches(),mInterstitialBean.getPlacementId(), adError.getCode(), adError.getFullErrorInfo());
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoError", e);
                }
            }
        });

        //设置下载回调监听，监听下载进度或者安装。 下载回调
        mInterstitialAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onDownloadStart");
                if (mCallback != null)
                    mCallback.onDownloadStart(atAdInfo, totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onDownloadUpdate");
                if (mCallback != null)
                    mCallback.onDownloadUpdate(atAdInfo, totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onDownloadPause");
                if (mCallback != null)
                    mCallback.onDownloadPause(atAdInfo, totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onDownloadFail");
                if (mCallback != null)
                    mCallback.onDownloadFail(atAdInfo, totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onDownloadFinish");
                if (mCallback != null)
                    mCallback.onDownloadFinish(atAdInfo, totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                logCat("taku ---------- 插屏广告回调 onInstalled");
                if (mCallback != null)
                    mCallback.onInstalled(atAdInfo, fileName, appName);
            }
        });

        //设置Adapter层广告加载情况的回调，用于了解各个第三方广告的加载情况。 Adapter层广告回调
        mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                logCat("taku ---------- 插屏广告回调 onAdSourceBiddingAttempt");
                if (mCallback != null)
                    mCallback.onAdSourceBiddingAttempt(atAdInfo);
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                logCat("taku ---------- 插屏广告回调 onAdSourceBiddingFilled");
                if (mCallback != null)
                    mCallback.onAdSourceBiddingFilled(atAdInfo);
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                logCat("taku ---------- 插屏广告回调 onAdSourceBiddingFail");
                if (mCallback != null)
                    mCallback.onAdSourceBiddingFail(atAdInfo, adError);
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                logCat("taku ---------- 插屏广告回调 onAdSourceAttempt");
                if (mCallback != null)
                    mCallback.onAdSourceAttempt(atAdInfo);
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                logCat("taku ---------- 插屏广告回调 onAdSourceLoadFilled");
                if (mCallback != null)
                    mCallback.onAdSourceLoadFilled(atAdInfo);
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                logCat("taku ---------- 插屏广告回调 onAdSourceLoadFail");
                if (mCallback != null)
                    mCallback.onAdSourceLoadFail(atAdInfo, adError);
            }
        });
    }

    //全自动加载回调
    private ATInterstitialAutoLoadListener autoLoadListener;
    //全自动加载展示回调
    private ATInterstitialAutoEventListener autoEventListener;

    /**
     * 初始化全自动加载
     */
    private void initAutoLoad() {
        //设置自动加载回调
        autoLoadListener = new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String placementId) {
                try {
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    logCat("taku auto --" + md5 + "-- 插屏广告加载成功 onInterstitialAutoLoaded:" + placementId);
                    // Cleared here too, although auto mode never sets it through loadAd.
                    isLoading = false;
                    closeLoadingDialog();
                    // Cache and readiness figures are read from ATInterstitialAutoAd for the placement
                    // that finished loading.
                    List<ATAdInfo> atAdInfoList = ATInterstitialAutoAd.checkValidAdCaches(placementId);
                    if (SdkSwitchConstants.LOG_SWITCH) {
                        ATAdInfo atAdInfo = getAdInfoById(atAdInfoList, mInterstitialBean.getPlacementId());
                        logCat("ATAdInfoInfo:" + (atAdInfo != null ? atAdInfo.toString() : "atAdInfo is null"));
                    }
                    uploadLoadSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), ATInterstitialAutoAd.isAdReady(placementId));
                    uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 6, mInterstitialBean.getAdsSubdivisionType(), "");
                    if (ATInterstitialAutoAd.isAdReady(placementId)) {
                        // The duration counts from the loadTime stamped in initAutoLoad just
                        // before the ids were registered, so every registered placement measures
                        // from that same moment.
                        uploadFillSuccess(atAdInfoList, mInterstitialBean.getPlacementId(), System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfoList, mInterstitialBean.getPlacementId(), 2, mInterstitialBean.getAdsSubdivisionType(), "");
                    } else {
                        uploadFillFail(atAdInfoList, mInterstitialBean.getPlacementId());
                    }
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAutoLoaded(placementId);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAutoLoaded", e);
                }
            }

            @Override
            public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                try {
                    logCat("taku auto ---------- 插屏广告加载失败 onInterstitialAutoLoadFail:" + placementId + "&" + adError.getFullErrorInfo());
                    isLoading = false;
                    closeLoadingDialog();
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAutoLoadFail(placementId, adError);
                    // Failures are timed from the same registration stamp as successes.
                    uploadLoadFail(adError.getCode(), adError.getDesc(), (System.currentTimeMillis() - loadTime));
                    uploadAdLog(null, 7, mInterstitialBean.getAdsSubdivisionType(), adError.getFullErrorInfo());
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAutoLoadFail", e);
                }
            }
        };
        autoEventListener = new ATInterstitialAutoEventListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告点击回调 onInterstitialAdClicked:" + atAdInfo.getPlacementId());
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdClicked(atAdInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdClicked", e);
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告展示回调 onInterstitialAdShow:" + atAdInfo.toString());
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdShow(atAdInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdShow", e);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告关闭回调 onInterstitialAdClose:" + atAdInfo.getPlacementId());
                    //---上报关闭日志----
                    uploadClose(atAdInfo);
                    uploadAdLog(atAdInfo, 9, mInterstitialBean.getAdsSubdivisionType(), "");
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdClose(atAdInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdClose", e);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告开始播放回调 onInterstitialAdVideoStart:" + atAdInfo.toString());
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdVideoStart(atAdInfo);
                    uploadPlayStart(atAdInfo);
                    uploadAdLog(atAdInfo, 3, mInterstitialBean.getAdsSubdivisionType(), "");
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoStart", e);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告结束播放回调 onInterstitialAdVideoEnd:" + atAdInfo.getPlacementId());
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdVideoEnd(atAdInfo);
                    //---上报播放完成日志----
                    uploadPlayEnd(atAdInfo);
                    uploadAdLog(atAdInfo, 8, mInterstitialBean.getAdsSubdivisionType(), "");
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoEnd", e);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                try {
                    // Play errors in auto mode are forwarded only, with no play-failure upload.
                    logCat("taku auto ---------- 插屏广告播放失败回调 onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onInterstitialAdVideoError(adError);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onInterstitialAdVideoError", e);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                try {
                    logCat("taku auto ---------- 插屏广告回调 onDownloadConfirm:" + atAdInfo.getPlacementId() + "| networkConfirmInfo:" + atNetworkConfirmInfo);
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onDownloadConfirm(context, atAdInfo, atNetworkConfirmInfo);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onDownloadConfirm", e);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                try {
                    logCat("taku auto ---------- 插屏广告回调 onDeeplinkCallback:" + atAdInfo.getPlacementId() + "| isSuccess:" + isSuccess);
                    if (mAutoABSCallback != null)
                        mAutoABSCallback.onDeeplinkCallback(atAdInfo, isSuccess);
                } catch (Throwable e) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onDeeplinkCallback", e);
                }
            }
        };
        //初始化接口，不提前请求广告的情况，传null
        ATInterstitialAutoAd.init(mActivity, null, autoLoadListener);
        // Stamped after init and before the ids are added, giving auto-load durations a start
        // time.
        loadTime = System.currentTimeMillis();
        //添加插屏广告ID。
        if (mInterstitialBean.getPlacementIds() != null && mInterstitialBean.getPlacementIds().length > 0) {
            ATInterstitialAutoAd.addPlacementId(mInterstitialBean.getPlacementIds());
        } else {
            ATInterstitialAutoAd.addPlacementId(mInterstitialBean.getPlacementId());
        }
    }

    private void logCat(String msg) {
        // Every log line carries the same tag and is prefixed with the class name, for filtering.
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "ATInterstitialHd " + msg);
    }

    /**
     * Error-level counterpart of logCat with the same tag and prefix.
     */
    private void logCatErr(String msg) {
        LogUtil.e("HD_SDK_LOG_FLAG_AD", "ATInterstitialHd " + msg);
    }

}
