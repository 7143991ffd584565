/*
 * Stand-in for the com.velrilio.sdk mediation host: the view group that a self-rendered native ad is connected to.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
