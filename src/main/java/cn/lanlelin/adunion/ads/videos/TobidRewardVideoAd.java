/*
 * Wraps a `WMRewardAd` so callers can preload and then show a reward video through the `HDVideoAd`
 * interface. `preloadVideo` resolves the placement, app id and account values, then gets an ad
 * from `createRewardAd` and starts loading it unless it is already ready or loading. `showVideo`
 * stores the activity, key and a pending-show flag and calls `playAd`; if the ad is not ready yet,
 * `onVideoAdLoadSuccess` calls `playAd` again once loading finishes. The shared
 * `_rewardAdListener` forwards SDK events to the two listener proxies and to `AdStatsReporter`,
 * and stores the reward through `_rewardHandler`; the close handler checks that reward. A load
 * error and a close both release the ad, so the next preload builds a new one.
 */
package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.data.reward.AdRewardVideo;
import cn.lanlelin.adunion.export.FSAdUserInfo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdPrivacyUtil;
import cn.lanlelin.adunion.util.AdStatsReporter;
import cn.lanlelin.adunion.util.AdIdProvider;

import com.czhj.sdk.common.models.AdStatus;
import com.sd.lib.service.ServiceRegistry;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import proxy.PlayListenerProxy;
import proxy.PreLoadListenerProxy;
import reward.RewardRecorder;

public class TobidRewardVideoAd implements HDVideoAd {
    /**
     * A random id made once per instance and sent as the "uuid" extra parameter of every ad
     * request this object creates.
     */
    public final String uuid = UUID.randomUUID().toString();

    public final String adId;
    public final int adType;
    /**
     * Chosen by `adType`. `onVideoRewarded` writes the reward into it, and `onVideoAdClosed` reads
     * it back to decide between confirming the reward and reporting an error.
     */
    public final RewardRecorder _rewardHandler;

    /**
     * The single live ad. It is null until `createRewardAd` runs and is set back to null by
     * `releaseAd` on destroy, on load error and on close.
     */
    public WMRewardAd _rewardAd = null;
    public String _adKey = null;
    /**
     * Weak, so keeping the activity for a deferred show does not keep it in memory. It starts
     * empty, so `get()` returns null until `showVideo` replaces it.
     */
    public WeakReference<Activity> _activityRef = new WeakReference<>(null);
    /**
     * Set by `showVideo` and cleared by `playAd` right after `show`. While it is true, a load
     * success replays `playAd`.
     */
    public boolean _showVideo = false;

    /**
     * Looked up once at construction; it supplies the account code and account id that
     * `preloadVideo` requires.
     */
    public final FSAdUserInfo _adUserInfo = ServiceRegistry.get(FSAdUserInfo.class);
    /**
     * Each proxy holds the latest listener given to `preloadVideo` or `showVideo`. Ad callbacks go
     * through the proxy, so a callback that arrives late reaches whichever listener is current at
     * that time.
     */
    public final PreLoadListenerProxy _preLoadProxy = new PreLoadListenerProxy();
    public final PlayListenerProxy _playProxy = new PlayListenerProxy();

    /**
     * Uses reward type 1 by default.
     */
    public TobidRewardVideoAd(String adId) {
        this(1, adId);
    }

    public TobidRewardVideoAd(int adType, String adId) {
        this.adType = adType;
        this.adId = adId;
        this._rewardHandler = RewardRecorder.forType(adType);
    }

    @Override
    public void destory() {
        logInfo("destroy");
        releaseAd();
        _activityRef.clear();
        _adKey = null;
        _showVideo = false;
        _preLoadProxy.setListener(null);
        _playProxy.setListener(null);
    }

    public final void logDebug(String msg) {
        // Prefixes the message with this object's `toString()` so log lines from different
        // instances can be told apart.
        AdLogger.logDebug(this + " " + msg);
    }

    public final void logInfo(String msg) {
        AdLogger.logInfo(this + " " + msg);
    }

    /**
     * Returns the first non-null entry in the ad's valid caches whose placement id equals
     * `placementId`. It returns null for an empty id, when no ad exists, when there are no caches,
     * or when nothing matches.
     */
    public final AdInfo findCachedAdInfo(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        final WMRewardAd ad = _rewardAd;
        if (ad == null) {
            return null;
        }

        final List<AdInfo> list = ad.checkValidAdCaches();
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (AdInfo item : list) {
            if (item == null) {
                continue;
            }
            if (placementId.equals(item.getPlacementId())) {
                return item;
            }
        }
        return null;
    }

    public final void releaseAd() {
        // Safe to call repeatedly: once `_rewardAd` is null it returns at once.
        final WMRewardAd ad = _rewardAd;
        if (ad == null) {
            return;
        }
        logInfo("destroyAd");
        ad.destroy();
        _rewardAd = null;
    }

    public final void playAd(Activity activity, String adKey, WMRewardAd ad) {
        // Every guard only logs and returns without notifying a listener, so a not-yet-ready ad
        // can be shown later from `onVideoAdLoadSuccess`.
        if (activity == null) {
            logInfo("playAd canceled activity is null");
            return;
        }

        if (activity.isFinishing()) {
            logInfo("playAd canceled activity is finishing");
            return;
        }

        if (TextUtils.isEmpty(adKey)) {
            logInfo("playAd canceled TextUtils.isEmpty(adKey)");
            return;
        }

        if (ad == null) {
            logInfo("playAd canceled WMRewardAd is null");
            return;
        }

        // An ad that is not ready leaves `_showVideo` true, which is what lets the load-success
        // callback retry.
        if (!ad.isReady()) {
            logInfo("playAd canceled !rewardAd.isReady()");
            return;
        }

        logInfo("playAd");
        HashMap<String, String> options = new HashMap<>();
        options.put("scene_id", adKey);
        ad.show(activity, options);
        // Cleared after `show` so that a later load success does not show the ad a second time.
        _showVideo = false;
    }

    /**
     * Throws `IllegalArgumentException` for any empty argument. It reuses `_rewardAd` when that ad
     * has the same placement; otherwise it builds a new ad. The rewarded listener is attached
     * again on every call, including when the ad is reused.
     */
    public final WMRewardAd createRewardAd(final Activity activity, String adId, String middleAppId, String accountCode, String accountId) {
        if (TextUtils.isEmpty(adId)) {
            throw new IllegalArgumentException("adId is null or empty");
        }
        if (TextUtils.isEmpty(middleAppId)) {
            throw new IllegalArgumentException("middleAppId is null or empty");
        }
        if (TextUtils.isEmpty(accountCode)) {
            throw new IllegalArgumentException("accountCode is null or empty");
        }
        if (TextUtils.isEmpty(accountId)) {
            throw new IllegalArgumentException("accountId is null or empty");
        }

        WMRewardAd ad = _rewardAd;
        if (ad == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("accountCode", accountCode);
            map.put("accountId", accountId);
            map.put("middleAppId", middleAppId);
            map.put("uuid", uuid);

            final WMRewardAdRequest request = new WMRewardAdRequest(
                    adId,
                    accountCode,//user id
                    map//additionalParameters
            );
            ad = new WMRewardAd(activity, request);
            _rewardAd = ad;

            // The bidding callbacks send bid outcomes to `AdvertHttpBusiness` using the activity
            // captured at creation; the load-stage callbacks do nothing.
            ad.setAdSourceStatusListener(new WMAdSourceStatusListener() {
                @Override
                public void onAdSourceLoadStart(AdInfo adInfo) {
                }

                @Override
                public void onAdSourceLoadSuccess(AdInfo adInfo) {
                }

                @Override
                public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {
                }

                @Override
                public void onAdSourceBiddingStart(AdInfo adInfo) {
                    AdLogger.logDebug("TobidRewardVideoAd -> onAdSourceBiddingStart -> adInfo:" + adInfo);
                }

                @Override
                public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {
                    AdvertHttpBusiness.reportAdShow(activity, adInfo);
                    AdLogger.logDebug("TobidRewardVideoAd -> onAdSourceBiddingFailed -> adInfo:" + adInfo + "," + "errorMessage:" + wmAdapterError);
                }

                @Override
                public void onAdSourceBiddingSuccess(AdInfo adInfo) {
                    AdvertHttpBusiness.reportAdAction(activity, adInfo, 1);
                    AdLogger.logDebug("TobidRewardVideoAd -> onAdSourceBiddingSuccess -> adInfo:" + adInfo);
                }
            });

        } else if (!adId.equals(ad.getRequest().getPlacementId())) {
            releaseAd();
            return createRewardAd(activity, adId, middleAppId, accountCode, accountId);
        }

        ad.setRewardedAdListener(_rewardAdListener);
        return ad;
    }

    @Override
    public void preloadVideo(Activity activity, String adId, VideoPreLoadListener listener) {
        // The listener is installed before any check, so each early failure below reaches it as
        // error -1 with its message.
        _preLoadProxy.setListener(listener);

        if (activity == null) {
            String msg = "preloadVideo error activity is null";
            logInfo(msg);
            _preLoadProxy.notifyError(-1, msg);
            return;
        }

        // The placement comes from the constructor or the configuration, not from the caller
        adId = this.adId;
        if (TextUtils.isEmpty(adId)) {
            adId = AdIdProvider.getRewardAdId();
        }
        if (TextUtils.isEmpty(adId)) {
            String msg = "preloadVideo error adId is null or empty";
            logInfo(msg);
            _preLoadProxy.notifyError(-1, msg);
            return;
        }

        String middleAppId = AdConfig.appId;
        if (TextUtils.isEmpty(middleAppId)) {
            String msg = "preloadVideo error middleAppId is null or empty";
            logInfo(msg);
            _preLoadProxy.notifyError(-1, msg);
            return;
        }

        final String accountCode = _adUserInfo.getAccountCode();
        if (TextUtils.isEmpty(accountCode)) {
            String msg = "preloadVideo error accountCode is null or empty";
            logInfo(msg);
            _preLoadProxy.notifyError(-1, msg);
            return;
        }

        final String accountId = _adUserInfo.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            String msg = "preloadVideo error accountId is null or empty";
            logInfo(msg);
            _preLoadProxy.notifyError(-1, msg);
            return;
        }

        logInfo("preloadVideo adId:" + adId);
        // Cannot throw here, because all four arguments were checked as non-empty above.
        WMRewardAd ad = createRewardAd(activity, adId, middleAppId, accountCode, accountId);
        // An ad that is already loaded reports success at once, without another load.
        if (ad.isReady()) {
            logInfo("preloadVideo isReady");
            _preLoadProxy.notifySuccess();
            return;
        }

        // While a load is in progress it returns without notifying anyone; the pending load's
        // success or error callback reaches the listener that was just installed in the proxy.
        if (ad.adOutStatus == AdStatus.AdStatusLoading) {
            logInfo("preloadVideo canceled loading");
            return;
        }

        ad.loadAd();
        AdStatsReporter.reportLoadStart(AdStatsReporter.newBuilder().setAdType(5).setAction(1).setPlacementId(adId).setRewardType(adType));
    }

    /**
     * One listener object, attached to every ad that `createRewardAd` returns.
     */
    public final WMRewardAdListener _rewardAdListener = new WMRewardAdListener() {
        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            final AdInfo cachedAdInfo = findCachedAdInfo(placementId);
            logDebug("onVideoAdLoadSuccess placementId:" + placementId + "|mShowVideoRequested:" + _showVideo + "|adInfo:" + cachedAdInfo);

            _preLoadProxy.notifySuccess();

            // This is the deferred part of `showVideo`: it plays only when a show was requested
            // before loading finished.
            if (_showVideo) {
                playAd(_activityRef.get(), _adKey, _rewardAd);
            }

            // Records the loaded ad only when a matching cached entry exists.
            if (cachedAdInfo != null) {
                AdPrivacyUtil.recordLoadedAd(AdStatsReporter.buildAdSource(cachedAdInfo, 0), cachedAdInfo.getNetworkPlacementId(), placementId, AdStatsReporter.getEcpm(cachedAdInfo));
            }
            AdStatsReporter.reportLoadSuccess(AdStatsReporter.fromAdInfo(cachedAdInfo).setAdType(5).setAction(6).setPlacementId(placementId).setAdKey(_adKey).setRewardType(adType));
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillAdError, String placementId) {
            final String errorMsg = windMillAdError.getErrorCode() + "|" + windMillAdError.getMessage();
            logDebug("onVideoAdLoadError placementId:" + placementId + " " + errorMsg);

            // Dropping the failed ad makes the next `preloadVideo` build a fresh one instead of
            // reusing it.
            releaseAd();

            _preLoadProxy.notifyError(windMillAdError.getErrorCode(), windMillAdError.getMessage());
            AdStatsReporter.reportLoadFailed(
                    AdStatsReporter.newBuilder().setAdType(5).setAction(7).setPlacementId(placementId).setAdKey(_adKey).setErrorMessage(errorMsg).setRewardType(adType)
            );
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            logDebug("onVideoAdPlayStart adInfo:" + adInfo);

            // Passes the eCPM and network id of the ad being shown to the play listener.
            HashMap embed = new HashMap<>();
            embed.put("ecpm", AdStatsReporter.getEcpm(adInfo));
            embed.put("network_firm_id", adInfo.getNetworkId());
            _playProxy.onAdShow(embed);

            AdStatsReporter.reportPlayStart(AdStatsReporter.fromAdInfo(adInfo).setAdType(5).setAction(3).setAdKey(_adKey).setRewardType(adType));
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            logDebug("onVideoAdPlayEnd adInfo:" + adInfo);
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillAdError, String placementId) {
            final String errorMsg = windMillAdError.getErrorCode() + "|" + windMillAdError.getMessage();
            logDebug("onVideoAdPlayError placementId:" + placementId + " " + errorMsg);
            _playProxy.onError(windMillAdError.getErrorCode(), windMillAdError.getMessage());
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            logDebug("onVideoAdClicked adInfo:" + adInfo);

            _playProxy.onAdClick();

            AdStatsReporter.reportClick(AdStatsReporter.fromAdInfo(adInfo).setAdType(5).setAction(4).setAdKey(_adKey).setRewardType(adType));
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            // The reward is read before the ad is released, since it was stored by
            // `onVideoRewarded` during playback.
            final AdRewardVideo adRewardVideo = _rewardHandler.getRewardVideo();
            logDebug("onVideoAdClosed adReward:" + adRewardVideo + "|adInfo:" + adInfo);

            releaseAd();

            // When `AdConfig.clickEnabled` is false, the close is passed on as a plain close with
            // no reward check.
            if (!AdConfig.clickEnabled) {
                _playProxy.onAdClose();
                return;
            }

            // A close without a confirmed reward is reported as error 1114113 with the message "no
            // confirm reward", not as a close.
            if (adRewardVideo != null && adRewardVideo.isRewarded()) {
                _playProxy.onRewardConfirmed(adRewardVideo);
                AdStatsReporter.reportReward(AdStatsReporter.fromAdInfo(adInfo).setAdType(5).setAction(8).setAdKey(_adKey).setRewardType(adType));
            } else {
                String msg = "no confirm reward";
                _playProxy.onError(1114113, msg);
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            logDebug("onVideoRewarded rewardInfo:" + wmRewardInfo + " adInfo:" + adInfo);
            _rewardHandler.record(adInfo, wmRewardInfo);
            _playProxy.onRewardArrived();
        }
    };

    @Override
    public void showVideo(Activity activity, String adKey, String gear, VideoPlayListener listener) {
        _playProxy.setListener(listener);

        if (activity == null) {
            String msg = "showVideo error activity is null";
            logInfo(msg);
            _playProxy.onError(-1, msg);
            return;
        }

        if (TextUtils.isEmpty(adKey)) {
            String msg = "showVideo error adKey is null or empty";
            logInfo(msg);
            _playProxy.onError(-1, msg);
            return;
        }

        final WMRewardAd ad = _rewardAd;
        if (ad == null) {
            String msg = "showVideo error WMRewardAd is null";
            logInfo(msg);
            _playProxy.onError(-1, msg);
            return;
        }

        logInfo("showVideo adKey:" + adKey);
        _activityRef = new WeakReference<>(activity);
        _adKey = adKey;
        _showVideo = true;
        playAd(activity, adKey, ad);
    }
}
