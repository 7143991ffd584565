/* Stand-in for the Octopus ad SDK (see Octopus). */
package com.alratec.ad;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdShown();

    void onAdCacheLoaded(boolean success);

    void onAdClosed();
}
