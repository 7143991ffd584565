/*
 * Stand-in for the com.velrilio.sdk mediation host: the interstitial ad: loadAd fills it, show plays it over the activity (shown,
 * a tap is a click, after PLAY_MILLIS play end and close).
 * Part of the host stand-in (see WindMillAd and base/WMFullScreenAd).
 */
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMFullScreenAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.AdInfo;

public class WMInterstitialAd extends WMFullScreenAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request, activity);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    @Override
    protected void onPlayStart(AdInfo ad) {
        listener.onInterstitialAdPlayStart(ad);
    }

    @Override
    protected void onClicked(AdInfo ad) {
        listener.onInterstitialAdClicked(ad);
    }

    @Override
    protected void onPlayEnd(AdInfo ad) {
        listener.onInterstitialAdPlayEnd(ad);
    }

    /** An interstitial has no reward. */
    @Override
    protected void onRewarded(AdInfo ad, boolean valid) {
    }

    @Override
    protected void onClosed(AdInfo ad) {
        listener.onInterstitialAdClosed(ad);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected boolean accepts(WMCustomAdapter adapter) {
        return adapter instanceof WMCustomInterstitialAdapter;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }
}
