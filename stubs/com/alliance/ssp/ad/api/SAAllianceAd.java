/*
 * Stand-in for the YouTui ad SDK (com.alliance.ssp.ad.api, not served by any registry here),
 * written from the calls of the project's YouTui adapters (com.ixvalor.adn); plain behaviour as
 * in plainad.PlainAd.
 */
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

import plainad.PlainAd;

/** Loads one ad of each kind for an activity and shows the last one loaded. */
public class SAAllianceAd {
    private static final int ERROR_NO_POS_ID = 40001;
    private final Activity activity;
    private SASplashAd splashAd;
    private SABannerAd bannerAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardVideoAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    private static String ecpm(SAAllianceAdParams params) {
        return String.valueOf(PlainAd.price(params.getPosId()));
    }

    public void loadSASplashAd(SAAllianceAdParams params, ViewGroup container, int timeoutMs, SASplashAdLoadListener listener) {
        if (PlainAd.isEmpty(params.getPosId())) {
            PlainAd.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return;
        }
        splashAd = new SASplashAd(ecpm(params));
        PlainAd.post(() -> {
            listener.onResourceLoad();
            listener.onSplashAdLoad(splashAd);
        });
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            View view = PlainAd.view(activity, splashAd::click, splashAd::skip);
            PlainAd.whenShown(view, splashAd::shown);
            container.addView(view);
        }
    }

    public void loadSABannerAd(SAAllianceAdParams params, ViewGroup container, SABannerAdLoadListener listener) {
        if (PlainAd.isEmpty(params.getPosId())) {
            PlainAd.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return;
        }
        bannerAd = new SABannerAd(ecpm(params));
        PlainAd.post(() -> {
            listener.onBannerAdLoad(bannerAd, null);
            listener.onResourceLoad();
        });
    }

    /** Renders the loaded banner into the container. */
    public void showBanner(ViewGroup container) {
        if (bannerAd != null) {
            SABannerAd ad = bannerAd;
            View view = PlainAd.view(activity, ad::click, () -> {
                container.removeAllViews();
                ad.close();
            });
            PlainAd.whenShown(view, ad::shown);
            container.addView(view);
        }
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        if (PlainAd.isEmpty(params.getPosId())) {
            PlainAd.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return;
        }
        interstitialAd = new SAInterstitialAd(ecpm(params));
        PlainAd.post(() -> {
            listener.onInterstitialAdLoad(interstitialAd);
            listener.onResourceLoad();
        });
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            SAInterstitialAd ad = interstitialAd;
            PlainAd.showFullScreen(activity, ad::shown, ad::click, null, ad::dismiss);
        }
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        if (PlainAd.isEmpty(params.getPosId())) {
            PlainAd.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return;
        }
        rewardVideoAd = new SARewardVideoAd(ecpm(params));
        PlainAd.post(() -> {
            listener.onRewardVideoAdLoad(rewardVideoAd);
            listener.onResourceLoad();
        });
    }

    public void showRewardAd(Activity activity) {
        if (rewardVideoAd != null) {
            SARewardVideoAd ad = rewardVideoAd;
            PlainAd.showFullScreen(activity, ad::shown, ad::click, ad::played, ad::close);
        }
    }
}
