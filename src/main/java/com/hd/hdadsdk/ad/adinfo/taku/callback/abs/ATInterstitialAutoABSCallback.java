/*
 * Abstract adapter for auto-loading interstitials that extends the SDK's auto event listener class
 * and implements the auto load, revenue and common ad callbacks, each with an empty body. A
 * subclass overrides only what it needs. Since this already extends a class, a subclass cannot
 * extend anything else.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback.abs;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.hd.hdadsdk.ad.adinfo.HdAdCommonCallback;

public abstract class ATInterstitialAutoABSCallback extends ATInterstitialAutoEventListener implements ATInterstitialAutoLoadListener, ATAdRevenueListener, HdAdCommonCallback {
    /**
     * Load results here report only the placementId, not an ATAdInfo.
     */
    @Override
    public void onInterstitialAutoLoaded(String placementId) {

    }

    @Override
    public void onInterstitialAutoLoadFail(String placementId, AdError adError) {

    }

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
     * Empty, so paid revenue events are ignored unless a subclass overrides this.
     */
    @Override
    public void onAdRevenuePaid(ATAdInfo atAdInfo) {

    }



    /**
     * The same four common callbacks as the other adapters, also empty here.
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
}
