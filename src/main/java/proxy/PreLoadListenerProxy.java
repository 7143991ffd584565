package proxy;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a video's preload listener between preloadVideo and destroy, and forwards the preload
 * result on the LibKit handler. The result clears the listener, so a later result is dropped.
 */
public class PreLoadListenerProxy {
    private final AtomicReference<VideoPreLoadListener> mListener = new AtomicReference<>();

    public void setListener(VideoPreLoadListener listener) {
        mListener.set(listener);
    }

    public void notifySuccess() {
        final VideoPreLoadListener listener = mListener.get();
        if (listener == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mListener.compareAndSet(listener, null);
                listener.onPreloadSuccess();
            }
        });
    }

    public void notifyError(final int code, final String message) {
        final VideoPreLoadListener listener = mListener.get();
        if (listener == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mListener.compareAndSet(listener, null);
                listener.onPreloadError(code, message);
            }
        });
    }
}
