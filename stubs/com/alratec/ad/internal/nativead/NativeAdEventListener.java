/* Stand-in for the Octopus ad SDK (see com.alratec.ad.Octopus). */
package com.alratec.ad.internal.nativead;

public interface NativeAdEventListener {
    void onAdClick();

    void onADExposed();

    void onAdClose();

    void onAdRenderFailed(int errorCode);
}
