/*
 * Stand-in for TopOn's (com.anythink) CustomInterstitialAdapter, part of the TopOn mediation
 * host stand-in: the base of a custom interstitial adapter.
 */
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    /** Set by the host before a show. */
    public CustomInterstitialEventListener mImpressListener;

    public abstract void show(Activity activity);
}
