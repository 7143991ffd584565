/*
 * Stand-in for the com.velrilio.sdk mediation host: what its interstitial and reward ads share. show
 * plays the ready ad over the activity, through the custom adapter that filled it, or as the host's own
 * plain ad (shown, a tap is a click, after PLAY_MILLIS play end, reward and close; a format without a
 * reward ignores it). Part of the host stand-in (see WindMillAd and WMBaseAd).
 */
package com.velrilio.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomVideoAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public abstract class WMFullScreenAd extends WMBaseAd {

    protected WMFullScreenAd(WMAdRequest request, Context context) {
        super(request, context);
    }

    protected abstract void onPlayStart(AdInfo ad);

    protected abstract void onClicked(AdInfo ad);

    protected abstract void onPlayEnd(AdInfo ad);

    protected abstract void onRewarded(AdInfo ad, boolean valid);

    protected abstract void onClosed(AdInfo ad);

    protected abstract void onPlayError(WindMillError error, String placementId);

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = getRequest().getPlacementId();
        AdInfo ready = takeReadyAd();
        if (ready == null) {
            handler.post(() -> onPlayError(WindMillError.ERROR_AD_NOT_READY, placementId));
            return;
        }
        if (readyAdapter != null) {
            readyAdapter.setEvents(showEvents(ready, placementId));
            ((WMCustomVideoAdapter) readyAdapter).showAd(activity, options, readyAdapter.getServerExtra());
            return;
        }
        play(activity, null, ready, new PlayEvents() {
            @Override
            public void onShow(AdInfo ad) {
                onPlayStart(ad);
            }

            @Override
            public void onClick(AdInfo ad) {
                onClicked(ad);
            }

            @Override
            public void onEnd(AdInfo ad) {
                onPlayEnd(ad);
                onRewarded(ad, true);
                onClosed(ad);
            }
        });
    }

    /** A custom adapter's show events, as the app's listener hears them. */
    private WMCustomAdapter.Events showEvents(final AdInfo ad, final String placementId) {
        return new WMCustomAdapter.Events() {
            @Override
            public void onShow() {
                onPlayStart(ad);
            }

            @Override
            public void onClick() {
                onClicked(ad);
            }

            @Override
            public void onPlayEnd() {
                WMFullScreenAd.this.onPlayEnd(ad);
            }

            @Override
            public void onReward(boolean valid) {
                onRewarded(ad, valid);
            }

            @Override
            public void onClose() {
                onClosed(ad);
            }

            @Override
            public void onShowError(WMAdapterError error) {
                WindMillError playError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                playError.setMessage(error.getMessage());
                onPlayError(playError, placementId);
            }
        };
    }
}
