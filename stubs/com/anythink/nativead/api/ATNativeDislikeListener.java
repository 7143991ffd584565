/*
 * Stand-in for TopOn's (com.anythink) ATNativeDislikeListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
