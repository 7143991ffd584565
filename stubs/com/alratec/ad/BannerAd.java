/* Stand-in for the Octopus ad SDK (see Octopus): a banner, handed out as a native response's view. */
package com.alratec.ad;

import android.content.Context;

public class BannerAd extends OctopusAd {
    private final BannerAdListener listener;

    public BannerAd(Context context, String placementId, BannerAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(new NativeAdResponse(context, getPrice()));
    }

    @Override
    void onFailed(int errorCode) {
        listener.onAdFailed(errorCode);
    }
}
