/*
 * Abstract adapter that implements the reward-video, reward-video extra, app-download,
 * ad-source-status and common ad callback interfaces with empty bodies. A subclass overrides just
 * the events it needs, and everything else, including reward events, is dropped. No fields are
 * kept and every method returns void, so there is no shared state or call order to keep, and
 * calling super from an override is harmless. Each play event has an Again counterpart with the
 * same parameters, and the two must be overridden separately to handle both.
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
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATRewardVideoCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATRewardVideoExCallback;

public abstract class ATRewardVideoABSCallback implements ATRewardVideoCallback, ATRewardVideoExCallback, ATAppDownloadCallback, ATAdSourceStatusCallback, HdAdCommonCallback {
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    /**
     * Empty, so without an override a failed load is ignored, and nothing else in this class
     * reacts to it.
     */
    @Override
    public void onRewardedVideoAdFailed(AdError adError) {

    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

    }

    /**
     * Receives both the AdError and the ATAdInfo of the ad that failed to play.
     */
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

    }

    /**
     * Empty, so a subclass that needs to grant a reward must override this, because the base class
     * grants nothing.
     */
    @Override
    public void onReward(ATAdInfo atAdInfo) {

    }

    /**
     * Separate from onReward, so overriding only onReward leaves this Again event ignored.
     */
    @Override
    public void onAgainReward(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

    }

    /**
     * Reward failures are also no-ops here, so override this and onAgainRewardFailed to react to
     * both.
     */
    @Override
    public void onRewardFailed(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAgainRewardFailed(ATAdInfo atAdInfo) {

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
     * Takes two parameters, matching the interstitial adapter rather than the banner one.
     */
    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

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
