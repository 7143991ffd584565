/* Stand-in for the Octopus ad SDK (see Octopus). */
package com.alratec.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoAdFailedToLoad(int errorCode);

    void onRewardVideoAdComplete();

    void onRewardVideoAdClosed();

    void onRewardVideoAdClicked();

    void onRewarded(RewardItem reward);

    void onRewardVideoCached(boolean success);

    void onRewardVideoAdShown();
}
