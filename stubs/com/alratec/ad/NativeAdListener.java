/* Stand-in for the Octopus ad SDK (see Octopus). */
package com.alratec.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
