/*
 * Wraps the SDK's `ATInterstitial` as an interstitial ad. `loadAd` creates a new interstitial and
 * a listener each call. The listener forwards load results to the caller's delegate, and forwards
 * impressions, clicks, closes and video errors to the `playListener` set by `showAd`. It also
 * reports requests, impressions and clicks with this instance's `requestId` and `sceneId`.
 * `showAd` records the scene id and listener, then shows the interstitial if `loadAd` has created
 * one.
 */
package cn.lanlelin.adunion.ads.interaction;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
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

/**
 * desc   : Topon-插屏广告
 */
public class ToponInterstitialAd implements HDInteractionAd{
    public ATInterstitial interstitialAd;
    /**
     * Set in `showAd` and read by the listener at event time. Events that arrive before any
     * `showAd` are not forwarded.
     */
    public VideoPlayListener playListener;
    /**
     * Null in the load report unless `showAd` ran earlier on this instance.
     */
    public String sceneId;

    public Double ecpm = null;
    /**
     * The MD5 of the package name, `DeviceTag.get()` and a random UUID, fixed per instance and
     * shared by all its reports.
     */
    public String requestId = Md5Util.md5(LibKit.getContext().getPackageName() + DeviceTag.get() + UUID.randomUUID().toString());

    public ToponInterstitialAd(){}
    
    @Override
    public void loadAd(final Activity activity, final String unitId, final FenvinorInterstitialAd.LoadDelegate delegate){

        // Each `loadAd` replaces the interstitial. The new listener captures this call's activity,
        // unit id and delegate.
        interstitialAd = new ATInterstitial(activity, unitId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (delegate != null) {
                    delegate.onLoadSuccess();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                AdDebugLog.log("ToponInterstitialAd load failed " + adError.printStackTrace());
                if (delegate != null) {
                    delegate.onLoadFailed();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8, 6, sceneId, 4, requestId, null, null);
                if (playListener != null) {
                    playListener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8, 6, sceneId, 3, requestId, null, null);
                if (playListener != null) {
                    // The network firm id is passed as a string, for example 15 becomes "15", and
                    // is the only entry in the map.
                    Map<String, String> embed = new HashMap<>();
                    embed.put("network_firm_id", atAdInfo.getNetworkFirmId() + "");
                    playListener.onAdShow(embed);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (playListener != null) {
                    playListener.onAdClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (playListener != null) {
                    // Video errors reach the listener with code -1 and the SDK error's text.
                    playListener.onError(-1, adError.printStackTrace());
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });

        // If a load is already running, this returns before `load`, so no second request and no
        // request report.
        final ATAdStatusInfo aTAdStatusInfo = interstitialAd.checkAdStatus();
        if (aTAdStatusInfo != null && aTAdStatusInfo.isLoading()) {
            AdDebugLog.log("ToponInterstitialAd isLoading...");
            return;
        }
        interstitialAd.load();

        AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8,
                6, sceneId, 1, requestId, null, null);
    }

    @Override
    public void showAd(Activity activity, final String unitId,VideoPlayListener listener){
        this.sceneId = unitId;
        this.playListener = listener;

        // Shows only if `loadAd` created the object. Readiness is not checked here and is left to
        // the SDK's `show`.
        if(this.interstitialAd != null) {
            this.interstitialAd.show(activity);
        }
    }

    @Override
    public void destroy(){

    }
}
