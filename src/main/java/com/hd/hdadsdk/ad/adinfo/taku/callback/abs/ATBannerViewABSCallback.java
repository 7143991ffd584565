/*
 * Adapter that gathers banner, app-download, banner-extra, ad-source-status and common ad
 * callbacks into one abstract type whose methods here all have empty bodies. A caller subclasses
 * it, often anonymously, and overrides only the events it cares about; every other event is
 * silently ignored. Nothing is stored and no method returns a value, so there is no shared state
 * or call order to keep. Because the class is abstract, it cannot be instantiated directly even
 * though it declares no abstract methods of its own.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback.abs;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hd.hdadsdk.ad.adinfo.HdAdCommonCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATAdSourceStatusCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATAppDownloadCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATBannerExCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATBannerViewCallback;

public abstract class ATBannerViewABSCallback implements ATBannerViewCallback, ATAppDownloadCallback, ATBannerExCallback, ATAdSourceStatusCallback, HdAdCommonCallback {
    @Override
    public void onBannerLoaded() {

    }

    /**
     * Empty, so the AdError describing a load failure is dropped unless a subclass overrides this.
     */
    @Override
    public void onBannerFailed(AdError adError) {

    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

    }

    /**
     * Separate from onBannerFailed, so a subclass that handles only initial load failures still
     * ignores failed auto-refreshes.
     */
    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }

    @Override
    public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    /**
     * The download callbacks report totalBytes and currBytes, while onDownloadFinish below takes
     * only totalBytes.
     */
    @Override
    public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {

    }

    /**
     * Takes an isRefresh flag here, which the interstitial and reward-video adapters' versions of
     * this method do not.
     */
    @Override
    public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {

    }

    @Override
    public void onHDuAdLoadSuccess(Object object) {

    }

    @Override
    public void onHDAdLoadError(Object object, String placementId) {

    }

    @Override
    public void onHDAdShownError(Object object, String placementId) {

    }

    @Override
    public void onHDAdShownSuccess(Object object) {

    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {

    }

    @Override
    public void onAdSourceAttempt(ATAdInfo atAdInfo) {

    }
}
