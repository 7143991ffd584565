/*
 * Wraps an AnyThink rewarded-video ad for one Activity and runs it in one of two modes, chosen by
 * the bean's auto-load flag. In manual mode it drives an ATRewardVideoAd instance through loadAd
 * and showAd. In auto mode it registers placements with the static ATRewardVideoAutoAd API and
 * shows through it. init must run first: it stores the host callbacks, resolves a placement id,
 * builds the ad object, attaches listeners and then starts loading as configured. The SDK
 * listeners clear the shared isLoading flag, report load, fill, play, click and close events
 * through the base-class upload helpers, and forward each event to the host callback.
 * needShowAfterLoad lets a showAd call that finds no ready ad be completed by the next successful
 * load.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.hd.hdadsdk.ad.adinfo.AdUnionCode;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATRewardVideoAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATRewardVideoCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoAutoABSCallback;
import com.hd.hdadsdk.ad.common.ADType;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.bean.PlacementIdBean;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.utils.CacheAdIdHelper;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.common.SdkSwitchConstants;
import com.hdsdk.baselibrary.utils.ContextGetUtil;
import com.hdsdk.baselibrary.utils.DeviceUtil;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.Md5Util;
import com.hdsdk.baselibrary.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ATRewardVideoAdHd extends ATBaseAdHd {

    /**
     * Manual-mode ad object, null until the first init. init replaces it when the resolved
     * placement id changes, and setLocalExtra and setAdListener dereference it without a null
     * check.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Placement id that mRewardVideoAd was built with; init compares it with the bean's id to
     * decide whether to build a new instance.
     */
    private String mAdPlacementId;
    /**
     * Host callbacks for manual mode; may be null, so every forward checks it first.
     */
    private ATRewardVideoABSCallback mCallback;
    /**
     * Receives the auto-mode load and show events, and is null-checked on each forward just like
     * mCallback.
     */
    private ATRewardVideoAutoABSCallback mAutoCallback; // 自动加载回调
    /**
     * Built in initAutoLoad and passed to ATRewardVideoAutoAd.show, so it stays null unless auto
     * mode has been initialised.
     */
    private ATRewardVideoAutoEventListener autoEventListener;//展示监听
    /**
     * Also built in initAutoLoad and passed only to the auto-mode show call; it forwards revenue
     * events without reporting them.
     */
    private ATAdRevenueListener atAdRevenueListener;//价格监听
    /**
     * Configuration read by almost every method; the listeners and loadAd dereference it without a
     * null check, so init or setAdBean must have set it.
     */
    private ATRewardVideoAdBean mAdBean;
    /**
     * Set by showAd when no ad is ready, consumed and cleared by the loaded handler, and cleared
     * on load failure or when loadAd returns without starting a load.
     */
    private boolean needShowAfterLoad;//加载后展示

    /**
     * Only hands the activity to the base class; no ad object exists until init runs.
     */
    public ATRewardVideoAdHd(Activity activity) {
        super(activity);
    }

    /**
     * Auto-mode setup. The extras for the placement are registered first, the listeners are built,
     * the instance extras are applied, loadTime is stamped, and finally the placement ids are
     * added, which is the step that starts automatic loading. init calls this only after
     * mRewardVideoAd exists, which setLocalExtra needs.
     */
    private void initAutoLoad() {
        // Registers the extras with the static API under the placement id before that id is added
        // further down.
        setPlacementIdLocalExtra();

        //全自动广告
        ATRewardVideoAutoAd.init(mActivity,null,new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {

                try {
                    // A fresh id on every successful load: the random UUID makes the hash differ
                    // even for the same package and device.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    logCat("taku auto --adid:" + md5 + "-- 激励广告加载成功回调 onRewardVideoAutoLoaded");
                    // Cleared and the dialog closed before any reporting, so a throw in the upload
                    // helpers cannot leave the flag set.
                    isLoading = false;
                    closeLoadingDialog();

                    // Cache info for this specific placement, passed to the upload helpers so they
                    // can describe the ad that filled.
                    List<ATAdInfo> atAdInfos = ATRewardVideoAutoAd.checkValidAdCaches(placementId); //获取激励视频广告缓存信息

                    //请求成功
                    uploadLoadSuccess(atAdInfos, placementId, ATRewardVideoAutoAd.isAdReady(placementId));
                    uploadAdLog(atAdInfos, placementId, 6, mAdBean.getAdsSubdivisionType(), "");
                    // In auto mode a load without a ready ad is reported as a fill failure. The
                    // fill delay is measured from loadTime, which initAutoLoad assigns just before
                    // the placement ids are added.
                    if (ATRewardVideoAutoAd.isAdReady(placementId)) {
                        // With loadTime 1000 and the callback arriving at 1350, the reported fill
                        // delay is 350 ms.
                        uploadFillSuccess(atAdInfos, placementId, System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfos, placementId, 2, mAdBean.getAdsSubdivisionType(), "");
                    } else {
                        uploadFillFail(atAdInfos, placementId);
                    }

                    // The host hears about the load only after all reporting is done.
                    if (mAutoCallback != null) {
                        mAutoCallback.onRewardVideoAutoLoaded(placementId);
                    }

                } catch (Throwable t) {
                    // Any throwable is logged and swallowed so it never propagates back into the
                    // SDK's callback.
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardVideoAutoLoaded", t);
                }
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {

                try {
                    logCat("taku auto ---------- 激励广告加载失败回调 onRewardVideoAutoLoadFail");
                    // The flag is cleared on failure too, otherwise a later manual loadAd would be
                    // rejected as already loading.
                    isLoading = false;
                    closeLoadingDialog();

                    // Unlike the success path, here the host is notified before the failure is
                    // reported.
                    if (mAutoCallback != null) {
                        mAutoCallback.onRewardVideoAutoLoadFail(placementId, errorInfo);
                    }

                    //请求失败
                    long currentTime = System.currentTimeMillis();
                    // Delay runs from the loadTime stamped in initAutoLoad; for example, stamped
                    // at 2000 and failing at 2600, the delay is 600.
                    long loadDelayTime = currentTime - loadTime;
                    uploadLoadFail(errorInfo.getCode(), errorInfo.getDesc(), loadDelayTime);
                    // No ad info exists on failure, so null is sent together with the SDK's full
                    // error text.
                    uploadAdLog(null, 7, mAdBean.getAdsSubdivisionType(), errorInfo.getFullErrorInfo());

                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardVideoAutoLoadFail", t);
                }
            }
        });

        // Show-time listener for auto mode. Close, play start, play end and play failure are
        // reported as well as forwarded; the reward, click and again-play events are only
        // forwarded.
        autoEventListener = new ATRewardVideoAutoEventListener() {
            @Override
            public void onReward(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告下发奖励回调 onReward");
                if (mAutoCallback != null) {
                    mAutoCallback.onReward(entity);
                }
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onAgainReward");
                if (mAutoCallback != null) {
                    mAutoCallback.onAgainReward(entity);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean success) {

                logCat("taku auto ---------- 激励广告回调 onDeeplinkCallback");
                if (mAutoCallback != null) {
                    mAutoCallback.onDeeplinkCallback(entity,success);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkInfo) {
                logCat("taku auto ---------- 激励广告回调 onDownloadConfirm");
                if (mAutoCallback != null) {
                    mAutoCallback.onDownloadConfirm(context,atAdInfo,networkInfo);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onRewardedVideoAdAgainPlayClicked");
                if (mAutoCallback != null) {
                    mAutoCallback.onRewardedVideoAdAgainPlayClicked(entity);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onRewardedVideoAdAgainPlayEnd");
                if (mAutoCallback != null) {
                    mAutoCallback.onRewardedVideoAdAgainPlayEnd(entity);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError errorInfo, ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onRewardedVideoAdAgainPlayFailed");
                if (mAutoCallback != null) {
                    mAutoCallback.onRewardedVideoAdAgainPlayFailed(errorInfo,entity);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onRewardedVideoAdAgainPlayStart");
                if (mAutoCallback != null) {
                    mAutoCallback.onRewardedVideoAdAgainPlayStart(entity);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告关闭回调 onRewardedVideoAdClosed");
                // The close is reported before the host is told. No reload is requested here,
                // unlike the manual close handler, which may call loadAd.
                uploadAdLog(entity, 9, mAdBean.getAdsSubdivisionType(), "");
                uploadClose(entity);
                if (mAutoCallback != null) {
                    mAutoCallback.onRewardedVideoAdClosed(entity);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                logCat("taku auto ---------- 激励广告点击回调 onRewardedVideoAdClosed");
                if (mAutoCallback != null) {
                    // In auto mode a click is only forwarded and not uploaded, whereas the manual
                    // handler also reports it.
                    mAutoCallback.onRewardedVideoAdPlayClicked(entity);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // The try guards the mAdBean dereference and the upload helpers.
                try {
                    logCat("taku auto ---------- 激励广告结束播放回调 onRewardedVideoAdPlayEnd");
                    if (mAutoCallback != null) {
                        mAutoCallback.onRewardedVideoAdPlayEnd(entity);
                    }
                    uploadPlayEnd(entity);
                    uploadAdLog(entity, 8, mAdBean.getAdsSubdivisionType(), "");
                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdPlayEnd", t);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                try {
                    logCat("taku auto ---------- 激励广告播放失败回调 onRewardedVideoAdPlayFailed");
                    if (mAutoCallback != null) {
                        mAutoCallback.onRewardedVideoAdPlayFailed(adError, entity);
                    }
                    // In auto mode a play failure is uploaded with its code and full error info;
                    // the manual handler only forwards it.
                    uploadPlayFailed(entity, adError.getCode(), adError.getFullErrorInfo());
                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdPlayFailed", t);
                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                try {
                    // A null entity would throw here and be caught below, so neither the host nor
                    // the upload would see that start.
                    logCat("taku auto -- 激励广告开始播放回调 onRewardedVideoAdPlayStart:"+entity.toString());
                    if (mAutoCallback != null) {
                        mAutoCallback.onRewardedVideoAdPlayStart(entity);
                    }
                    uploadPlayStart(entity);
                    uploadAdLog(entity, 3, mAdBean.getAdsSubdivisionType(), "");
                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdPlayStart", t);
                }
            }
        };

        // Revenue events are only forwarded to the auto callback and never uploaded.
        atAdRevenueListener = new ATAdRevenueListener() {

            @Override
            public void onAdRevenuePaid(ATAdInfo entity) {
                logCat("taku auto ---------- 激励广告回调 onAdRevenuePaid");
                if (mAutoCallback != null) {
                    mAutoCallback.onAdRevenuePaid(entity);
                }
            }
        };

        // Applies the bean's extras to the manual instance. setPlacementIdLocalExtra has just
        // filled the bean's map, so this takes setLocalExtra's non-empty-map branch.
        setLocalExtra();

        // Stamped just before the placement ids are added, so the load listener's delays measure
        // from this point.
        loadTime = System.currentTimeMillis();

        // A non-empty id array takes precedence over the single id; onDestroy makes the same
        // choice, so it removes the same set.
        if (mAdBean.getPlacementIds() != null && mAdBean.getPlacementIds().length > 0) {
            ATRewardVideoAutoAd.addPlacementId(mAdBean.getPlacementIds());
        } else {
            ATRewardVideoAutoAd.addPlacementId(mAdBean.getPlacementId());
        }
    }

    private void logCat(String text) {
        // Every info line shares one tag and carries a class-name prefix so the messages can be
        // filtered together.
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "ATRewardVideoAdHd " + text);
    }

    private void logCatErr(String text) {
        LogUtil.e("HD_SDK_LOG_FLAG_AD", "ATRewardVideoAdHd " + text);
    }

    /**
     * Attaches the ad, download and ad-source listeners to mRewardVideoAd. init calls this on
     * every call, so a rebuilt instance gets listeners and listeners cleared by onDestroy are
     * restored.
     */
    private void setAdListener() {

        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告下发奖励回调 onReward");
                if (mCallback != null) {
                    mCallback.onReward(atAdInfo);
                }
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告回调 onAgainReward");
                if (mCallback != null) {
                    mCallback.onAgainReward(atAdInfo);
                }
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告回调 onAgainRewardFailed");
                if (mCallback != null) {
                    mCallback.onAgainRewardFailed(atAdInfo);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean success) {
                logCat("taku ---------- 激励广告回调 onDeeplinkCallback");
                if (mCallback != null) {
                    mCallback.onDeeplinkCallback(entity,success);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                logCat("taku ---------- 激励广告回调 onDownloadConfirm");
                if (mCallback != null) {
                    // The host callback takes one extra argument here, and this path always passes
                    // null for it.
                    mCallback.onDownloadConfirm(context,atAdInfo,null,atNetworkConfirmInfo);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告回调 onRewardedVideoAdAgainPlayClicked");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdAgainPlayClicked(atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告回调 onRewardedVideoAdAgainPlayEnd");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdAgainPlayEnd(atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                logCatErr("taku ---------- 激励广告回调 onRewardedVideoAdAgainPlayFailed");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdAgainPlayFailed(adError,atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                logCat("taku ---------- 激励广告回调 onRewardedVideoAdAgainPlayStart");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdAgainPlayStart(atAdInfo);
                }
            }

            @Override
            public void onRewardFailed(ATAdInfo entity) {
                logCatErr("taku ---------- 激励广告下发奖励失败回调 onRewardFailed");
                if (mCallback != null) {
                    mCallback.onRewardFailed(entity);
                }
            }

            // Reports the close, tells the host, then starts a new load if the bean asks for one
            // after each show; loadAd's guards still decide whether that load happens.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                logCat("taku ---------- 激励广告关闭回调 onRewardedVideoAdClosed");
                uploadAdLog(entity, 9, mAdBean.getAdsSubdivisionType(), "");
                uploadClose(entity);
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdClosed(entity);
                }


                if (mAdBean.isAutoLoadAfterShow()) {
                    loadAd();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                try {
                    logCat("taku ---------- 激励广告加载失败回调 onRewardedVideoAdFailed placementId:" + mAdBean.getPlacementId() + "&errorInfo:" + errorInfo.getFullErrorInfo());
                    isLoading = false;
                    // Drops any pending show, so a show requested before this failure cannot fire
                    // on some later, unrelated load.
                    needShowAfterLoad = false;
                    closeLoadingDialog();

                    if (mCallback != null) {
                        mCallback.onRewardedVideoAdFailed(errorInfo);
                    }

                    //请求失败
                    long currentTime = System.currentTimeMillis();
                    // The delay is measured from the loadTime stamped in loadAd.
                    long loadDelayTime = currentTime - loadTime;
                    uploadLoadFail(errorInfo.getCode(), errorInfo.getDesc(), loadDelayTime);
                    uploadAdLog(null, 7, mAdBean.getAdsSubdivisionType(), errorInfo.getFullErrorInfo());

                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdFailed", t);
                }
            }

            // Reports the load, then the fill only if the ad is ready; manual mode sends no
            // fill-fail report. It then decides whether to show, and only then tells the host.
            @Override
            public void onRewardedVideoAdLoaded() {
                try {
                    // A new id per load; showAd later passes it as the show's custom ext.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    logCat("taku ---adid:" + md5 + "-- 激励广告加载成功回调 onRewardedVideoAdLoaded");
                    // Cleared before showAd or the host callback run, so a loadAd they trigger is
                    // not rejected by the isLoading guard.
                    isLoading = false;
                    closeLoadingDialog();
                    List<ATAdInfo> atAdInfos = mRewardVideoAd.checkValidAdCaches(); //获取激励视频广告缓存信息
                    if (SdkSwitchConstants.LOG_SWITCH) {
                        // Only when logging is on does it look up the cached info that matches the
                        // bean's placement id.
                        ATAdInfo atAdInfo = getAdInfoById(atAdInfos, mAdBean.getPlacementId());
                        logCat("ATAdInfoInfo:" + (atAdInfo != null ? atAdInfo.toString() : "atAdInfo is null"));
                    }

                    //请求成功
                    uploadLoadSuccess(atAdInfos, mAdBean.getPlacementId(), mRewardVideoAd.isAdReady());
                    uploadAdLog(atAdInfos, mAdBean.getPlacementId(), 6, mAdBean.getAdsSubdivisionType(), "");
                    if (mRewardVideoAd.isAdReady()) {
                        uploadFillSuccess(atAdInfos, mAdBean.getPlacementId(), System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfos, mAdBean.getPlacementId(), 2, mAdBean.getAdsSubdivisionType(), "");
                    }

                    // autoShowAfterLoad shows without checking readiness, although showAd itself
                    // re-checks through isCanShow. Otherwise a pending show runs only if the ad is
                    // ready. For example, with autoShow false, pending true and ready false,
                    // nothing is shown and the flag stays set.
                    if (mAdBean.isAutoShowAfterLoad()) {
                        showAd();
                    } else if (needShowAfterLoad && mRewardVideoAd.isAdReady()) {
                        needShowAfterLoad = false;
                        showAd();
                    }

                    if (mCallback != null) {
                        mCallback.onRewardedVideoAdLoaded();
                    }

                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdLoaded", t);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // The host is told first, then the click is uploaded.
                logCat("taku ---------- 激励广告点击回调 onRewardedVideoAdPlayClicked");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdPlayClicked(entity);
                }
                uploadClick(entity);
                uploadAdLog(entity, 4, mAdBean.getAdsSubdivisionType(), "");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                logCat("taku ---------- 激励广告结束播放回调 onRewardedVideoAdPlayEnd");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdPlayEnd(entity);
                }
                uploadPlayEnd(entity);
                uploadAdLog(entity, 8, mAdBean.getAdsSubdivisionType(), "");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // Manual play failures are logged as errors and forwarded, with no upload.
                logCatErr("taku ---------- 激励广告播放失败回调 onRewardedVideoAdPlayFailed");
                if (mCallback != null) {
                    mCallback.onRewardedVideoAdPlayFailed(adError, entity);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                try {
                    logCat("taku -- 激励广告开始播放回调 onRewardedVideoAdPlayStart:"+entity.toString());
                    if (mCallback != null) {
                        mCallback.onRewardedVideoAdPlayStart(entity);
                    }
                    uploadPlayStart(entity);
                    uploadAdLog(entity, 3, mAdBean.getAdsSubdivisionType(), "");

                } catch (Throwable t) {
                    LogUtil.exception(ATRewardVideoAdHd.class, "onRewardedVideoAdPlayStart", t);
                }
            }
        });

        // Download progress is only forwarded to the host, with no reporting.
        mRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {

            @Override
            public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onDownloadFail");
                if (mCallback != null) {
                    mCallback.onDownloadFail(entity,totalBytes,currBytes,fileName,appName);
                }
            }

            @Override
            public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onDownloadFinish");
                if (mCallback != null) {
                    mCallback.onDownloadFinish(entity,totalBytes,fileName,appName);
                }
            }

            @Override
            public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onDownloadPause");
                if (mCallback != null) {
                    mCallback.onDownloadPause(entity,totalBytes,currBytes,fileName,appName);
                }
            }

            @Override
            public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onDownloadStart");
                if (mCallback != null) {
                    mCallback.onDownloadStart(entity,totalBytes,currBytes,fileName,appName);
                }
            }

            @Override
            public void onDownloadUpdate(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onDownloadUpdate");
                if (mCallback != null) {
                    mCallback.onDownloadUpdate(entity,totalBytes,currBytes,fileName,appName);
                }
            }

            @Override
            public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                logCat("taku ---------- 激励广告回调 onInstalled");
                if (mCallback != null) {
                    mCallback.onInstalled(entity,fileName,appName);
                }
            }
        });

        // Per-source bidding and loading events are only forwarded to the host.
        mRewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {

            @Override
            public void onAdSourceAttempt(ATAdInfo entity) {
                logCat("taku ---------- 激励广告回调 onAdSourceAttempt");
                if (mCallback != null) {
                    mCallback.onAdSourceAttempt(entity);
                }
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo entity) {
                logCat("taku ---------- 激励广告回调 onAdSourceBiddingAttempt");
                if (mCallback != null) {
                    mCallback.onAdSourceBiddingAttempt(entity);
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
                logCat("taku ---------- 激励广告回调 onAdSourceBiddingFail");
                if (mCallback != null) {
                    mCallback.onAdSourceBiddingFail(entity,adError);
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo entity) {
                logCat("taku ---------- 激励广告回调 onAdSourceBiddingFilled");
                if (mCallback != null) {
                    mCallback.onAdSourceBiddingFilled(entity);
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
                logCat("taku ---------- 激励广告回调 onAdSourceLoadFail");
                if (mCallback != null) {
                    mCallback.onAdSourceLoadFail(entity,adError);
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo entity) {
                logCat("taku ---------- 激励广告回调 onAdSourceLoadFilled");
                if (mCallback != null) {
                    mCallback.onAdSourceLoadFilled(entity);
                }
            }
        });

    }

    /**
     * Used in auto mode: builds the custom data and registers the bean's map, keyed by the single
     * placement id, with the static API. It also mutates the bean's map, creating it if needed, so
     * later code sees it as non-empty.
     */
    private void setPlacementIdLocalExtra() {
        try {
            if (mAdBean.getMap() == null) {
                mAdBean.setMap(new HashMap<String, Object>());
            }
            JSONObject extrasJson = new JSONObject();
            try {
                // md5 here is whatever the last load produced; on a first init it may not have
                // been set by this class yet.
                extrasJson.put(customAdId, md5);
                // The value is a plain concatenation rather than nested JSON: placement id p1
                // gives {network_placement_id:p1}.
                extrasJson.put("league_code_id", "{network_placement_id:" + mAdBean.getPlacementId() + "}");
            } catch (JSONException e) {
            }

            // user_id and user_custom_data are written into the bean's own map, overwriting any
            // earlier values under those keys.
            mAdBean.getMap().put("user_id", UserUtil.getAccountCode(mActivity));
            mAdBean.getMap().put("user_custom_data", extrasJson.toString());
            ATRewardVideoAutoAd.setLocalExtra(mAdBean.getPlacementId(), mAdBean.getMap());

        } catch (Throwable t) {
            // A throw anywhere here is logged, and auto loading still goes ahead without these
            // extras.
            LogUtil.exception(ATRewardVideoAdHd.class, "setPlacementIdLocalExtra", t);
        }
    }

    public ATRewardVideoAdBean getAdBean() {
        return mAdBean;
    }

    @Override
    public String getAdKey() {
        // Returns null before any bean has been set.
        if (mAdBean != null) {
            return mAdBean.getAdKey();
        }
        return null;
    }

    @Override
    public int getAdType() {
        // A fixed value that does not depend on the bean or on the mode.
        return 5;
    }

    @Override
    public ATBaseAdBean getBaseBean() {
        return mAdBean;
    }

    public ATRewardVideoAd getRewardVideoAd() {
        return mRewardVideoAd;
    }

    public ATRewardVideoCallback getmCallback() {
        return mCallback;
    }

    /**
     * Callbacks are replaced on every call, even with null. A null bean keeps the previous bean,
     * or creates a default one on the first call.
     */
    public void init(ATRewardVideoAdBean adBean, ATRewardVideoABSCallback callback, ATRewardVideoAutoABSCallback autoCallback) {
        try {
            mCallback = callback;
            mAutoCallback = autoCallback;
            if (adBean != null) {
                mAdBean = adBean;
            } else {
                if (mAdBean == null) {
                    mAdBean = new ATRewardVideoAdBean();
                }
            }

            // When the bean has no id, the cached id for the reward-ad type is used. Failing that,
            // the default config map is looked up by the package key, which can still yield null;
            // loadAd then reports a union-id error.
            if (TextUtils.isEmpty(mAdBean.getPlacementId())) {
                // 从缓存中获取默认的adId。
                PlacementIdBean placementIdBean = CacheAdIdHelper.getRewardAdPIDMapTopon().get(ADType.REWARD_AD.getAdTypeFlag());
                if(placementIdBean != null && !TextUtils.isEmpty(placementIdBean.getPlacementId())) { // 缓存中的placementId
                    mAdBean.setPlacementId(placementIdBean.getPlacementId());
                } else {  // 没有拿到的话从默认配置里面获取。
                    Map<String,String> placementIdMap = TaKuPlacementIdUtil.getRewardedVideoPlacements(mActivity);
                    String placementId = placementIdMap.get(ToponManager.mUsePlantKey); // 当前包体的topon adIds
                    mAdBean.setPlacementId(placementId);
                }
            }

            // The ad object is created on the first init, and again when a later init brings
            // another placement id. Listeners are still set again on each call.
            if (mRewardVideoAd == null || !TextUtils.equals(mAdPlacementId, mAdBean.getPlacementId())) {
                mAdPlacementId = mAdBean.getPlacementId();
                mRewardVideoAd = new ATRewardVideoAd(mActivity, mAdPlacementId);
            }

            // Runs on every init, so listeners are present even when the instance was not rebuilt.
            setAdListener();

            // In auto mode mRewardVideoAd is still built and given listeners, but loading goes
            // through ATRewardVideoAutoAd.
            if (mAdBean.isIsAutoLoad()) {
                //全自动广告
                initAutoLoad();
            } else {
                // In manual mode, without this flag nothing loads until the host calls loadAd or
                // showAd.
                if (mAdBean.isAutoLoadWhenInit()) {
                    loadAd();
                }
            }

        } catch (Throwable t) {
            LogUtil.exception(ATRewardVideoAdHd.class, "init", t);
        }
    }

    public boolean isCanShow() {
        // Needs both the SDK's readiness flag and a non-empty cache list; returns false before
        // init.
        List<ATAdInfo> list = mRewardVideoAd != null ? mRewardVideoAd.checkValidAdCaches() : null;
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady() && list != null && !list.isEmpty();
    }

    /**
     * Runs a chain of guards in a fixed order: SDK initialised, requests not disabled, no load in
     * flight, global and reward switches on, not in auto mode, and a placement id present. Each
     * failed guard except the in-flight one reports to the host and returns. If an ad is already
     * cached it reports as though it had loaded; otherwise it starts a real load.
     */
    @Override
    public void loadAd() {
        try {
            logCat("开始加载 topon 激励广告！");
            super.loadAd();

            if (!MainADSDK.isIsInit()) {
                logCatErr("广告SDK还未初始化，请先初始化广告SDK！");
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getSDK_NOT_INIT(), mAdBean.getPlacementId());
                }
                return;
            }

            // 判断是否禁用广告
            int iDisableRequestAds = UserUtil.getDisableRequestAds(ContextGetUtil.mAppContext);
            // Only the value 1 blocks. The toast is shown in addition to the host error.
            if (iDisableRequestAds == 1) {
                logCat("topon -- 禁用激励广告:");
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getPROHIBITION_AD(), mAdBean.getPlacementId());
                }
                Toast.makeText(mActivity, "先休息一会儿，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only one load can be in flight at a time. A second call returns without any
            // callback, and that load's completion serves both callers.
            if (isLoading) {
                logCat("广告正在加载中，请稍后再试！");
                return;
            }

            // Set before the remaining guards, so each of them has to clear it again on its way
            // out.
            isLoading = true;
            loadTime = System.currentTimeMillis();

            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mAdBean.getPlacementId());
                }
                return;
            }

            if (!AdSwitch.atRewardSwitch) {
                logCat("Topon激励广告功能已关闭");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError("Topon激励广告功能已关闭", mAdBean.getPlacementId());
                }
                return;
            }

            if (mAdBean.isIsAutoLoad()) {
                logCat("开启了全自动加载模式,不必再手动调佣加载");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError("开启了全自动加载模式,不必再手动调佣加载", mAdBean.getPlacementId());
                }
                return;
            }

            if (TextUtils.isEmpty(mAdBean.getPlacementId())) {
                logCatErr("PlacementId is null");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getUNION_ID_ERROR(), "");
                }
                return;
            }

            // The load start is reported before the cache check, so the already-ready path below
            // also reports a start followed by a success.
            uploadLoadStart(mAdBean.getPlacementId(), 1);
            uploadAdLog(null, 1, mAdBean.getAdsSubdivisionType(), "");
            if (mRewardVideoAd != null) {
                // Nothing new is requested; the load and fill are reported as if a load had
                // happened, with a fill delay near zero because loadTime was stamped just above.
                // Neither a pending show nor autoShowAfterLoad is acted on here.
                if (mRewardVideoAd.isAdReady() && mRewardVideoAd.checkValidAdCaches() != null && !mRewardVideoAd.checkValidAdCaches().isEmpty()) {
                    logCat("广告已准备就绪，无需再次加载！");
                    isLoading = false;
                    // A fresh id as for a real load, so the next show's custom ext differs from
                    // the previous one.
                    md5 = Md5Util.MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());
                    List<ATAdInfo> atAdInfos = mRewardVideoAd.checkValidAdCaches(); //获取视频广告缓存信息
                    if (SdkSwitchConstants.LOG_SWITCH) {
                        ATAdInfo atAdInfo = getAdInfoById(atAdInfos, mAdBean.getPlacementId());
                        logCat("ATAdInfoInfo:" + (atAdInfo != null ? atAdInfo.toString() : "atAdInfo is null"));
                    }

                    uploadLoadSuccess(atAdInfos, mAdBean.getPlacementId(), mRewardVideoAd.isAdReady());
                    uploadAdLog(atAdInfos, mAdBean.getPlacementId(), 6, mAdBean.getAdsSubdivisionType(), "");
                    if (mRewardVideoAd.isAdReady()) {
                        uploadFillSuccess(atAdInfos, mAdBean.getPlacementId(), System.currentTimeMillis() - loadTime);
                        uploadAdLog(atAdInfos, mAdBean.getPlacementId(), 2, mAdBean.getAdsSubdivisionType(), "");
                    }

                    if (mCallback != null) {
                        mCallback.onRewardedVideoAdLoaded();
                    }
                    return;
                }
                // The dialog is closed by the loaded or failed listener.
                showLoadingDialog(mActivity);
                // Extras are applied before load so that they attach to this request.
                setLocalExtra();
                mRewardVideoAd.load();
            } else {
                logCatErr("mRewardVideoAd is null");
                isLoading = false;
                if (mCallback != null) {
                    mCallback.onHDAdLoadError("mRewardVideoAd is null", "");
                }
            }
        } catch (Throwable t) {
            // Clears the flag so that a throw cannot block every later load.
            isLoading = false;
            LogUtil.exception(ATRewardVideoAdHd.class, "loadAd", t);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Removes the same placement set that initAutoLoad added.
            if (mAdBean.isIsAutoLoad()) {
                if (mAdBean.getPlacementIds() != null && mAdBean.getPlacementIds().length > 0) {
                    ATRewardVideoAutoAd.removePlacementId(mAdBean.getPlacementIds());
                } else {
                    ATRewardVideoAutoAd.removePlacementId(mAdBean.getPlacementId());
                }
            }
            // Detaches the listeners so SDK events no longer reach this object. The instance is
            // kept, so a later init can attach listeners again.
            if (mRewardVideoAd != null) {
                mRewardVideoAd.setAdSourceStatusListener(null);
                mRewardVideoAd.setAdDownloadListener(null);
                mRewardVideoAd.setAdListener(null);
                mRewardVideoAd.setAdMultipleLoadedListener(null);
            }
        } catch (Throwable t) {
            LogUtil.exception(ATRewardVideoAdHd.class, "onDestroy", t);
        }
    }

    /**
     * Swaps the bean without rebuilding the ad object or its listeners; a following init with a
     * null bean keeps this bean and rebuilds if its id differs.
     */
    public void setAdBean(ATRewardVideoAdBean adBean) {
        mAdBean = adBean;
    }

    /**
     * With a non-empty bean map, customAdId and league_code_id are added as top-level keys and the
     * map itself is passed on. Otherwise a separate map is built that nests both values as JSON
     * under user_custom_data, and the bean is left untouched. mRewardVideoAd must already exist.
     */
    public void setLocalExtra() {
        if (mAdBean.getMap() != null && !mAdBean.getMap().isEmpty()) {

            // An existing key is never overwritten, so the first md5 written into the map stays
            // there even after later loads produce new ones.
            if(!mAdBean.getMap().containsKey(customAdId)) {
                mAdBean.getMap().put(customAdId, md5);
            }

            if(!mAdBean.getMap().containsKey("league_code_id")) {
                String placementId = "{network_placement_id:" + mAdBean.getPlacementId() + "}";
                mAdBean.getMap().put("league_code_id", placementId);
            }
            mRewardVideoAd.setLocalExtra(mAdBean.getMap());
        } else {
            Map<String, Object> extra = new HashMap<String, Object>();
            JSONObject extrasJson = new JSONObject();
            try {
                extrasJson.put(customAdId, md5);
                String placementId = "{network_placement_id:" + mAdBean.getPlacementId() + "}";
                extrasJson.put("league_code_id", placementId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extra.put("user_id", UserUtil.getAccountCode(mActivity));//接入方可以自定义的参数
            extra.put("user_custom_data", extrasJson.toString());//接入方可以自定义的参数
            // This branch rebuilds the map on every call, so the md5 it sends is always the latest
            // one.
            mRewardVideoAd.setLocalExtra(extra);
        }
    }

    @Override
    public void showAd() {
        // Uses the activity held by the base class.
        super.showAd();
        showAd(mActivity);
    }

    /**
     * Checks the switches, the activity and the disable flag in that order before showing. In
     * manual mode an unready ad turns the call into a load that shows on completion.
     */
    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);

            if (!AdSwitch.mAdLoadSwitch) {
                logCat("广告功能已关闭");
                if (mCallback != null) {
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mAdBean.getPlacementId());
                }
                return;
            }

            // A null or finishing activity is rejected before anything reaches the SDK.
            if (activity == null || activity.isFinishing()) {
                logCat("上下文异常");
                if (mCallback != null) {
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getCONTEXT_ERROR(), mAdBean.getPlacementId());
                }
                return;
            }

            // 判断是否禁用广告
            int iDisableRequestAds = UserUtil.getDisableRequestAds(ContextGetUtil.mAppContext);
            if (iDisableRequestAds == 1) {
                logCat("topon -- 禁用激励广告:");
                if (mCallback != null) {
                    mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getPROHIBITION_AD(), mAdBean.getPlacementId());
                }
                Toast.makeText(mActivity, "先休息一会儿，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // The builder comes from a base-class helper. Manual mode adds the custom ext to it
            // before building, while auto mode builds it as is.
            ATShowConfig.Builder atShowConfig = getATShowConfig(mAdBean);

            if (mAdBean.isIsAutoLoad()) {
                // Shows by placement id using the listeners built in initAutoLoad; no readiness
                // check is made here.
                ATRewardVideoAutoAd.show(activity, mAdBean.getPlacementId(), atShowConfig.build(), autoEventListener, atAdRevenueListener);
            } else {
                /**
                 * scenario:场景标识，用来区分不同的广告场景
                 */
                ATRewardVideoAd.entryAdScenario(mAdBean.getPlacementId(), mAdBean.getScenarioId());
                // Entering the scenario happens before the readiness check, so it is recorded even
                // when nothing is shown.
                if (isCanShow()) {

                    // Tags the show with the id from the latest load.
                    atShowConfig.showCustomExt(md5);
                    //准备好了
                    mRewardVideoAd.show(activity, atShowConfig.build());

                } else {
                    logCat("ad is not ready and to load");
                    if (mCallback != null) {
                        // The host gets a show error first, even though a load follows that may
                        // show the ad later.
                        mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getSHOW_ERROR_TO_LOAD(), mAdBean.getPlacementId());
                    }
                    //没有准备好
                    needShowAfterLoad = true;
                    // The flag is set before loadAd so that the loaded handler shows the ad. If
                    // loadAd returns with isLoading false (a guard failed, or the cached-ready
                    // path ran), no load is pending and the flag is dropped. If a load was already
                    // in flight, the flag stays set and that load will show the ad.
                    loadAd();
                    if (!isLoading) {
                        needShowAfterLoad = false;
                    }
                }
            }
        } catch (Throwable t) {
            LogUtil.exception(ATRewardVideoAdHd.class, "showAd", t);
        }
    }
}
