/* Stand-in for the Octopus ad SDK (see Octopus): a native ad, loaded as one response. */
package com.alratec.ad;

import android.content.Context;

public class NativeAd extends OctopusAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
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
