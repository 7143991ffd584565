/*
 * Stand-in for the com.velrilio.sdk mediation host: the splash ad: loadAdAndShow loads the placement and shows it in the container;
 * it is presented, a tap is a click, and it closes when its countdown (PLAY_MILLIS) ends.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.AdInfo;

public class WMSplashAd extends WMBaseAd {
    private final Activity activity;
    private final WMSplashAdListener listener;
    private ViewGroup container;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(request, activity);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        this.container = container;
        startLoad();
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
        AdInfo ad = takeReadyAd();
        if (ad == null || activity.isFinishing()) {
            return;
        }
        if (readyAdapter != null) {
            readyAdapter.setEvents(showEvents(ad, placementId));
            ((WMCustomSplashAdapter) readyAdapter).showAd(activity, container, readyAdapter.getServerExtra());
            return;
        }
        play(activity, container, ad, new PlayEvents() {
            @Override
            public void onShow(AdInfo ad) {
                listener.onSplashAdSuccessPresent(ad);
            }

            @Override
            public void onClick(AdInfo ad) {
                listener.onSplashAdClicked(ad);
            }

            @Override
            public void onEnd(AdInfo ad) {
                listener.onSplashClosed(ad, null);
            }
        });
    }

    @Override
    protected boolean accepts(WMCustomAdapter adapter) {
        return adapter instanceof WMCustomSplashAdapter;
    }

    @Override
    protected ViewGroup loadContainer() {
        return container;
    }

    /** A custom splash's show events; a skip closes it too, and a show error fails it. */
    private WMCustomAdapter.Events showEvents(final AdInfo ad, final String placementId) {
        return new WMCustomAdapter.Events() {
            @Override
            public void onShow() {
                listener.onSplashAdSuccessPresent(ad);
            }

            @Override
            public void onClick() {
                listener.onSplashAdClicked(ad);
            }

            @Override
            public void onClose() {
                listener.onSplashClosed(ad, null);
            }

            @Override
            public void onSkip() {
                listener.onSplashClosed(ad, null);
            }

            @Override
            public void onShowError(WMAdapterError error) {
                WindMillError showError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                showError.setMessage(error.getMessage());
                listener.onSplashAdFailToLoad(showError, placementId);
            }
        };
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }
}
