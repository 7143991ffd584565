/*
 * Wraps a WMNativeAd so that one native banner placement can be preloaded and then shown in a
 * caller's container. Load and show outcomes go to two delegate holders and to AdStatsReporter.
 * preload creates or reuses the ad through ensureNativeAd. If data is already held it reports
 * loaded at once; otherwise it starts a load that loadListener answers. show builds a full-width
 * layout in the container, records the activity, layout and adKey, sets showVideoRequested and
 * calls playAd. When the data arrives later, onFeedAdLoad repeats playAd with the recorded values,
 * and destroy releases the ad and forgets all recorded state.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdIdProvider;
import cn.lanlelin.adunion.util.AdStatsReporter;
import cn.lanlelin.adunion.view.MatchWidthFrameLayout;

import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsupport.AdViewEventListener;
import adsupport.BannerDelegateHolder;
import adsupport.LoadDelegateHolder;

public class TobidNativeBannerAd implements HDBannerAd {
    /**
     * The single ad object shared by preload, show and the listeners. destroyAd sets it to null,
     * and ensureNativeAd recreates it when it is null or the placement id changes.
     */
    public WMNativeAd nativeAd = null;
    /**
     * Key passed to the last show call. onFeedAdLoad reuses it for a deferred playAd, and every
     * stats report carries it.
     */
    public String adKey = null;

    /**
     * Held weakly so that a pending show does not keep the activity or layout alive. If either has
     * been collected, playAd cancels.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public WeakReference<ViewGroup> containerRef = new WeakReference<>(null);
    /**
     * Set by show and cleared by playAd only after it renders. A load that finishes later
     * therefore renders only while a show is still waiting for it.
     */
    public boolean showVideoRequested = false;

    /**
     * Separate holders for the load and show delegates. Each preload or show call replaces its own
     * delegate, and destroy sets both to null.
     */
    public final LoadDelegateHolder loadHolder = new LoadDelegateHolder();
    public final BannerDelegateHolder showHolder = new BannerDelegateHolder();

    @Override
    public void preload(Activity activity, String adIdPositionName, BannerLoadDelegate delegate) {
        // The delegate is stored before the checks so that the early failures below also reach it.
        loadHolder.setDelegate(delegate);

        if (activity == null) {
            logInfo("preload error activity is null");
            loadHolder.notifyFailed(-1, "preload error activity is null");

            return;
        }

        // The placement id comes from AdIdProvider; adIdPositionName is not read.
        String adId = AdIdProvider.getBannerAdId();
        if (TextUtils.isEmpty(adId)) {
            logInfo("preload error adId is null or empty");
            loadHolder.notifyFailed(-1, "preload error adId is null or empty");

            return;
        }

        logInfo("preload adId:" + adId);

        WMNativeAd nativeAd = ensureNativeAd(activity, adId);

        // Data already held from an earlier load counts as ready. In that case no new request is
        // made and no load-start report is sent.
        List<WMNativeAdData> listData = nativeAd.getNativeADDataList();
        if (listData != null && !listData.isEmpty()) {
            logInfo("preload isReady");

            loadHolder.notifyLoaded();

            return;
        }

        // The result arrives later through loadListener, which calls notifyLoaded or notifyFailed
        // on loadHolder.
        nativeAd.loadAd(loadListener);

        AdStatsReporter.reportLoadStart(AdStatsReporter.newBuilder().setAdType(3).setAction(1).setPlacementId(adId));
    }

    @Override
    public void show(
            Activity activity,
            ViewGroup container,
            String adKey,
            UnionBanner.Delegate delegate) {
        // Stored first so that every failure path below reports through this delegate.
        showHolder.setDelegate(delegate);

        if (activity == null) {
            logInfo("show error activity is null");
            showHolder.onAdFailed("show error activity is null");

            return;
        }

        if (container == null) {
            logInfo("show error container is null");
            showHolder.onAdFailed("show error container is null");

            return;
        }

        if (TextUtils.isEmpty(adKey)) {
            logInfo("show error adKey is null or empty");
            showHolder.onAdFailed("show error adKey is null or empty");

            return;
        }

        WMNativeAd wmNativeAd = this.nativeAd;
        if (wmNativeAd == null) {
            logInfo("show error WMNativeAd is null");
            showHolder.onAdFailed("show error WMNativeAd is null");

            return;
        }

        // The container's previous children are replaced by a fresh layout that fills its width.
        // playAd draws into this layout, not into the container itself.
        MatchWidthFrameLayout adLayout = new MatchWidthFrameLayout(activity);
        container.removeAllViews();
        container.addView(
                adLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        logInfo("show adKey:" + adKey);

        // Recorded before playAd so that onFeedAdLoad can retry with them when the ad has no data
        // yet. If playAd cancels, showVideoRequested stays true.
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(adLayout);
        this.adKey = adKey;
        this.showVideoRequested = true;

        playAd(activity, adLayout, adKey, wmNativeAd);
    }

    @Override
    public void destroy() {
        logInfo("destroy");

        // Releasing the ad here means the next preload builds a new WMNativeAd through
        // ensureNativeAd.
        destroyAd();

        activityRef.clear();
        containerRef.clear();

        adKey = null;
        showVideoRequested = false;

        // Clearing both delegates stops later callbacks from reaching the previous callers.
        loadHolder.setDelegate(null);
        showHolder.setDelegate(null);
    }

    /**
     * Converts the screen width from pixels to dp, rounded to the nearest whole number. For
     * example, 1080 px at density 2.75 gives 392.7; adding 0.5 gives 393.2, which truncates to
     * 393.
     */
    public static int getScreenWidthDp(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;

        return (int) (widthPixels / density + 0.5f);
    }

    /**
     * One listener serves every load started by preload. The adKey parameter of each callback is
     * the placement id, while TobidNativeBannerAd.this.adKey is the key recorded by show.
     */
    public final WMNativeAd.NativeAdLoadListener loadListener = new WMNativeAd.NativeAdLoadListener() {
        @Override
        public void onError(WindMillError windMillError, String adKey) {
            String errorMsg =
                    "" + windMillError.getErrorCode() + "|" + windMillError.getMessage();

            logDebug("onError placementId:" + adKey + " " + errorMsg);

            // The failed ad is destroyed so that the next preload starts with a new WMNativeAd.
            destroyAd();

            loadHolder.notifyFailed(windMillError.getErrorCode(), windMillError.getMessage());

            AdStatsReporter.reportLoadFailed(
                    AdStatsReporter.newBuilder()
                            .setAdType(3)
                            .setAction(7)
                            .setPlacementId(adKey)
                            .setAdKey(TobidNativeBannerAd.this.adKey)
                            .setErrorMessage(errorMsg));
        }

        @Override
        public void onFeedAdLoad(final String adKey) {
            // Matches a valid cached AdInfo by placement id. The result is used for the log and to
            // seed the success report, and it may be null.
            AdInfo adInfo = findCachedAdInfo(adKey);

            logDebug(
                    "onFeedAdLoad placementId:"
                            + adKey
                            + "|mShowVideoRequested:"
                            + showVideoRequested
                            + "|adInfo:"
                            + adInfo);

            loadHolder.notifyLoaded();

            // A show that arrived before the data was loaded is completed here with the activity
            // and layout it recorded. If either has since been collected, playAd only logs and
            // cancels.
            if (showVideoRequested) {
                playAd(
                        activityRef.get(),
                        containerRef.get(),
                        TobidNativeBannerAd.this.adKey,
                        nativeAd);
            }

            AdStatsReporter.reportLoadSuccess(
                    AdStatsReporter.fromAdInfo(adInfo)
                            .setAdType(3)
                            .setAction(6)
                            .setPlacementId(adKey)
                            .setAdKey(TobidNativeBannerAd.this.adKey));
        }
    };

    /**
     * Attaches exposure, error and click callbacks plus a dislike callback to one data item.
     * playAd calls this before rendering, so the callbacks are in place when the view appears.
     */
    public final void bindInteraction(
            final Activity activity,
            final ViewGroup container,
            WMNativeAdData data) {
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADRenderSuccess(final AdInfo adInfo, View view, float width, float height) {
                logDebug("onADRenderSuccess width:" + width + " height:" + height + " adInfo:" + adInfo);
            }

            @Override
            public void onADExposed(AdInfo adInfo) {
                logDebug("onADExposed adInfo:" + adInfo);

                // Exposure, not render success, is what tells the show delegate that the ad is
                // present.
                showHolder.onAdPresent();

                AdStatsReporter.reportPlayStart(AdStatsReporter.fromAdInfo(adInfo).setAdType(3).setAction(3).setAdKey(TobidNativeBannerAd.this.adKey));
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                String errorMsg =
                        windMillError.getErrorCode() + "|" + windMillError.getMessage();

                logDebug("onADError:" + errorMsg + " adInfo:" + adInfo);

                // Here code and message are joined with a comma, whereas the log line uses a pipe.
                showHolder.onAdFailed(windMillError.getErrorCode() + "," + windMillError.getMessage());
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                logDebug("onADClicked adInfo:" + adInfo);

                AdStatsReporter.reportClick(
                        AdStatsReporter.fromAdInfo(adInfo)
                                .setAdType(3)
                                .setAction(4)
                                .setAdKey(TobidNativeBannerAd.this.adKey));
            }
        });

        data.setDislikeInteractionCallback(
                activity,
                new WMNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        logDebug("dislike onSelected position:" + position + " value:" + value + " enforce:" + enforce);

                        // Picking a dislike option empties the layout that playAd rendered into,
                        // which removes the ad from view.
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {
                        logDebug("dislike onCancel");
                    }

                    @Override
                    public void onShow() {
                        logDebug("dislike onShow");
                    }
                });
    }

    /**
     * Destroys each non-null data item and then the ad, and sets nativeAd to null. It does nothing
     * when no ad exists, so a second call has no further effect.
     */
    public final void destroyAd() {
        if (nativeAd != null) {
            logInfo("destroyAd");

            List<WMNativeAdData> listData = nativeAd.getNativeADDataList();
            if (listData != null) {
                for (WMNativeAdData data : listData) {
                    if (data != null) {
                        data.destroy();
                    }
                }
            }

            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Returns the kept ad when its request has the same placement id; otherwise it builds a new
     * one. The request carries the screen width in dp from getScreenWidthDp and AdConfig.userId.
     * An empty adId throws before anything is created.
     */
    public final WMNativeAd ensureNativeAd(Activity activity, String adId) {
        if (TextUtils.isEmpty(adId)) {
            throw new IllegalArgumentException("adId is null or empty");
        }

        WMNativeAd adObj = nativeAd;
        if (adObj == null) {
            Map<String, Object> options = new HashMap<>();

            options.put("ad_key_width", getScreenWidthDp(activity));
            options.put("ad_key_height", 0);

            WMNativeAdRequest adRequest =
                    new WMNativeAdRequest(adId, AdConfig.userId, 1, options);

            nativeAd = new WMNativeAd(activity, adRequest);
            // Only the three bidding callbacks act: all three log, and two of them also report
            // through AdvertHttpBusiness.
            nativeAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
                @Override
                public void onAdSourceLoadFailed(AdInfo adInfo, final WMAdapterError errorMsg) {
                }

                @Override
                public void onAdSourceLoadSuccess(AdInfo adInfo) {
                }

                @Override
                public void onAdSourceLoadStart(AdInfo adInfo) {
                }

                @Override
                public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError errorMsg) {
                    AdvertHttpBusiness.reportAdShow(activity, adInfo);
                    AdLogger.logDebug("TobidNativeBannerAd" + " -> onAdSourceBiddingFailed -> adInfo:" + adInfo + ",errorMessage:" + errorMsg);
                }

                @Override
                public void onAdSourceBiddingStart(AdInfo adInfo) {
                    AdLogger.logDebug("TobidNativeBannerAd" + " -> onAdSourceBiddingStart -> adInfo:" + adInfo);
                }

                @Override
                public void onAdSourceBiddingSuccess(AdInfo adInfo) {
                    AdvertHttpBusiness.reportAdAction(activity, adInfo, 1);
                    AdLogger.logDebug("TobidNativeBannerAd" + " -> onAdSourceBiddingSuccess -> adInfo:" + adInfo);
                }
            });

            return nativeAd;
        }

        // A different placement id means the kept ad belongs to another placement. It is
        // destroyed, and the recursive call then takes the null branch above and returns a fresh
        // ad.
        String prevAdId = adObj.getRequest().getPlacementId();
        if (!adId.equals(prevAdId)) {
            destroyAd();

            return ensureNativeAd(activity, adId);
        }

        return nativeAd;
    }

    // 获取有效缓存的 AdInfo
    public final AdInfo findCachedAdInfo(String adKey) {
        // Returns the first non-null valid cache entry whose placement id equals adKey. It returns
        // null when the key is empty, no ad exists, the cache list is empty, or nothing matches.
        if (TextUtils.isEmpty(adKey)) {
            return null;
        }
        WMNativeAd wmNativeAd = nativeAd;
        if (wmNativeAd == null) {
            return null;
        }
        List<AdInfo> cacheList = wmNativeAd.checkValidAdCaches();
        if (cacheList == null || cacheList.isEmpty()) {
            return null;
        }
        for (AdInfo item : cacheList) {
            if (item == null) {
                continue;
            }
            if (adKey.equals(item.getPlacementId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Renders the first loaded data item into container, then clears showVideoRequested. Express
     * ads are rendered directly; other ads go through a new WMNativeAdContainer. A missing input,
     * a finishing activity or an empty data list cancels with only a log line.
     */
    public final void playAd(
            Activity activity,
            ViewGroup container,
            String adKey,
            WMNativeAd wmNativeAd) {
        if (activity == null) {
            logInfo("playAd canceled activity is null");

            return;
        }

        if (activity.isFinishing()) {
            logInfo("playAd canceled activity is finishing");

            return;
        }

        if (container == null) {
            logInfo("playAd canceled container is null");

            return;
        }

        if (TextUtils.isEmpty(adKey)) {
            logInfo("playAd canceled adKey is null or empty");

            return;
        }

        if (wmNativeAd == null) {
            logInfo("playAd canceled WMNativeAd is null");

            return;
        }

        List<WMNativeAdData> listData = wmNativeAd.getNativeADDataList();
        if (listData == null || listData.isEmpty()) {
            logInfo("playAd canceled listData is null or empty");

            return;
        }

        // Only the first item is shown, even when the list holds more.
        WMNativeAdData nativeAdData = listData.get(0);

        bindInteraction(activity, container, nativeAdData);

        // Express ads supply their own view after render(). Other ads are connected to a
        // WMNativeAdContainer created here, with an AdViewEventListener.
        if (nativeAdData.isExpressAd()) {
            logInfo("playAd isExpressAd");

            nativeAdData.render();

            View nativeView = nativeAdData.getExpressAdView();

            // Both branches clear the layout before adding, so repeated playAd calls leave a
            // single ad view.
            container.removeAllViews();
            container.addView(nativeView);
        } else {
            logInfo("playAd native");

            WMNativeAdContainer nativeAdContainer = new WMNativeAdContainer(activity);

            nativeAdData.connectAdToView(
                    activity, nativeAdContainer, new AdViewEventListener());

            container.removeAllViews();
            container.addView(nativeAdContainer);
        }

        // Reached only after a view was added, so a later onFeedAdLoad will not render again.
        this.showVideoRequested = false;
    }

    /**
     * Prefixing each message with this tells apart log lines from different instances.
     */
    public final void logDebug(String message) {
        AdLogger.logDebug(this + " " + message);
    }

    public final void logInfo(String message) {
        AdLogger.logInfo(this + " " + message);
    }
}
