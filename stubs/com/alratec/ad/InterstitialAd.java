/* Stand-in for the Octopus ad SDK (see Octopus): a full-screen plain ad. */
package com.alratec.ad;

import android.app.Activity;
import android.content.Context;

import plainad.PlainAd;

public class InterstitialAd extends OctopusAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
        listener.onAdCacheLoaded(true);
    }

    @Override
    void onFailed(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }

    public void show(Activity activity) {
        if (isValid()) {
            shown = true;
            PlainAd.showFullScreen(activity, listener::onAdShown, listener::onAdClicked, null, listener::onAdClosed);
        }
    }
}
