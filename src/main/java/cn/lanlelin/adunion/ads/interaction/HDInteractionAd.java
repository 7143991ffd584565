/*
 * Defines the contract for interstitial ad wrappers: load with a `LoadDelegate`, show under a
 * scene key with a `VideoPlayListener`, and destroy.
 */
package cn.lanlelin.adunion.ads.interaction;

import android.app.Activity;

import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;

public interface HDInteractionAd {
    void loadAd(final Activity activity, final String unitId, final FenvinorInterstitialAd.LoadDelegate delegate);

    void showAd(Activity activity, final String sceneId, final VideoPlayListener listener);

    void destroy();
}
