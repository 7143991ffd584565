/*
 * Stand-in for the com.velrilio.sdk mediation host: the reward that a reward ad grants when its video has played to the end.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;

    public WMRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + "}";
    }
}
