/*
 * Stand-in for the com.velrilio.sdk mediation host: the interstitial ad: loadAd fills it, show plays it over the activity (shown,
 * a tap is a click, after PLAY_MILLIS play end and close).
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd extends WMBaseAd {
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

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = getRequest().getPlacementId();
        AdInfo ready = takeReadyAd();
        if (ready == null) {
            handler.post(() -> listener.onInterstitialAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId));
            return;
        }
        if (readyAdapter != null) {
            readyAdapter.setEvents(showEvents(ready, placementId));
            ((WMCustomInterstitialAdapter) readyAdapter).showAd(activity, options, readyAdapter.getServerExtra());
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

    /** A custom adapter's show events, as the app's listener hears them. */
    private WMCustomAdapter.Events showEvents(final AdInfo ad, final String placementId) {
        return new WMCustomAdapter.Events() {
            @Override
            public void onShow() {
                listener.onInterstitialAdPlayStart(ad);
            }

            @Override
            public void onClick() {
                listener.onInterstitialAdClicked(ad);
            }

            @Override
            public void onPlayEnd() {
                listener.onInterstitialAdPlayEnd(ad);
            }

            @Override
            public void onClose() {
                listener.onInterstitialAdClosed(ad);
            }

            @Override
            public void onShowError(WMAdapterError error) {
                WindMillError playError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                playError.setMessage(error.getMessage());
                listener.onInterstitialAdPlayError(playError, placementId);
            }
        };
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
