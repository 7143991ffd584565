/*
 * Abstract adapter implementing the splash extra and common ad callbacks with empty bodies, so a
 * subclass overrides only the events it needs. Nothing is stored and nothing is returned.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback.abs;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.hd.hdadsdk.ad.adinfo.HdAdCommonCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATSplashExCallback;

public abstract class ATSplashABSCallback implements ATSplashExCallback, HdAdCommonCallback {
    /**
     * The isTimeout value is passed in but unused here, so a subclass must override this to act on
     * it.
     */
    @Override
    public void onAdLoaded(boolean isTimeout) {

    }

    @Override
    public void onNoAdError(AdError adError) {

    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

    }

    /**
     * This is a separate timeout event from onAdLoaded's flag, and each needs its own override.
     */
    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

    }

    /**
     * Empty, so a call does nothing unless a subclass overrides it.
     */
    @Override
    public void startMainActivity() {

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
