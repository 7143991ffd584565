/*
 * Stand-in for TopOn's (com.anythink) ATNativeAdView, part of the TopOn mediation host stand-in:
 * the container that a native ad is rendered into.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
