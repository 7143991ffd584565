package adsupport;

import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import proxy.ListenerHolder;

/**
 * Holds a banner's load delegate between preload and destroy, and forwards the load result on the
 * LibKit handler. The result clears the delegate, so a later result is dropped.
 */
public class LoadDelegateHolder extends ListenerHolder<BannerLoadDelegate> {

    public void setDelegate(BannerLoadDelegate delegate) {
        hold(delegate);
    }

    public void notifyLoaded() {
        post(true, BannerLoadDelegate::onLoaded);
    }

    /**
     * BannerLoadDelegate.onFailed carries no code or message; they are only logged by the caller.
     */
    public void notifyFailed(int code, String message) {
        post(true, BannerLoadDelegate::onFailed);
    }
}
