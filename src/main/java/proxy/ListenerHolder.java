package proxy;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds an ad's listener (or delegate) between its request and destroy, and forwards its callbacks
 * on the LibKit handler to the listener held when the callback came. A callback that ends the
 * request clears the listener, so later callbacks are dropped.
 */
public abstract class ListenerHolder<T> {
    private final AtomicReference<T> mListener = new AtomicReference<>();

    protected final void hold(T listener) {
        mListener.set(listener);
    }

    /**
     * last: this callback ends the request and clears the listener.
     */
    protected final void post(final boolean last, final Callback<T> callback) {
        final T listener = last ? mListener.getAndSet(null) : mListener.get();
        if (listener == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.call(listener);
            }
        });
    }

    protected interface Callback<T> {
        void call(T listener);
    }
}
