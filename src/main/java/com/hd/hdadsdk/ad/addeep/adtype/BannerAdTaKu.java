/*
 * Sets up a banner ad slot through taKuManager. initAd checks for a container view, copies the
 * slot settings from mUnionAdBean into an ATBannerBean, registers a callback with the manager and
 * then keeps the banner view the manager returns. loadAd asks that view to load and show. Each
 * banner event is logged on screen and forwarded to the deep callback. initAd must run before
 * loadAd and updateAdKey, which do nothing while the view is null.
 */
package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATBannerViewHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBannerBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATBannerViewABSCallback;
import com.hd.hdadsdk.ad.adinfo.tobid.TobidManager;

import java.util.Map;

/**
 * Banner广告---taku类adtype
 */
public class BannerAdTaKu extends BaseAd {

    /**
     * Assigned at the end of initAd; it stays null before that or when the container view is
     * missing, which turns loadAd and updateAdKey into no-ops.
     */
    private ATBannerViewHd atBannerViewHd;

    /**
     * Hands the manager from adManager.getTaKuManager() to the base.
     */
    public BannerAdTaKu(Activity activity, ADManager adManager, HdAdUnionCallback callback) {
        super(activity, adManager.getTaKuManager(), callback);
    }


    @Override
    public void initAd() {
        // Base initialisation runs before any mUnionAdBean field is read below.
        super.initAd();

        // Without a container the banner has nowhere to attach, so a load error is reported with
        // an empty placement ID and setup stops with atBannerViewHd still null.
        if (mUnionAdBean.bannerBean.fatherLayout == null) {
            printLogOnUI("载体View缺失");
            getDeepCallback().onDeepAdLoadError("载体view缺失", "", mUnionAdBean, false);
            return;
        }
        //taku框架 初始化banner广告的bean
        ATBannerBean atBannerBean = new ATBannerBean();
        //载体view
        atBannerBean.setFartherView(mUnionAdBean.bannerBean.fatherLayout);
        // Optional settings: null params or an empty placement ID leave the bean's own values in
        // place.
        if (mUnionAdBean.bannerBean.params != null) {
            //设置载体布局params
            atBannerBean.setParams(mUnionAdBean.bannerBean.params);
        }
        if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
            atBannerBean.setPlacementId(mUnionAdBean.placementId);
        }
        atBannerBean.setAdKey(mUnionAdBean.mAdKey);
        atBannerBean.setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
        atBannerBean.setAutoLoadWhenInit(mUnionAdBean.autoLoadWhenInit);
        atBannerBean.setAutoShowAfterLoad(mUnionAdBean.autoShowAfterLoad);
        atBannerBean.setAutoLoadAfterShow(mUnionAdBean.autoLoadAfterShow);
        // onHDAdLoadError and onHDAdShownError run the base handlers through super before
        // forwarding; the other events forward only.
        taKuManager.initBannerViewAd(activity, atBannerBean, new ATBannerViewABSCallback() {
            @Override
            public void onHDAdLoadError(Object error, String placementId) {
                super.onHDAdLoadError(error, placementId);
                // Only String errors are logged on screen; any error object is still forwarded
                // unchanged.
                if (error instanceof String) {
                    printLogOnUI("横幅广告加载失败：" + placementId + "&" + error);
                }
                getDeepCallback().onDeepAdLoadError(error, placementId, mUnionAdBean, false);
            }

            @Override
            public void onHDAdShownError(Object error, String placementId) {
                super.onHDAdShownError(error, placementId);
                if (error instanceof String) {
                    printLogOnUI("横幅广告展示失败：" + placementId + "&" + error);
                }
                getDeepCallback().onDeepAdShowError(error, placementId, mUnionAdBean, false);
            }

            @Override
            public void onBannerLoaded() {
                printLogOnUI("横幅广告加载成功");
                getDeepCallback().onDeepAdLoadSuccess("", mUnionAdBean, false);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                printLogOnUI("横幅广告展示成功:" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownSuccess(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                printLogOnUI("横幅广告被点击了:" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClicked(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                printLogOnUI("横幅广告被关闭:" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClosed(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                printLogOnUI("横幅广告加载失败：" + adError.getFullErrorInfo());
                // Framework load failures reach the same onDeepAdLoadError as the placement-level
                // errors above, but with an empty placement ID.
                getDeepCallback().onDeepAdLoadError(adError, "", mUnionAdBean, false);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                printLogOnUI("横幅广告自动刷新成功:" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepBannerAutoRefreshed(atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                printLogOnUI("横幅广告自动刷新失败:" + adError.getFullErrorInfo());
                getDeepCallback().onDeepBannerAutoRefreshFail(adError, "");
            }
        });
        // Read right after initBannerViewAd returns, so it reflects the manager's state after that
        // call.
        atBannerViewHd = taKuManager.getAtBannerViewHd();
        Map<String, Object> mapLocalInfo = mUnionAdBean.bannerBean.adSizeOptions;
        // Size options are applied only when the banner bean supplies them.
        if (mapLocalInfo != null) {
            atBannerViewHd.setLocalExtra(mapLocalInfo);
        }
    }

    /*********
     * 请求广告
     */
    @Override
    public void loadAd() {
        super.loadAd();
        // This check covers the early return in initAd and any call made before initAd.
        if (atBannerViewHd != null) {
            atBannerViewHd.loadAndShowAd();
        }
    }

    @Override
    public void updateAdKey(String adKey) {
        // Changes the key only on the bean the view already holds; an empty key, or a missing view
        // or bean, leaves it unchanged.
        if (!TextUtils.isEmpty(adKey) && atBannerViewHd != null && atBannerViewHd.getmAtBannerBean() != null) {
            atBannerViewHd.getmAtBannerBean().setAdKey(adKey);
        }
    }

    /**
     * Passes taKuManager and deepCallback straight to the base, whereas the ADManager constructor
     * fetches its manager through getTaKuManager().
     */
    public BannerAdTaKu(Activity activity, TobidManager tobidManager, ToponManager taKuManager,
            HdAdUnionCallback deepCallback) {
        super(activity, taKuManager, deepCallback);
    }
}
