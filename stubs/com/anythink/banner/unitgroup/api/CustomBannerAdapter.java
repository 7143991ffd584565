/*
 * Stand-in for TopOn's (com.anythink) CustomBannerAdapter, part of the TopOn mediation host
 * stand-in: the base of a custom banner adapter, whose loaded banner the host shows.
 */
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    /** Set by the host when it shows the banner. */
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
