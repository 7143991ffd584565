/*
 * Abstract adapter for auto-loading reward videos that extends the SDK's auto event listener class
 * and implements the auto load, revenue and common ad callbacks, each here with an empty body. A
 * subclass overrides only the events it needs, and since this already extends a class, it cannot
 * extend another. Nothing is stored, so overrides need not call super.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback.abs;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.hd.hdadsdk.ad.adinfo.HdAdCommonCallback;

public abstract class ATRewardVideoAutoABSCallback extends ATRewardVideoAutoEventListener implements ATRewardVideoAutoLoadListener, ATAdRevenueListener, HdAdCommonCallback {
    /**
     * Load results identify the ad only by placementId.
     */
    @Override
    public void onRewardVideoAutoLoaded(String placementId) {

    }

    /**
     * The failure's AdError is discarded here.
     */
    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {

    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

    }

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
     * Empty, so no reward is granted unless a subclass overrides this.
     */
    @Override
    public void onReward(ATAdInfo atAdInfo) {

    }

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
     * Unlike the non-auto reward-video adapter, this version takes no View.
     */
    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

    }

    /**
     * Revenue events are dropped unless overridden.
     */
    @Override
    public void onAdRevenuePaid(ATAdInfo atAdInfo) {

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
}
