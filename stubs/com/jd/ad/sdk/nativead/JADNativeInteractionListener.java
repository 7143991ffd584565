/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the native interaction listener.
 */
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
