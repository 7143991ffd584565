/*
 * Stand-in for TopOn's (com.anythink) CustomRewardedVideoEventListener, part of the TopOn
 * mediation host stand-in: what a custom rewarded video adapter reports while it is shown.
 */
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayClicked();

    void onReward();
}
