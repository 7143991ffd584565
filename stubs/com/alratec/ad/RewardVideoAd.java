/* Stand-in for the Octopus ad SDK (see Octopus): a full-screen plain video that rewards when played. */
package com.alratec.ad;

import android.app.Activity;
import android.content.Context;

import plainad.PlainAd;

public class RewardVideoAd extends OctopusAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onRewardVideoAdLoaded();
        listener.onRewardVideoCached(true);
    }

    @Override
    void onFailed(int errorCode) {
        listener.onRewardVideoAdFailedToLoad(errorCode);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (isValid()) {
            shown = true;
            PlainAd.showFullScreen(activity, listener::onRewardVideoAdShown, listener::onRewardVideoAdClicked, () -> {
                listener.onRewardVideoAdComplete();
                listener.onRewarded(new RewardItem(1, "reward"));
            }, listener::onRewardVideoAdClosed);
        }
    }
}
