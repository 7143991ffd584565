/*
 * Stand-in for the com.velrilio.sdk mediation host: the interstitial ad's request.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdRequest {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
