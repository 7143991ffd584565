/*
 * Wraps an AnyThink splash ad for one Activity. initAd resolves the placement id and timeout and
 * builds the SDK ad with the listener from getExListener. loadAd then checks init state, switches
 * and readiness before it sends a request. The listener turns SDK events into report uploads,
 * forwards them to the ATSplashABSCallback, and decides whether to show the ad at once or later.
 * onPause and onResume drive the shared flags inForeground, needJump and needShowSplashAd, so
 * showing and the hand-off to the main activity wait for the page to be in the foreground. initAd
 * must run before loadAd or showAd, since both use splashAd and mSplashAdBean.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hd.hdadsdk.ad.adinfo.AdUnionCode;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATSplashAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATSplashExCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATSplashABSCallback;
import com.hd.hdadsdk.ad.common.ADType;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.bean.PlacementIdBean;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.utils.CacheAdIdHelper;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.utils.DeviceUtil;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.Md5Util;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ATSplashAdHd extends ATBaseAdHd {


    private ATSplashAdBean mSplashAdBean;
    private ATSplashABSCallback mCallback;

    private ATSplashAd splashAd;
    /**
     * Two-step gate for jumpToMainActivity: the first call only arms it, and the second call, or
     * onResume finding it armed, starts the main activity. onPause disarms it and onResume re-arms
     * it.
     */
    boolean needJump;
    /**
     * False until the first onResume and after every onPause; it blocks isCanShow and the
     * immediate show in onAdLoaded.
     */
    private boolean inForeground;
    //加载成功时未能展示，等待 onResume 时再展示
    private boolean needShowSplashAd;


    public ATSplashAdHd(Activity activity) {
        super(activity);
    }

    private void logCat(String logContent) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "ATSplashAdHd " + logContent);
    }

    private void logCatErr(String logContent) {
        LogUtil.e("HD_SDK_LOG_FLAG_AD", "ATSplashAdHd " + logContent);
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public ATBaseAdBean getBaseBean() {
        return this.mSplashAdBean;
    }

    @Override
    public String getAdKey() {
        if (mSplashAdBean != null) {
            return mSplashAdBean.getAdKey();
        }
        return null;
    }

    public void setSplashAdBean(ATSplashAdBean splashAdBean) {
        this.mSplashAdBean = splashAdBean;

    }

    public ATSplashExCallback getCallback() {
        return mCallback;
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public ATSplashAdBean getSplashAdBean() {
        return mSplashAdBean;
    }

    /**
     * A null bean keeps the previous bean, or a new default one if none was set. This must run
     * before loadAd, which otherwise reports that splashAd is null.
     */
    public void initAd(ATSplashAdBean splashAdBean, ATSplashABSCallback callback) {
        //初始化监听回调
        mCallback = callback;
        if (splashAdBean != null) {
            mSplashAdBean = splashAdBean;
        } else {
            if (mSplashAdBean == null) {
                mSplashAdBean = new ATSplashAdBean();
            }
        }

        //设置开屏广告，超时时间
        int timeOut = 5000; //ms

        // Placement id fallback order: the id already on the bean, then the cached id for the
        // splash type, then the id in the splash placement map under ToponManager.mUsePlantKey.
        if (TextUtils.isEmpty(mSplashAdBean.getPlacementId())) {

            PlacementIdBean placementIdBean =
                CacheAdIdHelper.getSplashAdPIDMapTopon()
                    .get(ADType.SPLASH_AD.getAdTypeFlag());
            if (placementIdBean != null
                && !TextUtils.isEmpty(placementIdBean.getPlacementId())) {

                mSplashAdBean.setPlacementId(placementIdBean.getPlacementId());

            } else {
                Map<String, String> placementIdMap = TaKuPlacementIdUtil
                    .getSplashPlacements(mActivity);
                mSplashAdBean.setPlacementId(
                    placementIdMap.get(ToponManager.mUsePlantKey));
            }
        }

        // Only a positive bean timeout replaces the 5000 ms default, so 0 or -1 keeps 5000.
        if (mSplashAdBean.getFetchAdTimeout() > 0) {
            timeOut = mSplashAdBean.getFetchAdTimeout();
        }

        // Each call builds a new SDK ad with a new listener, so an earlier splashAd is no longer
        // used by this class.
        splashAd = new ATSplashAd(mActivity, mSplashAdBean.getPlacementId(), getExListener(), timeOut);
        if (mSplashAdBean.isAutoLoadWhenInit()) {
            loadAd();
        }
    }

    /**
     * Also needs the foreground flag, so an ad that is ready before the first onResume is not
     * shown through this check.
     */
    public boolean isCanShow() {
        return splashAd != null && splashAd.isAdReady() && inForeground;
    }

    /**
     * Worked case: an ad dismissed while the page is visible (needJump true after onResume) jumps
     * at once. One dismissed while paused (needJump false) only arms the flag, and the next
     * onResume jumps. Before any onResume, the first call also only arms it.
     */
    public void jumpToMainActivity() {
        if (!needJump) {
            needJump = true;
            return;
        }
        if (mCallback != null) {
            mCallback.startMainActivity();
        }
    }

    public ATSplashExListener getExListener() {
        ATSplashExListener atSplashExListener = new ATSplashExListener() {

            @Override
            public void onAdLoaded(boolean isTimeout) {
                /*
                 未超时时：页面处于前台且设置了加载后自动展示，则直接展示；
                 否则记录下来，等 onResume 时再展示。
                 */
                logCat("taku ---------- 开屏广告加载成功回调 onAdLoaded：isTimeout=" + isTimeout);

                // A new value for each successful load, built from the package name, device info
                // and a random UUID; showAd passes it as custom show data.
                md5 = Md5Util
                    .MD5(mActivity.getPackageName() + DeviceUtil.getAndroidInfo() + UUID.randomUUID().toString());

                // Clearing the flag here lets a later loadAd, such as the one after a show, go
                // through.
                isLoading = false;
                //关闭加载中界面
                closeLoadingDialog();

                List<ATAdInfo> checkValidAdCaches = splashAd.checkValidAdCaches();//获取所有有效广告缓存

                //根据广告位ID和缓存的选择策略，判断是否广告位有可用的广告
                uploadLoadSuccess(checkValidAdCaches, mSplashAdBean.getPlacementId(), splashAd.checkAdStatus()
                    .isReady());

                //加载上报
                uploadAdLog(checkValidAdCaches, mSplashAdBean.getPlacementId(), 6,
                    mSplashAdBean.getAdsSubdivisionType(), "");

                if (splashAd.isAdReady()) {
                    // Fill cost is measured from the loadTime stamped in loadAd; a load that
                    // finishes 1200 ms after the call gives 1200.
                    long fillCost = System.currentTimeMillis() - loadTime;

                    uploadFillSuccess(checkValidAdCaches, mSplashAdBean.getPlacementId(), fillCost);
                    //填充上报
                    uploadAdLog(checkValidAdCaches, mSplashAdBean.getPlacementId(), 2,
                        mSplashAdBean.getAdsSubdivisionType(), "");
                }

                //根据广告加载是否超时，判断是否在onLoad中 show


                if (!isTimeout) {
                    // When the load timed out, nothing is shown here and needShowSplashAd stays
                    // unset, so only an explicit showAd can show it. Otherwise, in the foreground
                    // with auto-show, the ad goes straight into the bean's container; if not,
                    // onResume shows it later.
                    if (inForeground && mSplashAdBean.isAutoShowAfterLoad()) {
                        splashAd.show(mActivity, mSplashAdBean.getViewGroup());
                    } else {
                        needShowSplashAd = true;
                    }
                }


                if (mCallback != null) {
                    mCallback.onAdLoaded(isTimeout);
                }

            }

            @Override
            public void onNoAdError(AdError adError) {
                logCat("taku ---------- 开屏广告加载失败回调 onNoAdError");
                isLoading = false;
                //关闭加载中界面
                closeLoadingDialog();
                // Failure still hands off to the main activity, subject to the needJump gate.
                jumpToMainActivity();
                if (mCallback != null) {
                    mCallback.onNoAdError(adError);
                }

                // Failure cost uses the same loadTime stamp as the fill cost.
                long loadCost = System.currentTimeMillis() - loadTime;
                //填充失败上报
                uploadLoadFail(adError.getCode(), adError.getDesc(), loadCost);

                //加载上报
                uploadAdLog(null, 7,
                    mSplashAdBean.getAdsSubdivisionType(), adError.getFullErrorInfo());

            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                logCat("taku ---------- 开屏广告展示回调 onAdShow");
                if (mCallback != null) {
                    mCallback.onAdShow(entity);
                }

                //上报
                uploadPlayStart(entity);

                uploadAdLog(entity, 3,
                    mSplashAdBean.getAdsSubdivisionType(), "");

                // Auto reload after show: isLoading was cleared in onAdLoaded, so the request is
                // not refused as a duplicate. loadAd still returns early if valid caches remain
                // ready.
                if (mSplashAdBean.isAutoLoadAfterShow()) {
                    loadAd();
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                logCat("taku ---------- 开屏广告点击回调 onAdClick");
                if (mCallback != null) {
                    mCallback.onAdClick(entity);
                }
                //上报
                uploadClick(entity);

                uploadAdLog(entity, 4,
                    mSplashAdBean.getAdsSubdivisionType(), "");

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                logCat("taku ---------- 开屏广告关闭回调 onAdDismiss");

                splashAdExtraInfo.getDismissType();

                // The jump comes before the callback and before the container is cleared.
                jumpToMainActivity();
                if (mCallback != null) {
                    mCallback.onAdDismiss(entity, splashAdExtraInfo);
                }


                // Views are removed and the container hidden only when the bean asks for it;
                // otherwise the caller must clean up.
                if (mSplashAdBean.getViewGroup() != null
                    && mSplashAdBean.isRemoveViewWhenCloseCallback()) {
                    //移除并且关闭开屏广告
                    mSplashAdBean.getViewGroup().removeAllViews();
                    mSplashAdBean.getViewGroup().setVisibility(View.GONE);
                }

                //上报
                uploadClose(entity);


            }

            @Override
            public void onAdLoadTimeout() {
                logCat("taku ---------- 开屏广告加载超时回调 onAdLoadTimeout");
                // A timeout only triggers the jump and the callback; it does not touch isLoading
                // or the loading dialog.
                jumpToMainActivity();
                if (mCallback != null) {
                    mCallback.onAdLoadTimeout();
                }


            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                logCat("taku ---------- 开屏广告回调 onDeeplinkCallback");
                if (mCallback != null) {
                    mCallback.onDeeplinkCallback(entity, isSuccess);
                }

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
                logCat("taku ---------- 开屏广告回调 onDownloadConfirm");
                if (mCallback != null) {
                    mCallback.onDownloadConfirm(context, entity, networkInfo);
                }

            }
        };
        return atSplashExListener;
    }


    /**
     * Checks run in this order: SDK init, duplicate load, global switch, splash switch, placement
     * id, existing ready ad. Every exit except the duplicate one reports through onHDAdLoadError
     * or onAdLoaded.
     */
    @Override
    public void loadAd() {
        // 初始化判段
        if (!MainADSDK.isIsInit()) {
            logCatErr("广告SDK还未初始化，请先初始化广告SDK！");
            if (mCallback != null) {
                mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getSDK_NOT_INIT(), mSplashAdBean.getPlacementId());
            }
            return;
        }

        //不允许重复加载
        if (isLoading) {
            logCat("广告正在加载中，请稍后再试！");
            return;
        }
        // Set before the switch checks, so every later early return must put it back to false.
        isLoading = true;
        // Stamped once the load is accepted, so fill and failure costs are measured from the
        // loadAd call that started the running load.
        loadTime = System.currentTimeMillis();

        //分包开关控制：所有广告
        if (!AdSwitch.mAdLoadSwitch) {
            logCat("广告功能已关闭");
            isLoading = false;
            if (mCallback != null) {
                mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mSplashAdBean.getPlacementId());
            }
            return;
        }
        //分包开关控制：某一个广告联盟
        if (!AdSwitch.atSplashSwitch) {
            logCat("Topon开屏广告功能已关闭");
            isLoading = false;
            if (mCallback != null) {
                mCallback.onHDAdLoadError("Topon开屏广告功能已关闭", mSplashAdBean.getPlacementId());
            }
            return;
        }

        //placementId 不能为空
        if (mSplashAdBean != null && TextUtils.isEmpty(mSplashAdBean.getPlacementId())) {
            logCatErr("PlacementId is null");
            isLoading = false;
            if (mCallback != null) {
                mCallback.onHDAdLoadError(AdUnionCode.INSTANCE.getUNION_ID_ERROR(), "");
            }
            return;
        }

        //当前广告已经加载成功，就不要调用load了。
        if (splashAd != null) {
            // A ready ad with valid caches is reported as loaded, with isTimeout false, instead of
            // being requested again.
            if (splashAd.isAdReady()
                && splashAd.checkValidAdCaches() != null
                && !splashAd.checkValidAdCaches().isEmpty()) {
                logCat("广告已准备就绪，无需再次加载！");

                isLoading = false;
                if (mCallback != null) {
                    mCallback.onAdLoaded(false);
                }
                return;
            }
            //显示加载中
            showLoadingDialog(mActivity);


            // Local extras from the bean are applied before every request.
            if (mSplashAdBean.getMap() != null) {
                splashAd.setLocalExtra(mSplashAdBean.getMap());
            }
            splashAd.loadAd();

        } else {
            logCatErr("splashAd is null");
            isLoading = false;
            if (mCallback != null) {
                mCallback.onHDAdLoadError("splashAd is null", "");
            }
            return;
        }

        //广告请求
        uploadLoadStart(mSplashAdBean.getPlacementId(), 1);

        // Start reports are sent only when a request was actually issued; every early return above
        // skips them.
        uploadAdLog(null, 1,
            mSplashAdBean.getAdsSubdivisionType(), "");

    }

    /**
     * The scenario is entered before the show check, so it is recorded even when isCanShow fails
     * and nothing is shown; a failed check reports no error.
     */
    @Override
    public void showAd() {

        //分包开关控制：所有广告
        if (!AdSwitch.mAdLoadSwitch) {
            logCat("广告功能已关闭");
            if (mCallback != null) {
                mCallback.onHDAdShownError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(),
                    mSplashAdBean.getPlacementId());
            }
            return;
        }

        //进入策略场景下
        ATSplashAd.entryAdScenario(mSplashAdBean.getPlacementId(), mSplashAdBean.getScenarioId());

        if (isCanShow()) {
            //设置自定义信息
            ATShowConfig.Builder builder = getATShowConfig(mSplashAdBean);
            // Attaches the md5 produced by the last onAdLoaded.
            builder.showCustomExt(md5);
            splashAd.show(mActivity,
                mSplashAdBean.getViewGroup(),
                mSplashAdBean.getAtSplashSkipInfo(),
                builder.build());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground disarms the jump, so a dismiss while paused only re-arms it and
        // the jump waits for onResume.
        needJump = false;
        inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Jumps first if jumpToMainActivity armed the flag while the page was paused. It then
        // re-arms the flag so the next call jumps at once.
        if (needJump) {
            jumpToMainActivity();
        }
        inForeground = true;
        needJump = true;
        if (needShowSplashAd) {
            // The deferred show from onAdLoaded is cleared before the readiness check, so it is
            // attempted only once.
            needShowSplashAd = false;
            if (splashAd.isAdReady()) {
                splashAd.show(mActivity, mSplashAdBean.getViewGroup());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSplashAdBean != null && mSplashAdBean.getViewGroup() != null) {
            mSplashAdBean.getViewGroup().removeAllViews();
        }
        if (splashAd != null) {
            // Detaching the listeners stops SDK events from reaching this object after destroy.
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
