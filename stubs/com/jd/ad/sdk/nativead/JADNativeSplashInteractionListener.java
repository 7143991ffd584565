/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the interaction listener of a
 * self-rendered splash, which also hears the countdown.
 */
package com.jd.ad.sdk.nativead;

public interface JADNativeSplashInteractionListener extends JADNativeInteractionListener {
    void onCountdown(int seconds);
}
