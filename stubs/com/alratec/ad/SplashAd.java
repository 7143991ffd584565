/*
 * Stand-in for the Octopus ad SDK (see Octopus): a splash, which loads as it is built and shows in
 * the container that it was built with; it closes at its "×" or when its countdown ends.
 */
package com.alratec.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import plainad.PlainAd;

public class SplashAd extends OctopusAd {
    private final ViewGroup container;
    private final SplashAdListener listener;
    private View view;

    public SplashAd(Context context, String placementId, ViewGroup container, SplashAdListener listener) {
        super(context, placementId);
        this.container = container;
        this.listener = listener;
        loadAd();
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

    public void showAd() {
        if (!isValid() || container == null) {
            return;
        }
        shown = true;
        view = PlainAd.view(context, listener::onAdClicked, this::close);
        PlainAd.whenShown(view, listener::onAdShown);
        container.addView(view);
        listener.onAdTick(PlainAd.CLOSE_DELAY_MS);
        PlainAd.postDelayed(this::close, PlainAd.CLOSE_DELAY_MS);
    }

    private void close() {
        if (view != null && view.getParent() != null) {
            container.removeView(view);
            listener.onAdClosed();
        }
    }
}
