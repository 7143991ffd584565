package cn.lanlelin.adunion.ads.videos;

import java.util.Map;

import cn.lanlelin.adunion.data.reward.AdRewardVideo;

/**
 * Listener of a video ad's play, kept in AdConfig.videoPlayListener. Every callback is optional.
 */
public interface VideoPlayListener {
    /**
     * The ad is on screen; the map holds the platform's extra show data, if any.
     */
    default void onAdShow(Map<String, ?> extra) {
    }

    default void onAdClick() {
    }

    default void onSkippedVideo() {
    }

    /**
     * The ad's page is gone, just before onAdClose.
     */
    default void onPageDismiss() {
    }

    default void onAdClose() {
    }

    default void onError(int code, String msg) {
    }

    /**
     * The platform grants the reward.
     */
    default void onRewardArrived() {
    }

    /**
     * The reward as the app's backend confirms it.
     */
    default void onRewardConfirmed(AdRewardVideo rewardVideo) {
    }

    default void onADStartDownload(String requestId) {
    }
}
