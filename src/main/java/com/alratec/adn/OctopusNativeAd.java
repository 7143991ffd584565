/*
 * Contract for native ad loaders: loadAd starts a request for a placement, getNativeAdDataList
 * returns the results, isReady reports whether any exist, destroy releases them.
 */
package com.alratec.adn;

import android.content.Context;

import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class OctopusNativeAd {

    public abstract void loadAd(Context context, String octopusPlacementId, Map<String, Object> customParams, Map<String, Object> serverParams);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public abstract boolean isReady();

    public abstract void destroy();

}
