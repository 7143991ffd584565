/*
 * Loads and shows one native ad through the AnyThink (TopOn/Taku) native API, with placement
 * settings coming from an ATNativeBean. initAd resolves a placement ID, builds or reuses the
 * ATNative loader, and can start a load. loadNativeAd passes a chain of SDK, compliance, busy,
 * switch and ID checks before it calls makeAdRequest. The loader's network listener then reports
 * the result and can call showNativeAd, which moves the ready ad into mNativeAd, attaches event
 * and dislike listeners and renders it into the bean's container. The lifecycle overrides forward
 * to mNativeAd, and isLoading and loadTime carry state between load and its callbacks.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.hd.hdadsdk.ad.adinfo.AdUnionCode;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATNativeBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATNativeABSCallback;
import com.hd.hdadsdk.ad.common.ADType;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.bean.PlacementIdBean;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.manager.ChannelComplianceManager;
import com.hd.hdadsdk.utils.CacheAdIdHelper;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.utils.DeviceUtil;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.Md5Util;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ATNativeHd extends ATBaseAdHd {
    /**
     * Loader for the current placement; null until initAd builds it, and replaced when a later
     * initAd resolves a different placement ID.
     */
    ATNative atNative;
    /**
     * Placement ID the current loader was built with, compared in initAd to decide whether the
     * loader must be rebuilt.
     */
    private String mAdPlacementId;
    /**
     * Ad currently bound to the container; set in showNativeAd and released through destroyAd,
     * which leaves the reference in place.
     */
    NativeAd mNativeAd;

    /**
     * Set by initAd; loadNativeAd and showNativeAd dereference it without a null check, so calling
     * them before initAd throws and the throwable is only logged by their catch blocks.
     */
    private ATNativeBean mNativeBean;
    private ATNativeABSCallback mCallback;
    private void logCat(String msg) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","ATNativeHd "+msg);
    }
    public ATNativeHd(Activity activity) {
        super(activity);
    }

    public ATNative getAtNative() {
        return atNative;
    }

    /**
     * Releases the shown ad's resources; used on close and on onDestroy, with any failure logged
     * rather than thrown.
     */
    public void destroyAd(){
        try {
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"destroyAd",e);

        }
    }
    public NativeAd getmNativeAd() {
        return mNativeAd;
    }
    public ATNativeABSCallback getmCallback() {
        return mCallback;
    }

    /**
     * Must run before loading or showing, since it installs the callback and bean and builds the
     * loader that the other methods read.
     */
    public void initAd(ATNativeBean nativeBean, ATNativeABSCallback callback) {
        try {
            this.mCallback = callback;

            // A null bean keeps the bean from an earlier call, and an empty ATNativeBean is
            // created only when none was ever set.
            if (nativeBean != null) {
                this.mNativeBean = nativeBean;
            }else{
                if (this.mNativeBean == null) {
                    this.mNativeBean = new ATNativeBean();
                }
            }
            // The placement ID is resolved in order: the bean's own ID, then the cached ID for the
            // native ad type, then the express or self-render table looked up by
            // ToponManager.mUsePlantKey.
            if (TextUtils.isEmpty(this.mNativeBean.getPlacementId())) {
                PlacementIdBean placementIdBean = CacheAdIdHelper.getNativeAdPIDMapTopon().get(ADType.NATIVE_AD.getAdTypeFlag());
                if (placementIdBean != null && !TextUtils.isEmpty(placementIdBean.getPlacementId())) {
                    this.mNativeBean.setPlacementId(placementIdBean.getPlacementId());
                }else {
                    Map<String, String> placements;
                    if (this.mNativeBean.isNativeExpress()) {
                        placements = TaKuPlacementIdUtil.getNativeExpressPlacements(mActivity);
                    }else {
                        placements = TaKuPlacementIdUtil.getNativeSelfrenderPlacements(mActivity);
                    }
                    // When the table has no entry for that key, get returns null and the ID stays
                    // empty, so a later loadNativeAd ends with the UNION_ID_ERROR callback.
                    this.mNativeBean.setPlacementId(placements.get(ToponManager.mUsePlantKey));
                }
            }
            // The loader is built on the first initAd, and built again when a later initAd brings a
            // bean carrying another ID.
            if (atNative == null || !TextUtils.equals(mAdPlacementId, this.mNativeBean.getPlacementId())) {
                mAdPlacementId = this.mNativeBean.getPlacementId();
                // The listener belongs to this loader, so a rebuilt loader gets a fresh listener
                // and the old one receives no further calls through this object.
                atNative = new ATNative(mActivity, mAdPlacementId, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        try {
                            logCat("taku ---------- 原生广告加载成功 onNativeAdLoaded");
                            // Clearing isLoading first lets a new loadNativeAd start even if a
                            // later step in this callback throws.
                            isLoading = false;
                            closeLoadingDialog();
                            // Valid cached ads and the ready state are read from the loader at the
                            // moment of the callback and passed to the success reports.
                            List<ATAdInfo> cacheList = atNative.checkValidAdCaches();
                            uploadLoadSuccess(cacheList, mNativeBean.getPlacementId(), atNative.checkAdStatus().isReady());

                            uploadAdLog(cacheList, mNativeBean.getPlacementId(), 6, mNativeBean.getAdsSubdivisionType(), "");

                            // With auto-show enabled, the ad is shown before the client's
                            // onNativeAdLoaded runs, so the client sees a loaded callback after
                            // rendering has been attempted.
                            if (mNativeBean.isAutoShowAfterLoad()) {
                                showNativeAd();
                            }

                            if (mCallback != null) {
                                mCallback.onNativeAdLoaded();
                            }
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onNativeAdLoaded",e);

                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        try {
                            logCat("taku ---------- 原生广告加载失败 onNativeAdLoadFail:" + adError.getFullErrorInfo());

                            isLoading = false;
                            closeLoadingDialog();

                            if (mCallback != null) {
                                mCallback.onNativeAdLoadFail(adError);
                            }
                            // loadTime is stamped in loadNativeAd just before the request, so a
                            // request started at 1000 ms that fails at 2500 ms reports 1500.
                            long timeDistance = System.currentTimeMillis() - loadTime;
                            uploadLoadFail(adError.getCode(), adError.getDesc(), timeDistance);

                            uploadAdLog(null, 7, mNativeBean.getAdsSubdivisionType(), adError.getFullErrorInfo());
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onNativeAdLoadFail",e);

                        }
                    }
                });
            }
            // Local extras are applied on every initAd call, including when the existing loader is
            // reused.
            if(mNativeBean.getLocalMap()!=null){
                atNative.setLocalExtra(mNativeBean.getLocalMap());
            }
            // With auto-load off, the caller has to call loadNativeAd itself after initAd.
            if (mNativeBean.isAutoLoadWhenInit()) {
                loadNativeAd();
            }
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"initAd",e);

        }
    }
    public ATNativeBean getmNativeBean() {
        return mNativeBean;
    }
    /**
     * Checks run in a fixed order and each failure returns early with an error callback, except
     * the busy check, which returns silently.
     */
    public void loadNativeAd() {
        try {
            if (!MainADSDK.isIsInit()) {
                logCat("广告SDK还未初始化，请先初始化广告SDK！");
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            AdUnionCode.INSTANCE.getSDK_NOT_INIT(),
                            mNativeBean.getPlacementId());
                }
                return;
            }
            if (ChannelComplianceManager.isInterceptAd()) {
                logCat("因商店合规拦截！");
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            AdUnionCode.INSTANCE.getSTORE_COMPLIANCE_BLOCKING(),
                            mNativeBean.getPlacementId());
                }
                return;
            }
            // Only one request may be in flight; isLoading is cleared by the load callbacks or by
            // the exception handler below.
            if (isLoading) {
                logCat("广告正在加载中，请稍后再试！");
                return;
            }
            // isLoading is set before the switch and ID checks, so each of their early returns
            // must clear it again or every later load would be blocked.
            isLoading = true;
            loadTime = System.currentTimeMillis();
            //判断是否开启了广告功能
            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                isLoading = false;
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mNativeBean.getPlacementId());
                }
                return;
            }

            if (!AdSwitch.atNativeSwitch) {
                logCat("Topon原生广告功能已关闭");
                isLoading = false;
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            "Topon原生广告功能已关闭",
                            mNativeBean.getPlacementId());
                }
                return;
            }

            // An empty ID reports an empty placement string, unlike the other errors which report
            // the bean's ID.
            if (TextUtils.isEmpty(mNativeBean.getPlacementId())) {
                logCat("PlacementId is null");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(
                            AdUnionCode.INSTANCE.getUNION_ID_ERROR(),
                            "");
                }
                return;
            } else {
                if (null != atNative) {
                    // A new md5 value is made for each request from the package name, device info
                    // and a random UUID, so repeated loads never share it.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());

                    //展示加载对话框
                    showLoadingDialog(mActivity);
                    //开始加载
                    atNative.makeAdRequest();
                } else {
                    logCat("atNative is null");
                    isLoading = false;
                    if (mCallback != null) {
                        mCallback.onHDAdLoadError(
                                "atNative is null",
                                "");
                    }
                    return;
                }
            }
            // The start reports are sent only after makeAdRequest has been issued; every early
            // return skips them.
            uploadLoadStart(mNativeBean.getPlacementId(), 1);
            uploadAdLog(null, 1, mNativeBean.getAdsSubdivisionType(), "");
        }catch (Throwable e){
            // Resetting the flag here keeps a thrown exception from leaving the loader stuck in
            // the busy state.
            isLoading = false;
            LogUtil.exception(ATNativeHd.class,"loadNativeAd",e);

        }
    }
    /**
     * Reports the mode of the ad last shown, not of the bean's setting, and is false until
     * showNativeAd has bound an ad.
     */
    public boolean isNativeExpress() {
        if (mNativeAd != null) {
            return mNativeAd.isNativeExpress();
        }
        return false;
    }
    /**
     * Shows only an ad the loader reports as ready and renders it into the bean's ATNativeAdView
     * container.
     */
    public void showNativeAd() {
        try {
            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                if (mCallback != null) {

                    mCallback.onHDAdShownError(
                            AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mNativeBean.getPlacementId());
                }
                return;
            }
            // A missing container, loader or ready ad is reported through onHDAdLoadError, not
            // onHDAdShownError, and nothing is rendered.
            if (mNativeBean.getmATNativeAdView()==null){
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            "渲染的容器对象缺失",
                            mNativeBean.getPlacementId());
                }
                return;
            }

            if (atNative==null){
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            "广告对象为空",
                            mNativeBean.getPlacementId());
                }
                return;
            }
            if (!atNative.checkAdStatus().isReady()){
                if (mCallback != null) {

                    mCallback.onHDAdLoadError(
                            "未准备就绪",
                            mNativeBean.getPlacementId());
                }
                return;
            }
            //准备好了，展示广告

            //进入场景
            ATNative.entryAdScenario(mNativeBean.getPlacementId(), mNativeBean.getScenarioId());
            // The scenario entry is recorded before fetching the ad, so it happens even when
            // getNativeAd returns null and nothing is shown.
            NativeAd nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                //释放上一次的广告资源
                if (mNativeAd != null) {
                    // The previous ad is destroyed before the field is overwritten, so only one ad
                    // stays bound at a time.
                    mNativeAd.destory();
                }
                mNativeAd = nativeAd;
                // The new ad is resumed right away so it starts active without waiting for the
                // host's next onResume.
                mNativeAd.onResume();
                //设置广告事件监听器
                mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdClicked(ATNativeAdView nativeADView, ATAdInfo adInfo) {
                        try {
                            logCat("taku ---------- 原生广告点击回调 onAdClicked:" + adInfo.getPlacementId());

                            if (mCallback != null) {
                                mCallback.onAdClicked(nativeADView, adInfo);
                            }
                            uploadClick(adInfo);

                            uploadAdLog(adInfo, 4, mNativeBean.getAdsSubdivisionType(), "");
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdClicked",e);

                        }
                    }

                    @Override
                    public void onAdImpressed(ATNativeAdView nativeADView, ATAdInfo adInfo) {
                        try {
                            logCat("taku ---------- 原生广告展示回调 onAdImpressed:" + adInfo.getPlacementId());

                            if (mCallback != null) {
                                mCallback.onAdImpressed(nativeADView, adInfo);
                            }

                            uploadPlayStart(adInfo);
                            uploadAdLog(adInfo, 3, mNativeBean.getAdsSubdivisionType(), "");
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdImpressed",e);

                        }
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView nativeADView) {
                        try {
                            logCat("taku ---------- 原生广告开始播放回调 onAdVideoStart");
                            if (mCallback != null) {
                                mCallback.onAdVideoStart(nativeADView);
                            }
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdVideoStart",e);

                        }
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView nativeADView) {
                        try {
                            logCat("taku ---------- 原生广告结束播放回调 onAdVideoEnd");
                            if (mCallback != null) {
                                mCallback.onAdVideoEnd(nativeADView);
                            }
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdVideoEnd",e);

                        }
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView nativeADView, int progress) {
                        try {
                            logCat("taku ---------- 原生广告播放进度回调 onAdVideoProgress");
                            if (mCallback != null) {
                                mCallback.onAdVideoProgress(nativeADView, progress);
                            }
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdVideoProgress",e);

                        }
                    }
                });

                // Closing clears the container, releases the ad, notifies the client and reports
                // the close, then can start the next load.
                mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
                        try {
                            logCat("taku ---------- 原生广告关闭回调 onAdCloseButtonClick");
                            //清空整个容器
                            if (mNativeBean.getmATNativeAdView() != null) {
                                // Every child of the container is removed, not only the ad view,
                                // so the container should hold nothing else.
                                mNativeBean.getmATNativeAdView().removeAllViews();
                            }
                            if (mNativeAd != null) {
                                destroyAd();
                            }

                            if (mCallback != null) {
                                mCallback.onAdCloseButtonClick(view, adInfo);
                            }
                            uploadClose(adInfo);
                            // Auto-reload goes through the full loadNativeAd checks, so a closed
                            // switch or a load already running stops it.
                            if (mNativeBean.isAutoLoadAfterShow()){
                                loadNativeAd();
                            }
                        }catch (Throwable e){
                            LogUtil.exception(ATNativeHd.class,"onAdCloseButtonClick",e);

                        }
                    }
                });

                // Template ads render straight into the container; self-rendered ads need the
                // bean's self-render view, and without it no render happens and prepare still runs
                // with a null ATNativePrepareInfo.
                boolean isNativeExpress = mNativeAd.isNativeExpress();
                ATNativePrepareInfo nativePrepareInfo = null;
                if (!isNativeExpress) {
                    // The client's bindSelfRenderView fills nativePrepareInfo with the views to
                    // register before prepare receives it.
                    if (mNativeBean.getmSelfRenderView() != null) {

                        logCat("taku ---------- 原生广告自渲染模式在此处理自定义的view回调");
                        nativePrepareInfo = new ATNativePrepareInfo();
                        if (mCallback != null) {
                            mCallback.bindSelfRenderView(mActivity, mNativeAd.getAdMaterial(), mNativeBean.getmSelfRenderView(), nativePrepareInfo);
                        }

                        //用自渲染的视图渲染广告容器
                        mNativeAd.renderAdContainer(mNativeBean.getmATNativeAdView(), mNativeBean.getmSelfRenderView());
                    }
                } else {
                    //模板渲染，直接渲染广告容器
                    mNativeAd.renderAdContainer(mNativeBean.getmATNativeAdView(), null);
                }
                //准备点击控件的视图
                mNativeAd.prepare(mNativeBean.getmATNativeAdView(), nativePrepareInfo);
            }
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"showNativeAd",e);

        }
    }
    /**
     * Unlike onPause and onDestroy, this override does not call the base class, only resumes the
     * bound ad.
     */
    @Override
    public void onResume() {
        try {
            if (mNativeAd != null) {
                mNativeAd.onResume();
            }
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"onResume",e);

        }
    }
    @Override
    public void onPause() {
        try {
            // The base class is paused before the ad, and any throwable from either is logged
            // here.
            super.onPause();
            if (mNativeAd != null) {
                mNativeAd.onPause();
            }
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"onPause",e);

        }
    }

    @Override
    public void onDestroy() {
        try {
            // The base cleanup runs first; destroyAd then releases the bound ad while the loader
            // is left as it is.
            super.onDestroy();
            destroyAd();
        }catch (Throwable e){
            LogUtil.exception(ATNativeHd.class,"onDestroy",e);

        }
    }

    /**
     * Returns the bean set by initAd, or null if initAd has not run.
     */
    @Override
    public ATBaseAdBean getBaseBean() {
        return mNativeBean;
    }

    /**
     * Null before initAd, since the key comes from the bean.
     */
    @Override
    public String getAdKey() {
        if (mNativeBean != null) {
            return mNativeBean.getAdKey();
        }
        return null;
    }
    /**
     * Returns the constant 3 for this ad kind, regardless of bean or mode.
     */
    @Override
    public int getAdType() {
        return 3;
    }
}
