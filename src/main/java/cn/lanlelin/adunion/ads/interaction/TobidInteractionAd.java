/*
 * Loads and shows an interstitial through the SDK's `WMInterstitialAd`, keeping a single cached ad
 * object. The placement id always comes from `AdIdProvider`; the key passed to `showAd` is used
 * only as the scene id and report key. Load outcomes reach callers through `loadCallback`, and
 * playback events through `playCallback`. `showAd` marks `showRequested`, so if the ad is not
 * ready yet, the next load success plays it. Closing the ad or a load error destroys the cached
 * ad, so every showing needs another `loadAd`.
 */
package cn.lanlelin.adunion.ads.interaction;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdIdProvider;
import cn.lanlelin.adunion.util.AdStatsReporter;

import com.czhj.sdk.common.models.AdStatus;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import loadcallback.LoadCallbackHolder;

import proxy.PlayListenerProxy;

/**
 * desc   : Tobid-插屏广告
 */
public class TobidInteractionAd implements HDInteractionAd{
    /**
     * Null until `obtainAd` creates it, and reset to null by `destroyAd`.
     */
    public WMInterstitialAd interstitialAd = null;
    /**
     * Holds the scene key from `showAd`, not the SDK placement id. It is used as the ad key in
     * reports and as the scene id for a deferred play.
     */
    public String placementId = null;
    /**
     * Held weakly so that a pending show does not keep the activity alive. If the activity is
     * collected, the deferred `playAd` receives null and cancels.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * True from `showAd` until `ad.show` is actually called. The load-success callback checks it
     * to play a show that had to wait.
     */
    public boolean showRequested = false;
    /**
     * Callbacks go through these holders. Their target is replaced on each `loadAd` or `showAd`
     * and cleared in `destroy`.
     */
    public final LoadCallbackHolder loadCallback = new LoadCallbackHolder();
    public final PlayListenerProxy playCallback = new PlayListenerProxy();

    public TobidInteractionAd(){}
    
    @Override
    public void loadAd(final Activity activity, final String adKey, FenvinorInterstitialAd.LoadDelegate delegate){
        loadCallback.setDelegate(delegate);
        // Each early failure reports code -1 with a message through `loadCallback` and returns
        // without touching the SDK.
        if(activity == null){
            String msg = "loadAd error activity is null";
            logDebug(msg);
            loadCallback.onLoadFailed(-1,msg);
            return;
        }
        final String adId = AdIdProvider.getAdId();
        if(TextUtils.isEmpty(adId)){
            String msg = "loadAd error adId is null or empty";
            logDebug(msg);
            loadCallback.onLoadFailed(-1,msg);
            return;
        }
        logDebug("loadAd adId:"+adId);

        final WMInterstitialAd ad = obtainAd(activity,adId);
        // An ad that is already ready counts as a success immediately, with no new load and no
        // load-start report.
        if(ad.isReady()){
            logDebug("loadAd isReady");
            loadCallback.onLoadSuccess();
            return;
        }
        // While a load is in flight this returns silently. `obtainAd` has just set `adListener` on
        // that ad, so its outcome still arrives through `loadCallback`.
        if(ad.adOutStatus == AdStatus.AdStatusLoading){
            logDebug("loadAd canceled loading");
            return;
        }
        ad.loadAd();
        
        AdStatsReporter.reportLoadStart(AdStatsReporter.newBuilder()
            .setAdType(6).setAction(1).setPlacementId(adId));
    }

    @Override
    public void showAd(Activity activity, final String adKey,VideoPlayListener listener){
        playCallback.setListener(listener);
        if(activity == null){
            String msg = "show error activity is null";
            logDebug(msg);
            playCallback.onError(-1,msg);
            return;
        }
        if(TextUtils.isEmpty(adKey)){
            String msg = "show error adKey is null or empty";
            logDebug(msg);
            playCallback.onError(-1,msg);
            return;
        }
        // Uses whatever ad is cached. If it is not ready yet, `playAd` cancels and `showRequested`
        // stays true, so `onInterstitialAdLoadSuccess` plays it later.
        final WMInterstitialAd readyAd = interstitialAd;
        if(readyAd == null){
            String msg = "show error WMInterstitialAd is null";
            logDebug(msg);
            playCallback.onError(-1,msg);
            return;
        }
        logDebug("show adKey:"+adKey);
        this.activityRef = new WeakReference<>(activity);
        this.placementId = adKey;
        this.showRequested = true;
        playAd(activity,adKey,readyAd);
    }

    @Override
    public void destroy(){
        logDebug("destroy");
        destroyAd();
        activityRef.clear();
        placementId = null;
        showRequested = false;
        loadCallback.setDelegate(null);
        playCallback.setListener(null);
    }
    
    /**
     * `logInfo` writes through `AdLogger.logDebug` and `logDebug` writes through `AdLogger.log`.
     * Both prefix the message with this instance's `toString`.
     */
    public final void logInfo(String msg){
        AdLogger.logDebug(this+" "+msg);
    }
    public final void logDebug(String msg){
        AdLogger.log(this+" "+msg);
    }
    
    /**
     * Nulling the field makes the next `obtainAd` build a new ad object.
     */
    public final void destroyAd(){
        if(interstitialAd != null){
            logDebug("destroyAd");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
    
    /**
     * Throws on an empty id. It creates the ad with `AdConfig.oaid` when none is cached. If the
     * cached ad was built for another placement, it destroys that ad and recurses once; the inner
     * call finds the field null and creates a new one. `adListener` is re-attached on every call.
     */
    public final WMInterstitialAd obtainAd(Activity activity,String adId) {
        if(TextUtils.isEmpty(adId)){
            throw new IllegalArgumentException("adId is null or empty");
        }
        if(interstitialAd == null){
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(adId, AdConfig.oaid, null);
            interstitialAd = new WMInterstitialAd(activity,request);
            //设置广告源状态事件监听
            interstitialAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
                @Override
                public void onAdSourceLoadStart(AdInfo adInfo) {

                }
                @Override
                public void onAdSourceLoadSuccess(AdInfo adInfo) {

                }
                @Override
                public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error) {
                }
                @Override
                public void onAdSourceBiddingStart(AdInfo adInfo) {
                    AdLogger.logInfo("TobidInteractionAd -> onAdSourceBiddingStart -> adInfo:" + adInfo);
                }
                @Override
                public void onAdSourceBiddingSuccess(AdInfo adInfo) {
                    AdvertHttpBusiness.reportAdAction(activity, adInfo, 1);
                    AdLogger.logInfo("TobidInteractionAd -> onAdSourceBiddingSuccess -> adInfo:" + adInfo);
                }
                @Override
                public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error) {
                    AdvertHttpBusiness.reportAdShow(activity, adInfo);
                    AdLogger.logInfo("TobidInteractionAd -> onAdSourceBiddingFailed -> adInfo:" + adInfo + ",errorMessage:" + error);
                }
            });
        } else {
            //当前广告请求的 PlacementId
            String oldPlacementId = interstitialAd.getRequest().getPlacementId();
            if(!adId.equals(oldPlacementId)){
                destroyAd();
                return obtainAd(activity,adId);
            }
        }
        interstitialAd.setInterstitialAdListener(adListener);
        return interstitialAd;
    }
    
    /**
     * Returns the first non-null valid cached `AdInfo` whose placement id equals `adId`. It
     * returns null for an empty id, when no ad exists, or when nothing matches.
     */
    public final AdInfo findValidAdInfo(String adId){
        if(TextUtils.isEmpty(adId)){
            return null;
        }
        if(interstitialAd == null){
            return null;
        }
        List<AdInfo> adInfos = interstitialAd.checkValidAdCaches();
        if(adInfos != null && !adInfos.isEmpty()){
            for(AdInfo adInfo : adInfos){
                if(adInfo == null){
                    continue;
                }
                String placementId = adInfo.getPlacementId();
                if(adId.equals(placementId)){
                    return adInfo;
                }
            }
        }
        return null;
    }

    /**
     * Every guard returns without clearing `showRequested`, so a later load success can still
     * retry the show. The flag is cleared only once `ad.show` has been called with the scene id
     * option.
     */
    public final void playAd(Activity activity,String adKey,WMInterstitialAd ad){
        if(activity == null){
            logDebug("playAd canceled activity is null");
            return;
        }
        if(activity.isFinishing()){
            logDebug("playAd canceled activity is finishing");
            return;
        }
        if(TextUtils.isEmpty(adKey)){
            logDebug("playAd canceled adKey is null or empty");
            return;
        }
        if(ad == null){
            logDebug("playAd canceled WMInterstitialAd == null");
            return;
        }
        if(!ad.isReady()){
            logDebug("playAd canceled !ad.isReady()");
            return;
        }
        logDebug("playAd");
        HashMap<String, String> option = new HashMap<>();
        option.put("scene_id", adKey);
        ad.show(activity,option);
        showRequested = false;
    }

    public final WMInterstitialAdListener adListener = new WMInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            // Looks up the cached `AdInfo` so that the success report can carry its details;
            // `playAdInfo` may be null.
            AdInfo playAdInfo = findValidAdInfo(placementId);
            logInfo("onInterstitialAdLoadSuccess placementId:"+placementId
                +"|mShowVideoRequested:"+showRequested
                +"|adInfo:"+playAdInfo);
            loadCallback.onLoadSuccess();
            // This is the deferred show. It runs only if `showAd` was called but could not play,
            // and it reuses the stored activity and scene key.
            if(showRequested){
                playAd(activityRef.get(),TobidInteractionAd.this.placementId,interstitialAd);
            }
            AdStatsReporter.reportLoadSuccess(AdStatsReporter.fromAdInfo(playAdInfo)
                .setAdType(6).setAction(6)
                .setPlacementId(placementId)
                .setAdKey(TobidInteractionAd.this.placementId));
        }
        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            logInfo("onInterstitialAdPlayStart adInfo:"+adInfo);
            HashMap<String,Object> eventMap = new HashMap<>();
            // The ecpm taken from `adInfo` is passed to the listener as the only entry of the
            // event map.
            eventMap.put("ecpm", AdStatsReporter.getEcpm(adInfo));
            playCallback.onAdShow(eventMap);
            AdStatsReporter.reportPlayStart(AdStatsReporter.fromAdInfo(adInfo)
                .setAdType(6).setAction(3)
                .setAdKey(placementId));
        }
        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            logInfo("onInterstitialAdPlayEnd adInfo:"+adInfo);
        }
        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            logInfo("onInterstitialAdClicked adInfo:"+adInfo);
            playCallback.onAdClick();
            AdStatsReporter.reportClick(AdStatsReporter.fromAdInfo(adInfo)
                .setAdType(6).setAction(4)
                .setAdKey(placementId));
        }
        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            logInfo("onInterstitialAdClosed adInfo:"+adInfo);
            // The ad is destroyed on close, so the next `showAd` without a fresh `loadAd` fails
            // with "WMInterstitialAd is null".
            destroyAd();
            playCallback.onAdClose();
        }
        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
            String errorInfo = windMillError.getErrorCode()+"|"+windMillError.getMessage();
            logInfo("onInterstitialAdLoadError placementId:"+placementId+" "+errorInfo);
            // The ad is destroyed before the failure is reported, so the next `loadAd` builds a
            // new ad object.
            destroyAd();
            loadCallback.onLoadFailed(windMillError.getErrorCode(),windMillError.getMessage());
            AdStatsReporter.reportLoadFailed(AdStatsReporter.newBuilder()
                .setAdType(6).setAction(7)
                .setPlacementId(placementId)
                .setAdKey(TobidInteractionAd.this.placementId)
                .setErrorMessage(errorInfo));
        }
        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
            String errorInfo = windMillError.getErrorCode()+"|"+windMillError.getMessage();
            logInfo("onInterstitialAdPlayError placementId:"+placementId+" "+errorInfo);
            // Only the listener is told; the ad is not destroyed on a play error.
            playCallback.onError(windMillError.getErrorCode(),windMillError.getMessage());
        }
    };
}
