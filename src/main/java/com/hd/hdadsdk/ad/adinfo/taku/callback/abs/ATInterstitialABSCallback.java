/*
 * Abstract adapter that implements the interstitial, app-download, ad-source-status and common ad
 * callback interfaces with empty bodies, so a subclass overrides only the events it needs and the
 * rest do nothing. The @Override on each method means the compiler checks it against one of those
 * interfaces. Nothing is stored and nothing is returned, so an overriding method loses nothing by
 * skipping super. It covers the same download and ad-source events as the banner adapter, with the
 * same signatures.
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
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATInterstitialExCallback;

public abstract class ATInterstitialABSCallback  implements ATInterstitialExCallback, ATAppDownloadCallback, ATAdSourceStatusCallback, HdAdCommonCallback{
    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {

    }

    /**
     * Load success carries no ATAdInfo, unlike the show, click and close events above.
     */
    @Override
    public void onInterstitialAdLoaded() {

    }

    /**
     * Empty, so a load failure is ignored unless overridden, and a subclass that wants to react to
     * it must handle the AdError here.
     */
    @Override
    public void onInterstitialAdLoadFail(AdError adError) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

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

    @Override
    public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

    }

    /**
     * Has no isRefresh parameter, unlike the banner adapter's version.
     */
    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

    }

    /**
     * The HdAdCommonCallback methods pass an untyped Object, so an overriding subclass must cast
     * it to whatever type its caller supplies.
     */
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
