/*
 * Wraps one AnyThink banner: init resolves a placement id, builds a new ATBannerView and attaches
 * three listeners to it, and loadAndShowAd runs a chain of checks before putting the view into the
 * bean's parent layout and starting a load. The listener callbacks log each event, forward it to
 * the caller's callback and, for load, show, click, close and failure, send upload reports through
 * inherited helpers. The inherited isLoading flag and loadTime are shared between the load call
 * and the listener: the call sets them, and the listener's loaded and failed events clear the flag
 * and close the loading dialog. init has to run before loadAndShowAd, because with no view the
 * load is rejected through the callback.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.hd.hdadsdk.ad.adinfo.AdUnionCode;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBannerBean;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATBannerViewCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATBannerViewABSCallback;
import com.hd.hdadsdk.ad.common.ADType;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.bean.PlacementIdBean;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.utils.CacheAdIdHelper;
import com.hd.hdadsdk.utils.TaKuPlacementIdUtil;
import com.hdsdk.baselibrary.utils.LogUtil;

import java.util.Map;

/**
 * @description: 横幅广告
 */
public class ATBannerViewHd extends ATBaseAdHd {

    /**
     * Replaced by each init; adDestroy destroys the view but leaves this reference set.
     */
    private ATBannerView mBannerView;//广告展示view
    private ATBannerBean mAtBannerBean;//广告请求配置bean
    private ATBannerViewABSCallback callback;//广告数据回调

    public ATBannerViewHd(Activity activity) {
        super(activity);
    }

    /**
     * 获取广告bean
     */
    public ATBannerBean getmAtBannerBean() {
        return mAtBannerBean;
    }

    /**
     * 设置横幅广告请求bean
     *
     * @param mAtBannerBean
     */
    public void setmAtBannerBean(ATBannerBean mAtBannerBean) {
        // A bean set here only takes effect through init called with a null bean, which keeps it
        // instead of replacing it.
        this.mAtBannerBean = mAtBannerBean;
    }

    /**
     * 初始化横幅广告并设置数据监听回调
     *
     * @param bannerBean     广告请求配置
     * @param bannerCallback 广告数据回调
     */
    public void init(ATBannerBean bannerBean, ATBannerViewABSCallback bannerCallback) {
        // Replaced on every call, even with null, and every listener reads this field when an
        // event arrives, so a null here stops all forwarding.
        callback = bannerCallback;
        // A non-null bean always replaces the current one; a null bean keeps the current one, or
        // creates a default bean when none exists yet.
        if (bannerBean != null) {
            mAtBannerBean = bannerBean;
        } else {
            if (mAtBannerBean == null) {
                mAtBannerBean = new ATBannerBean();
            }
        }
        //如果广告id为空
        if (TextUtils.isEmpty(mAtBannerBean.getPlacementId())) {
            // Fallback order: the cached entry under the banner type flag is used first, and only
            // if that entry is missing or has an empty id is the per-activity placement map read
            // under ToponManager.mUsePlantKey. If that key is absent the id stays null, and
            // loadAndShowAd then reports UNION_ID_ERROR.
            PlacementIdBean bannerPIDBean = CacheAdIdHelper.getBannerAdPIDMapTopon().get(ADType.BANNER_AD.getAdTypeFlag());
            if (bannerPIDBean != null && !TextUtils.isEmpty(bannerPIDBean.getPlacementId())) {
                mAtBannerBean.setPlacementId(bannerPIDBean.getPlacementId());
            } else {
                Map<String, String> bannerPIDMap = TaKuPlacementIdUtil.getBannerPlacements(mActivity);
                mAtBannerBean.setPlacementId(bannerPIDMap.get(ToponManager.mUsePlantKey));
            }
        }
        // The id is resolved before this point because it is passed to the view only once here; a
        // later setPlacementId on the bean does not reach an existing view. Each init builds a
        // fresh view with fresh listeners; a load still running on the old view ends with it.
        adDestroy();
        // Without clearing the flag left by the old view's load, loadAndShowAd on the new view
        // would be refused as already loading, and the old dialog would stay open.
        if (isLoading) {
            isLoading = false;
            closeLoadingDialog();
        }
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setPlacementId(mAtBannerBean.getPlacementId());
        // Without params from the bean, the view keeps whatever layout params addView gives it.
        if (mAtBannerBean.getParams() != null) {
            mBannerView.setLayoutParams(mAtBannerBean.getParams());
        }
        setAdListener(mBannerView);
        // With auto load on, init runs all the checks of loadAndShowAd at once, so the bean's
        // parent view has to be set before init.
        if (mAtBannerBean.isAutoLoadWhenInit()) {
            loadAndShowAd();
        }
    }

    /**
     * 加载广告并自动展示
     */
    public void loadAndShowAd() {
        // This check comes before isLoading is set, so rejecting here leaves the flag as it was.
        if (!MainADSDK.isIsInit()) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "广告SDK还未初始化，请先初始化广告SDK！");
            if (null != callback) {
                callback.onHDAdLoadError(AdUnionCode.INSTANCE.getSDK_NOT_INIT(), mAtBannerBean.getPlacementId());
            }
            return;
        }

        // A second call during a load returns without any callback, so the caller hears only the
        // first load's result.
        if (isLoading) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "广告正在加载中，请稍后再试！");
            return;
        }
        isLoading = true;
        // Stamped once the load is accepted, so the duration sent from onBannerFailed counts from
        // the call that started the running load.
        loadTime = System.currentTimeMillis();
        //全局广告开关
        if (!AdSwitch.mAdLoadSwitch){
            // Each rejection from here on resets isLoading, because the flag was already set above
            // and no listener event will clear it.
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "广告功能已关闭");
            isLoading = false;
            if (null != callback) {
                callback.onHDAdLoadError(AdUnionCode.INSTANCE.getALL_AD_CLOSE(), mAtBannerBean.getPlacementId());
            }
            return;
        }
        //taku广告开关
        if (!AdSwitch.atBannerSwitch){
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "Topon横幅广告功能已关闭");
            isLoading = false;
            if (null != callback) {
                callback.onHDAdLoadError("Topon横幅广告功能已关闭", mAtBannerBean.getPlacementId());
            }
            return;
        }
        //广告id为空 直接返回
        if (TextUtils.isEmpty(mAtBannerBean.getPlacementId())) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "PlacementId is null");
            isLoading = false;
            if (null != callback) {
                // The placement id sent with this error is an empty string, because the id itself
                // is what is missing.
                callback.onHDAdLoadError(AdUnionCode.INSTANCE.getUNION_ID_ERROR(), "");
            }
            return;
        }
        //父布局不存在直接返回
        if (null == mBannerView || mAtBannerBean.getFartherView() == null) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "mBannerView is null or FartherView is null");
            isLoading = false;
            if (null != callback) {
                // Both this error and its empty placement id go to the caller as the two arguments
                // of onHDAdLoadError.
                callback.onHDAdLoadError("mBannerView is null or FartherView is null", "");
            }
            return;
        } else {
            // The dialog opened here is closed only by onBannerLoaded, onBannerFailed or a new
            // init.
            showLoadingDialog(mActivity);

            // Clearing the parent first makes the banner its only child and also detaches the
            // banner if a previous call added it there. If the view is still attached to a
            // different parent, addView throws IllegalStateException.
            mAtBannerBean.getFartherView().removeAllViews();
            mAtBannerBean.getFartherView().addView(mBannerView);

            // The show config comes from the bean through the inherited getATShowConfig and is set
            // before loadAd so it applies to this load.
            ATShowConfig.Builder showBuilder = getATShowConfig(mAtBannerBean);
            ATShowConfig showConfig = showBuilder.build();
            mBannerView.setShowConfig(showConfig);
            mBannerView.loadAd();
        }
        // Runs only after a load request was made; the missing view or parent path returns
        // early above without reporting a load start.
        uploadLoadStart(mAtBannerBean.getPlacementId(), 1);
        // uploadAdLog is sent with 1 here, and in the listener with 3 on show, 4 on click, 6 on
        // load and 7 on failure.
        uploadAdLog(null, 1, mAtBannerBean.getAdsSubdivisionType(), "");
    }

    public ATBannerView getBannerView() {
        return mBannerView;
    }

    public ATBannerViewCallback getCallback() {
        return callback;
    }

    @Override
    public int getAdType() {
        //2-横幅
        return 2;
    }

    @Override
    public ATBaseAdBean getBaseBean() {
        return mAtBannerBean;
    }

    /**
     * 设置请求隐藏扩展参数
     * @param localMap 透传给协议方
     */
    public void  setLocalExtra(Map<String, Object>localMap){
        // Extras go only to an existing view and are not kept here, so a call before init does
        // nothing and each init starts a view without them.
        if(null!=mBannerView){
            mBannerView.setLocalExtra(localMap);
        }
    }
    @Override
    public String getAdKey() {
        // Returns null when no bean has been set or created yet.
        if(mAtBannerBean!=null){
            return mAtBannerBean.getAdKey();
        }
        return null;
    }

    /**
     * 设置广告监听
     *
     * @param bannerView
     */
    private void setAdListener(ATBannerView bannerView) {

        // The anonymous listeners read callback and mAtBannerBean when each event fires, not when
        // they are attached, so they always use the latest values of those fields.
        bannerView.setBannerAdListener(new ATBannerExListener() {

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告自动刷新失败 onBannerAutoRefreshFail：" + adError.getFullErrorInfo());
                // Auto refresh results clear isLoading but neither close the dialog nor send any
                // upload.
                isLoading = false;
                if (null != callback) {
                    callback.onBannerAutoRefreshFail(adError);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告自动刷新成功 onBannerAutoRefreshed：" + atAdInfo.toString());
                isLoading = false;
                if (null != callback) {
                    callback.onBannerAutoRefreshed(atAdInfo);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告被点击 onBannerClicked：" + atAdInfo.toString());
                if (null != callback) {
                    callback.onBannerClicked(atAdInfo);
                }
                uploadClick(atAdInfo);
                // Click reports carry the view's current valid ad caches and the bean's placement
                // id.
                uploadAdLog(bannerView.checkValidAdCaches(),  mAtBannerBean.getPlacementId(), 4, mAtBannerBean.getAdsSubdivisionType(), "");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告关闭 onBannerClose：" + atAdInfo.toString());
                // Removing the closed banner from its parent lets a later loadAndShowAd add the
                // same view back without a parent conflict.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                if (null != callback) {
                    callback.onBannerClose(atAdInfo);
                }

                uploadClose(atAdInfo);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtil.e("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告加载失败 onBannerFailed:" + adError.getFullErrorInfo());
                // The flag and dialog are reset before the callback runs, so the callback can
                // start a new load right away.
                isLoading = false;
                closeLoadingDialog();
                if (null != callback) {
                    callback.onBannerFailed(adError);
                }
                long loadTimeEnd = System.currentTimeMillis();
                // The load duration in milliseconds is measured from the time set in
                // loadAndShowAd; for example, a loadTime of 1000 and a failure at 3500 report
                // 2500.
                long loadTimeJc = loadTimeEnd - loadTime;
                uploadLoadFail(adError.getCode(), adError.getDesc(), loadTimeJc);
                uploadAdLog(null, 7, mAtBannerBean.getAdsSubdivisionType(), "");
            }

            @Override
            public void onBannerLoaded() {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告加载成功 onBannerLoaded");
                isLoading = false;
                closeLoadingDialog();
                // Readiness comes from checkAdStatus at the moment of loading, while the cache
                // list comes from checkValidAdCaches.
                uploadLoadSuccess(bannerView.checkValidAdCaches(), mAtBannerBean.getPlacementId(),  bannerView.checkAdStatus().isReady());
                uploadAdLog(bannerView.checkValidAdCaches(), mAtBannerBean.getPlacementId(), 6, mAtBannerBean.getAdsSubdivisionType(), "");
                // Uploads here are sent before the callback, the reverse of the failure path.
                if (null != callback) {
                    callback.onBannerLoaded();
                }

                mAtBannerBean.isAutoShowAfterLoad();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告展示 onBannerShow：" + atAdInfo.toString());
                if (null != callback) {
                    callback.onBannerShow(atAdInfo);
                }
                // The play start upload and show log are sent after the caller has been told of
                // the show.
                uploadPlayStart(atAdInfo);
                uploadAdLog(bannerView.checkValidAdCaches(), mAtBannerBean.getPlacementId(), 3, mAtBannerBean.getAdsSubdivisionType(), "");
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDeeplinkCallback 回调");
                if (null != callback) {
                    callback.onDeeplinkCallback(isRefresh, atAdInfo, isSuccess);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadConfirm 回调");
                if (null != callback) {
                    // The caller's callback takes a third argument for which this listener always
                    // passes null.
                    callback.onDownloadConfirm(context, atAdInfo, null, atNetworkConfirmInfo);
                }
            }
        });
        // Download events are only logged and forwarded; none of them change loading state or send
        // uploads.
        bannerView.setAdDownloadListener(new ATAppDownloadListener() {

            //ATAppDownloadListener
            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadFail 回调");
                if (null != callback) {
                    callback.onDownloadFail(atAdInfo, totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadFinish 回调");
                if (null != callback) {
                    callback.onDownloadFinish(atAdInfo, totalBytes, fileName, appName);
                }

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadPause 回调");
                if (null != callback) {
                    callback.onDownloadPause(atAdInfo, totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadStart 回调");
                if (null != callback) {
                    callback.onDownloadStart(atAdInfo, totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onDownloadUpdate 回调");
                if (null != callback) {
                    callback.onDownloadUpdate(atAdInfo, totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onInstalled 回调");
                if (null != callback) {
                    callback.onInstalled(atAdInfo, fileName, appName);
                }
            }
        });

        // Events from single ad sources within a load are only logged and forwarded; the overall
        // result still comes through onBannerLoaded or onBannerFailed.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceAttempt 回调");
                if (null != callback) {
                    callback.onAdSourceAttempt(atAdInfo);
                }

            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceBiddingAttempt 回调");
                if (null != callback) {
                    callback.onAdSourceBiddingAttempt(atAdInfo);
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceBiddingFail 回调");
                if (null != callback) {
                    callback.onAdSourceBiddingFail(atAdInfo, adError);
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceBiddingFilled 回调");
                if (null != callback) {
                    callback.onAdSourceBiddingFilled(atAdInfo);
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceLoadFail 回调");
                if (null != callback) {
                    callback.onAdSourceLoadFail(atAdInfo, adError);
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                LogUtil.i("HD_SDK_LOG_FLAG_AD", "taku -------- 横幅广告 onAdSourceLoadFilled 回调");
                if (null != callback) {
                    callback.onAdSourceLoadFilled(atAdInfo);
                }
            }
        });
    }

    /**
     * 销毁广告信息
     */
    public void adDestroy() {
        // Does nothing before the first init.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // The parent's views are removed before the banner is destroyed, so the destroyed view is
        // no longer shown.
        super.onDestroy();
        if (mAtBannerBean.getFartherView() != null) {
            mAtBannerBean.getFartherView().removeAllViews();
        }
        adDestroy();
    }

}
