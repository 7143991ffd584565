/*
 * Stand-in for TopOn's (com.anythink) CustomSplashAdapter, part of the TopOn mediation host
 * stand-in: the base of a custom splash adapter, which shows in the app's container.
 */
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    /** Set by the host before a show. */
    public CustomSplashEventListener mImpressionListener;

    public abstract void show(Activity activity, ViewGroup container);
}
