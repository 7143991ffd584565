/*
 * Stand-in for the Octopus ad SDK (see Octopus): what its ads share. A load posts its result on
 * the main looper; an ad is valid once loaded until it is shown or destroyed; its price is the one
 * that its placement id carries (plainad.PlainAd.price).
 */
package com.alratec.ad;

import android.content.Context;

import plainad.PlainAd;

abstract class OctopusAd {
    final Context context;
    final String placementId;
    boolean loaded;
    boolean shown;
    boolean destroyed;

    OctopusAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract void onLoaded();

    abstract void onFailed(int errorCode);

    public void openAdInNativeBrowser(boolean inNativeBrowser) {
    }

    public void loadAd() {
        int error = Octopus.loadError(placementId);
        PlainAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != 0) {
                onFailed(error);
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public int getPrice() {
        return PlainAd.price(placementId);
    }

    public void destroy() {
        destroyed = true;
    }
}
