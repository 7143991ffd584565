/*
 * Stand-in for the com.velrilio.sdk mediation host: the reward ad: loadAd fills it, show plays its video over the activity (shown,
 * a tap is a click, after PLAY_MILLIS play end, reward and close).
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd extends WMBaseAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request, activity);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = getRequest().getPlacementId();
        AdInfo ready = takeReadyAd();
        if (ready == null) {
            handler.post(() -> listener.onVideoAdPlayError(WindMillError.ERROR_AD_NOT_READY, placementId));
            return;
        }
        if (readyAdapter != null) {
            readyAdapter.setEvents(showEvents(ready, placementId));
            ((WMCustomRewardAdapter) readyAdapter).showAd(activity, options, readyAdapter.getServerExtra());
            return;
        }
        play(activity, null, ready, new PlayEvents() {
            @Override
            public void onShow(AdInfo ad) {
                listener.onVideoAdPlayStart(ad);
            }

            @Override
            public void onClick(AdInfo ad) {
                listener.onVideoAdClicked(ad);
            }

            @Override
            public void onEnd(AdInfo ad) {
                listener.onVideoAdPlayEnd(ad);
                listener.onVideoRewarded(ad, new WMRewardInfo(true));
                listener.onVideoAdClosed(ad);
            }
        });
    }

    /** A custom adapter's show events, as the app's listener hears them. */
    private WMCustomAdapter.Events showEvents(final AdInfo ad, final String placementId) {
        return new WMCustomAdapter.Events() {
            @Override
            public void onShow() {
                listener.onVideoAdPlayStart(ad);
            }

            @Override
            public void onClick() {
                listener.onVideoAdClicked(ad);
            }

            @Override
            public void onPlayEnd() {
                listener.onVideoAdPlayEnd(ad);
            }

            @Override
            public void onReward(boolean valid) {
                listener.onVideoRewarded(ad, new WMRewardInfo(valid));
            }

            @Override
            public void onClose() {
                listener.onVideoAdClosed(ad);
            }

            @Override
            public void onShowError(WMAdapterError error) {
                WindMillError playError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                playError.setMessage(error.getMessage());
                listener.onVideoAdPlayError(playError, placementId);
            }
        };
    }

    @Override
    protected boolean accepts(WMCustomAdapter adapter) {
        return adapter instanceof WMCustomRewardAdapter;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }
}
