/*
 * Stand-in for TopOn's (com.anythink) ATRewardVideoAutoLoadListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
