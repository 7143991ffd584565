/*
 * Stand-in for TopOn's (com.anythink) ATNativeView, part of the TopOn mediation host stand-in:
 * the layout form of the container that a native ad is rendered into.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {

    public ATNativeView(Context context) {
        super(context);
    }

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
