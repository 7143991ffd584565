package loadcallback;

import cn.lanlelin.adunion.FenvinorInterstitialAd;
import proxy.ListenerHolder;

/**
 * Holds an interstitial's load delegate between loadAd and destroy, and forwards the load result on
 * the LibKit handler. The result clears the delegate, so a later result is dropped.
 */
public class LoadCallbackHolder extends ListenerHolder<FenvinorInterstitialAd.LoadDelegate> {

    public void setDelegate(FenvinorInterstitialAd.LoadDelegate delegate) {
        hold(delegate);
    }

    public void onLoadSuccess() {
        post(true, FenvinorInterstitialAd.LoadDelegate::onLoadSuccess);
    }

    /**
     * LoadDelegate.onLoadFailed carries no code or message; they are only logged by the caller.
     */
    public void onLoadFailed(int code, String message) {
        post(true, FenvinorInterstitialAd.LoadDelegate::onLoadFailed);
    }
}
