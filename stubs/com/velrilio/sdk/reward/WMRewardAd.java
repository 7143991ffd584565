/*
 * Stand-in for the com.velrilio.sdk mediation host: the reward ad: loadAd fills it, show plays its video over the activity (shown,
 * a tap is a click, after PLAY_MILLIS play end, reward and close).
 * Part of the host stand-in (see WindMillAd and base/WMFullScreenAd).
 */
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMFullScreenAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.AdInfo;

public class WMRewardAd extends WMFullScreenAd {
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

    @Override
    protected void onPlayStart(AdInfo ad) {
        listener.onVideoAdPlayStart(ad);
    }

    @Override
    protected void onClicked(AdInfo ad) {
        listener.onVideoAdClicked(ad);
    }

    @Override
    protected void onPlayEnd(AdInfo ad) {
        listener.onVideoAdPlayEnd(ad);
    }

    @Override
    protected void onRewarded(AdInfo ad, boolean valid) {
        listener.onVideoRewarded(ad, new WMRewardInfo(valid));
    }

    @Override
    protected void onClosed(AdInfo ad) {
        listener.onVideoAdClosed(ad);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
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
