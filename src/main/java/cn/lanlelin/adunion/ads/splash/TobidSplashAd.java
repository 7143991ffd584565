/*
 * Loads and shows a splash ad through WMSplashAd and routes the outcome through a
 * SafeSplashAdListener, so each loadAd yields at most one delegate callback, posted on the LibKit
 * handler. loadAd validates its input and takes the placement from AdIdProvider.getAdId(). It then
 * reuses or rebuilds the cached WMSplashAd for that id and calls loadAdAndShow. SDK callbacks on
 * mAdListener send stats through AdStatsReporter builders, each with its own action code. Failure
 * and close destroy the ad before the delegate is told. destroy() releases the ad and detaches the
 * delegate, so any later callback goes nowhere.
 */
package cn.lanlelin.adunion.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdStatsReporter;
import cn.lanlelin.adunion.util.AdIdProvider;

import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import java.util.List;

public class TobidSplashAd implements HDSplashAd {

    /**
     * mAd and mAdId are set and cleared together; mAdId names the placement mAd was built for, so
     * getAd can tell when the cached ad no longer matches.
     */
    private WMSplashAd mAd = null;
    private String mAdId = null;
    /**
     * Only copied into stats reports; it is set after validation, and destroyAd does not clear it.
     */
    private String mAdKey = null;
    private final SafeSplashAdListener mListener = new SafeSplashAdListener();
    private final WMSplashAdListener mAdListener = new WMSplashAdListener() {

        @Override
        public void onSplashAdSuccessLoad(String placementId) {
            // The load callback carries only the placement id, so the AdInfo for stats is looked
            // up among the ad's valid caches and may be null.
            AdInfo mAdInfo = getCachedAdInfo(placementId);
            adLog("onSplashAdSuccessLoad placementId:" + placementId + "|adInfo:" + mAdInfo);

            AdStatsReporter.reportLoadSuccess(AdStatsReporter.fromAdInfo(mAdInfo)
                    .setAdType(1)
                    .setAction(6)
                    .setPlacementId(placementId)
                    .setAdKey(mAdKey));
        }

        @Override
        public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
            String errorMessage = windMillError.getErrorCode()+"|"+windMillError.getMessage();
            adLog("onSplashAdFailToLoad placementId:" + placementId + " "+errorMessage);
            // The ad is destroyed before the delegate is told, so a later loadAd builds a fresh
            // WMSplashAd. The delegate gets the SDK error code and message unchanged.
            destroyAd();
            mListener.onError(windMillError.getErrorCode(),windMillError.getMessage());

            // Uses newBuilder instead of fromAdInfo because the failure callback has no AdInfo.
            AdStatsReporter.reportLoadFailed(AdStatsReporter.newBuilder()
                    .setAdType(1)
                    .setAction(7)
                    .setPlacementId(placementId)
                    .setAdKey(mAdKey)
                    .setErrorMessage(errorMessage));

        }

        @Override
        public void onSplashAdSuccessPresent(AdInfo adInfo) {
            adLog("onSplashAdSuccessPresent adInfo:" + adInfo);

            AdStatsReporter.reportPlayStart(AdStatsReporter.fromAdInfo(adInfo)
                    .setAdType(1)
                    .setAction(3)
                    .setAdKey(mAdKey));
        }

        @Override
        public void onSplashAdClicked(AdInfo adInfo) {
            adLog("onSplashAdClicked adInfo:" + adInfo);

            AdStatsReporter.reportClick(AdStatsReporter.fromAdInfo(adInfo)
                    .setAdType(1)
                    .setAction(4)
                    .setAdKey(mAdKey));
        }

        @Override
        public void onSplashClosed(AdInfo adInfo,IWMSplashEyeAd splashEyeAd) {
            adLog("onSplashClosed splashEyeAd:" + splashEyeAd + " adInfo:" + adInfo);

            // The eye ad passed in with the close is destroyed when present. 20 is the platform
            // number this class gives the delegate on dismissal.
            if(splashEyeAd != null){
                splashEyeAd.destroy();
            }

            destroyAd();
            mListener.onADDismissed(20);
        }
    };

    private void adLog(String message) {
        AdLogger.logDebug(TobidSplashAd.this + " " + message);
    }

    /**
     * Does nothing once mAd is null. Unlike destroy(), it leaves mAdKey and the delegate in place.
     */
    private void destroyAd() {
        if (null != mAd) {
            traceLog("destroyAd");
            mAd.destroy();
            mAd = null;
            mAdId = null;
        }
    }

    @Override
    public void destroy() {
        traceLog("destroy");
        destroyAd();
        mListener.setListener(null);
    }

    @Override
    public void loadAd(Activity activity, TextView skipView, String adId,String adKey, ViewGroup container, SplashDelegate delegate) {
        // The delegate is registered before validation so that every early failure below can
        // report through it.
        mListener.setListener(delegate);

        if(activity == null){
            traceLog("loadAd error activity is null");
            mListener.onError(-1,"loadAd error activity is null");
            return;
        }
        if(container == null){
            traceLog("loadAd error container is null");
            mListener.onError(-1,"loadAd error container is null");
            return;
        }
        if(TextUtils.isEmpty(adKey)){
            traceLog("loadAd error adKey is null or empty");
            mListener.onError(-1,"loadAd error adKey is null or empty");
            return;
        }

        // The caller's adId is overwritten here: the placement always comes from
        // AdIdProvider.getAdId(), and that value is what gets validated.
        adId = AdIdProvider.getAdId();

        if(TextUtils.isEmpty(adId)){
            traceLog("loadAd error adId is null or empty");
            mListener.onError(-1,"loadAd error adId is null or empty");
            return;
        }

        traceLog("loadAd adId:" + adId + " adKey:" + adKey);

        // Set before the ad is created so that load callbacks can tag their reports with it.
        mAdKey = adKey;
        WMSplashAd ad = getAd(activity,adId);
        // loadAdAndShow both fetches the ad and shows it into container; the load-start report is
        // sent after the request is issued.
        ad.loadAdAndShow(container);

        AdStatsReporter.reportLoadStart(AdStatsReporter.newBuilder()
                .setAdType(1)
                .setAction(1)
                .setPlacementId(adId));
    }

    private void traceLog(String message) {
        AdLogger.logDebug(TobidSplashAd.this + " " + message);
    }

    /**
     * Returns the cached WMSplashAd if it was built for adId. Otherwise it destroys that ad and
     * recurses once, and the recursion takes the creation branch because destroyAd left mAd null.
     * Example: cached for A, asked for B, so it destroys, recurses and builds for B. A new ad
     * sends AdConfig.oaid in its request. Its source status listener reports bidding failures
     * through reportAdShow and bidding successes through reportAdAction with 1.
     */
    private WMSplashAd getAd(final Activity activity, String adId) {
        if (TextUtils.isEmpty(adId)) {
            throw new IllegalArgumentException("adId is null or empty");
        }
        if (mAd == null) {
            WMSplashAdRequest request = new WMSplashAdRequest(
                    adId,
                    AdConfig.oaid,
                    null);
            mAd = new WMSplashAd(activity, request, mAdListener);
            mAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingFailed(AdInfo info, WMAdapterError adError) {
                    AdvertHttpBusiness.reportAdShow(activity,info);
                    AdLogger.logInfo("TobidSplashAd -> onAdSourceBiddingFailed -> adInfo:" + info + ",errorMessage:" + adError);
                }

                @Override
                public void onAdSourceBiddingStart(AdInfo adInfo) {
                    AdLogger.logInfo("TobidSplashAd -> onAdSourceBiddingStart -> adInfo:" + adInfo);
                }

                @Override
                public void onAdSourceBiddingSuccess(AdInfo info) {
                    AdvertHttpBusiness.reportAdAction(activity,info,1);
                    AdLogger.logInfo("TobidSplashAd -> onAdSourceBiddingSuccess -> adInfo:" + info);
                }

                @Override
                public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError adError) {

                }

                @Override
                public void onAdSourceLoadStart(AdInfo adInfo) {

                }

                @Override
                public void onAdSourceLoadSuccess(AdInfo adInfo) {

                }
            });
            mAdId = adId;
        } else {
            if (!adId.equals(mAdId)) {
                destroyAd();
                return getAd(activity, adId);
            }
        }
        return mAd;
    }

    /**
     * Linear search of the current ad's valid caches for the first non-null entry whose placement
     * id equals adPlacementId. Returns null for an empty id, no current ad, no caches or no match.
     */
    private AdInfo getCachedAdInfo(String adPlacementId) {
        if(TextUtils.isEmpty(adPlacementId)){
            return null;
        }

        WMSplashAd ad = mAd;

        if(ad == null){
            return null;
        }

        List<AdInfo> adInfos = ad.checkValidAdCaches();

        if (adInfos == null || adInfos.isEmpty()) {
            return null;
        }
        AdInfo info = null;
        for (AdInfo adInfo : adInfos) {
            if (adInfo == null){
                continue;
            }
            if (!adPlacementId.equals(adInfo.getPlacementId())){
                continue;
            }

            info = adInfo;
            break;
        }

        return info;
    }
}
