/*
 * Stand-in for TopOn's (com.anythink) CustomNativeAdapter, part of the TopOn mediation host
 * stand-in: the base of a custom native adapter, which reports CustomNativeAd objects.
 */
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
