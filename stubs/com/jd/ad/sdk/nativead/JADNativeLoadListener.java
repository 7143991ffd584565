/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the native load listener.
 */
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);
}
