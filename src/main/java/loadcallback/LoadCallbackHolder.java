package loadcallback;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.FenvinorInterstitialAd;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds an interstitial's load delegate between loadAd and destroy, and forwards the load result on
 * the LibKit handler. The result clears the delegate, so a later result is dropped.
 */
public class LoadCallbackHolder {
    private final AtomicReference<FenvinorInterstitialAd.LoadDelegate> mDelegate = new AtomicReference<>();

    public void setDelegate(FenvinorInterstitialAd.LoadDelegate delegate) {
        mDelegate.set(delegate);
    }

    public void onLoadSuccess() {
        final FenvinorInterstitialAd.LoadDelegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mDelegate.compareAndSet(delegate, null);
                delegate.onLoadSuccess();
            }
        });
    }

    /**
     * LoadDelegate.onLoadFailed carries no code or message; they are only logged by the caller.
     */
    public void onLoadFailed(int code, String message) {
        final FenvinorInterstitialAd.LoadDelegate delegate = mDelegate.get();
        if (delegate == null) {
            return;
        }
        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mDelegate.compareAndSet(delegate, null);
                delegate.onLoadFailed();
            }
        });
    }
}
