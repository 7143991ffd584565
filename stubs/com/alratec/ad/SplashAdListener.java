/* Stand-in for the Octopus ad SDK (see Octopus). */
package com.alratec.ad;

public interface SplashAdListener {
    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClosed();

    void onAdLoaded();

    void onAdCacheLoaded(boolean success);
}
