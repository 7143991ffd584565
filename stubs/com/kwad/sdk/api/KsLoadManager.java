/*
 * Stand-in for the Kuaishou SDK's KsLoadManager: loads plain ads (a solid box with "Ad"). Each
 * load answers on the main looper with as many ads as asked; a position id that is not above 0
 * fails the load.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import plainad.PlainAd;

public class KsLoadManager {
    /** The stand-in's code for a load without a position id. */
    public static final int ERROR_NO_POS_ID = 40003;

    KsLoadManager() {
    }

    /**
     * Ads here are built locally, as many as the scene's count and at least one (a count of 0 or
     * less still yields one), while the Kuaishou SDK fetches its ads from its ad server.
     */
    private static <T> List<T> fill(KsScene scene, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    private static boolean hasPosId(KsScene scene) {
        return scene.getPosId() > 0;
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        PlainAd.post(() -> {
            if (!hasPosId(scene)) {
                listener.onError(ERROR_NO_POS_ID, "no position id");
                return;
            }
            listener.onFeedAdLoad(fill(scene, KsFeedAd::new));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        PlainAd.post(() -> {
            if (!hasPosId(scene)) {
                listener.onError(ERROR_NO_POS_ID, "no position id");
                return;
            }
            List<KsFullScreenVideoAd> ads = fill(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        PlainAd.post(() -> {
            if (!hasPosId(scene)) {
                listener.onError(ERROR_NO_POS_ID, "no position id");
                return;
            }
            List<KsRewardVideoAd> ads = fill(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
