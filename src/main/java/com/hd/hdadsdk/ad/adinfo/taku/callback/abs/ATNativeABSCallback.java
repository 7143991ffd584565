/*
 * Abstract adapter for native ads that implements the native event, native network and common ad
 * callbacks with empty bodies, so a subclass overrides only the events it uses. Two further empty
 * methods without @Override cover the close button and binding a self-rendered view.
 */
package com.hd.hdadsdk.ad.adinfo.taku.callback.abs;

import android.app.Activity;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.hd.hdadsdk.ad.adinfo.HdAdCommonCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATNativeEventCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.ATNativeNetworkCallback;

public abstract class ATNativeABSCallback implements ATNativeEventCallback, ATNativeNetworkCallback , HdAdCommonCallback{
    @Override
    public void onNativeAdLoaded() {

    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {

    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {

    }

    /**
     * The progress value arrives as an int and is ignored unless a subclass overrides this.
     */
    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

    }

    public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {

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

    public void bindSelfRenderView(Activity activity, ATNativeMaterial nativeMaterial, View view, ATNativePrepareInfo nativePrepareInfo) {

    }

}
