/*
 * Wraps an `ATInterstitial` full-screen ad behind the `HDVideoAd` interface. `preloadVideo`
 * creates a new interstitial on each call and attaches a listener: load results go to the preload
 * listener passed into that call, while show, click, close and video errors go to the
 * `playListener` field. `showVideo` stores that field and shows the interstitial, so play events
 * reach a listener only after `showVideo` has set one.
 */
package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adunion.util.AdDebugLog;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import device.DeviceTag;

public class ToponFullScreenAd implements HDVideoAd {
    /**
     * The MD5 of the package name, `DeviceTag.get()` and a random UUID, computed once per instance
     * in the constructor.
     */
    public String requestId;
    public Double ecpm = null;
    public String adKey;
    public ATInterstitial interstitialAd;
    public VideoPlayListener playListener;

    public ToponFullScreenAd() {
        final String source = LibKit.getContext().getPackageName() + DeviceTag.get() + UUID.randomUUID().toString();
        this.requestId = Md5Util.md5(source);
    }

    @Override
    public void preloadVideo(Activity activity, String adId, final VideoPreLoadListener listener) {
        // Replaces any earlier interstitial, and the new listener captures this call's preload
        // listener.
        interstitialAd = new ATInterstitial(activity, adId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                if (listener != null) {
                    listener.onPreloadSuccess();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (listener != null) {
                    // The error code is always -1; the message is the text returned by
                    // `adError.printStackTrace()`.
                    listener.onPreloadError(-1, adError.printStackTrace());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (playListener != null) {
                    playListener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // Reads `playListener` when the callback runs, not when the listener was made, so
                // it uses the listener from the latest `showVideo` call.
                if (playListener != null) {
                    Map<String, String> embed = new HashMap<>();
                    embed.put("network_firm_id", entity.getNetworkFirmId() + "");
                    embed.put("ecpm", ecpm + "");
                    playListener.onAdShow(embed);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                if (playListener != null) {
                    playListener.onAdClose();
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (playListener != null) {
                    playListener.onError(-1, adError.printStackTrace());
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });
        // A null status or one that is not loading falls through to `load()`; a load already in
        // progress is left alone.
        ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
        if (adStatusInfo != null) {
            if (adStatusInfo.isLoading()) {
                AdDebugLog.log("ToponFullScreenAd isLoading...");
                return;
            }
        }
        interstitialAd.load();
    }

    @Override
    public void showVideo(Activity activity, String adKey, final String gear, final VideoPlayListener playListener) {
        // If `preloadVideo` has never run, `interstitialAd` is null and nothing is shown and no
        // callback is made.
        this.adKey = adKey;
        this.playListener = playListener;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destory() {

    }
}
