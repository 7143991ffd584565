package adsupport;

import cn.lanlelin.adunion.UnionBanner;
import proxy.ListenerHolder;

/**
 * Holds a banner's show delegate between show and destroy, and forwards its callbacks on the LibKit
 * handler. A failure clears the delegate; a presented banner keeps it.
 */
public class BannerDelegateHolder extends ListenerHolder<UnionBanner.Delegate> {

    public void setDelegate(UnionBanner.Delegate delegate) {
        hold(delegate);
    }

    public void onAdPresent() {
        post(false, UnionBanner.Delegate::onAdPresent);
    }

    public void onAdFailed(final String message) {
        post(true, delegate -> delegate.onAdFailed(message));
    }
}
