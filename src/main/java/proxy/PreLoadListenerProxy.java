package proxy;

import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;

/**
 * Holds a video's preload listener between preloadVideo and destroy, and forwards the preload
 * result on the LibKit handler. The result clears the listener, so a later result is dropped.
 */
public class PreLoadListenerProxy extends ListenerHolder<VideoPreLoadListener> {

    public void setListener(VideoPreLoadListener listener) {
        hold(listener);
    }

    public void notifySuccess() {
        post(true, VideoPreLoadListener::onPreloadSuccess);
    }

    public void notifyError(final int code, final String message) {
        post(true, listener -> listener.onPreloadError(code, message));
    }
}
