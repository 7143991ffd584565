/*
 * Stand-in for TopOn's (com.anythink) ATBiddingListener, part of the TopOn mediation host
 * stand-in: what a custom adapter reports of its C2S bid.
 */
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);

    void onC2SBidResult(ATBiddingResult result);
}
