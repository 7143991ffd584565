package cn.lanlelin.adunion.ads.videos;

import cn.lanlelin.adunion.data.reward.AdRewardVideo;

import java.util.Map;

/**
 * Listener of a video ad's play, kept in AdConfig.videoPlayListener.
 */
public interface VideoPlayListener {
    void onAdShow(Map<String, ?> params);

    void onAdClick();

    void onRewardArrived();

    /**
     * The ad closed after its reward was confirmed.
     */
    void onRewardConfirmed(AdRewardVideo reward);

    void onAdClose();

    void onError(int code, String message);
}
