/*
 * Stand-in for the com.velrilio.sdk mediation host: the native ad's request (placement id, user id, ad count, options);
 * the host fills one ad whatever the count.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WMAdRequest {
    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
