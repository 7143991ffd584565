package adsupport;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.UnionBanner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a banner's show delegate between show and destroy, and forwards its callbacks on the LibKit
 * handler. A failure clears the delegate; a presented banner keeps it.
 */
public class BannerDelegateHolder {
    private final AtomicReference<UnionBanner.Delegate> mDelegate = new AtomicReference<>();

    public void setDelegate(UnionBanner.Delegate delegate) {
        mDelegate.set(delegate);
    }

    public void onAdPresent() {
        final UnionBanner.Delegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onAdPresent();
            }
        });
    }

    public void onAdFailed(final String message) {
        final UnionBanner.Delegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mDelegate.compareAndSet(delegate, null);
                delegate.onAdFailed(message);
            }
        });
    }
}
