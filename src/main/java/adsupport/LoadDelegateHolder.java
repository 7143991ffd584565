package adsupport;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a banner's load delegate between preload and destroy, and forwards the load result on the
 * LibKit handler. The result clears the delegate, so a later result is dropped.
 */
public class LoadDelegateHolder {
    private final AtomicReference<BannerLoadDelegate> mDelegate = new AtomicReference<>();

    public void setDelegate(BannerLoadDelegate delegate) {
        mDelegate.set(delegate);
    }

    public void notifyLoaded() {
        final BannerLoadDelegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mDelegate.compareAndSet(delegate, null);
                delegate.onLoaded();
            }
        });
    }

    /**
     * BannerLoadDelegate.onFailed carries no code or message; they are only logged by the caller.
     */
    public void notifyFailed(int code, String message) {
        final BannerLoadDelegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mDelegate.compareAndSet(delegate, null);
                delegate.onFailed();
            }
        });
    }
}
