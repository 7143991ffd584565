package proxy;

import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.data.reward.AdRewardVideo;

import java.util.HashMap;

/**
 * Holds an ad's play listener between show and destroy, and forwards its callbacks on the LibKit
 * handler. Show, click and reward arrival keep the listener; close, error and the confirmed reward
 * end the play and clear it, so later callbacks are dropped.
 */
public class PlayListenerProxy extends ListenerHolder<VideoPlayListener> {

    public void setListener(VideoPlayListener listener) {
        hold(listener);
    }

    public void onAdShow(final HashMap<String, Object> params) {
        post(false, listener -> listener.onAdShow(params));
    }

    public void onAdClick() {
        post(false, VideoPlayListener::onAdClick);
    }

    public void onRewardArrived() {
        post(false, VideoPlayListener::onRewardArrived);
    }

    public void onAdClose() {
        post(true, VideoPlayListener::onAdClose);
    }

    public void onError(final int code, final String message) {
        post(true, listener -> listener.onError(code, message));
    }

    public void onRewardConfirmed(final AdRewardVideo reward) {
        post(true, listener -> listener.onRewardConfirmed(reward));
    }
}
