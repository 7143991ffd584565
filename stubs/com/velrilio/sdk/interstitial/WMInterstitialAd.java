/*
 * Stand-in for the com.velrilio.sdk mediation host: the interstitial ad: loadAd fills it, show plays it over the activity (shown,
 * a tap is a click, after PLAY_MILLIS play end and close).
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd extends WMBaseAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = getRequest().getPlacementId();
        AdInfo ready = takeReadyAd();
        if (ready == null) {
            handler.post(() -> listener.onInterstitialAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId));
            return;
        }
        play(activity, null, ready, new PlayEvents() {
            @Override
            public void onShow(AdInfo ad) {
                listener.onInterstitialAdPlayStart(ad);
            }

            @Override
            public void onClick(AdInfo ad) {
                listener.onInterstitialAdClicked(ad);
            }

            @Override
            public void onEnd(AdInfo ad) {
                listener.onInterstitialAdPlayEnd(ad);
                listener.onInterstitialAdClosed(ad);
            }
        });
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
