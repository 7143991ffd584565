/*
 * Stand-in for the com.velrilio.sdk mediation host: what its splash, interstitial, reward and
 * native ads share. A load runs the placement's waterfall (WMWaterfall) on the main looper: the ad
 * sources bid, the highest price wins and is filled by the host's own plain ad, or by the custom
 * adapter that the source names (custom/WMCustomAdapterLoader), which then plays it. A show puts that
 * plain ad (a solid box with the word "Ad"; a tap is a click) into the container, or over the
 * activity, and ends it after PLAY_MILLIS. Part of the host stand-in.
 */
package com.velrilio.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.czhj.sdk.common.models.AdStatus;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomAdapterLoader;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class WMBaseAd {
    /** How long a shown ad plays before it ends (the splash countdown, the video's length). */
    public static final long PLAY_MILLIS = 5000;

    public AdStatus adOutStatus = AdStatus.AdStatusNone;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final WMAdRequest request;
    private WMAdSourceStatusListener sourceStatusListener;
    private AdInfo readyAd;
    private final Context context;
    /** The custom adapter that filled the ready ad, or null when the host's plain ad did. */
    protected WMCustomAdapter readyAdapter;
    private int loadCount;

    protected WMBaseAd(WMAdRequest request) {
        this(request, null);
    }

    protected WMBaseAd(WMAdRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    /** Whether a custom adapter may fill this kind of ad. */
    protected boolean accepts(WMCustomAdapter adapter) {
        return false;
    }

    /** The container that a custom splash adapter loads into. */
    protected ViewGroup loadContainer() {
        return null;
    }

    /** Events of one shown ad. */
    protected interface PlayEvents {
        void onShow(AdInfo ad);

        void onClick(AdInfo ad);

        void onEnd(AdInfo ad);
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    public WMAdRequest getRequest() {
        return request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public boolean isReady() {
        return readyAd != null && (readyAdapter == null || readyAdapter.isReady());
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> caches = new ArrayList<>();
        if (readyAd != null) {
            caches.add(readyAd);
        }
        return caches;
    }

    /** Drops the ready ad and every callback still pending. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadCount++;
        dropAdapter();
        readyAd = null;
        adOutStatus = AdStatus.AdStatusNone;
    }

    protected final void startLoad() {
        adOutStatus = AdStatus.AdStatusLoading;
        readyAd = null;
        dropAdapter();
        final int load = ++loadCount;
        final String placementId = request.getPlacementId();
        handler.post(() -> {
            if (!WindMillAd.sharedAds().isStarted()) {
                finishLoad(placementId, null, WindMillError.ERROR_NOT_INIT);
            } else if (TextUtils.isEmpty(placementId)) {
                finishLoad(placementId, null, WindMillError.ERROR_PLACEMENT_ID_EMPTY);
            } else {
                runWaterfall(placementId, load);
            }
        });
    }

    private void finishLoad(String placementId, AdInfo winner, WindMillError error) {
        readyAd = winner;
        if (winner == null) {
            adOutStatus = AdStatus.AdStatusNone;
            onLoadError(error, placementId);
        } else {
            adOutStatus = AdStatus.AdStatusReady;
            onLoadSuccess(placementId);
        }
    }

    private void dropAdapter() {
        if (readyAdapter != null) {
            readyAdapter.destroyAd();
            readyAdapter = null;
        }
    }

    /** Bids the host's sources at once and the custom adapters' sources once they have loaded. */
    private void runWaterfall(final String placementId, final int load) {
        final List<AdInfo> bidders = new ArrayList<>();
        final Map<AdInfo, WMCustomAdapter> adapters = new HashMap<>();
        final WMAdapterError[] lastError = {null};
        final int[] pending = {1};
        final Runnable oneDone = () -> {
            if (--pending[0] == 0 && load == loadCount) {
                decide(placementId, bidders, adapters, lastError[0]);
            }
        };
        for (WMWaterfall.Source source : WMWaterfall.sources(placementId)) {
            final AdInfo info = new AdInfo(placementId, source.networkId, source.networkPlacementId, source.price);
            if (source.adapter == null) {
                status(l -> l.onAdSourceBiddingStart(info));
                bidders.add(info);
                continue;
            }
            pending[0]++;
            status(l -> l.onAdSourceLoadStart(info));
            WMCustomAdapterLoader.load(context, source, request.getUserId(), request.getOptions(), info, loadContainer(),
                    this::accepts, (adapter, price, error) -> {
                        if (load != loadCount) {
                            if (adapter != null) {
                                adapter.destroyAd();
                            }
                            return;
                        }
                        if (adapter != null) {
                            AdInfo priced = new AdInfo(placementId, source.networkId, source.networkPlacementId, price);
                            adapters.put(priced, adapter);
                            bidders.add(priced);
                            status(l -> l.onAdSourceLoadSuccess(priced));
                        } else {
                            lastError[0] = error;
                            status(l -> l.onAdSourceLoadFailed(info, error));
                        }
                        oneDone.run();
                    });
        }
        oneDone.run();
    }

    private void decide(String placementId, List<AdInfo> bidders, Map<AdInfo, WMCustomAdapter> adapters, WMAdapterError lastError) {
        AdInfo winner = null;
        for (AdInfo info : bidders) {
            if (winner == null || price(info) > price(winner)) {
                winner = info;
            }
        }
        for (final AdInfo info : bidders) {
            if (info == winner) {
                status(l -> l.onAdSourceBiddingSuccess(info));
            } else {
                final String lost = "lost the bid at " + info.geteCPM();
                status(l -> l.onAdSourceBiddingFailed(info, new WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), lost)));
            }
        }
        for (Map.Entry<AdInfo, WMCustomAdapter> entry : adapters.entrySet()) {
            WMCustomAdapter adapter = entry.getValue();
            if (adapter.getBiddingType() == 1) {
                adapter.notifyBiddingResult(entry.getKey() == winner, winner.geteCPM(), new HashMap<>());
            }
            if (entry.getKey() != winner) {
                adapter.destroyAd();
            }
        }
        readyAdapter = adapters.get(winner);
        if (winner != null && readyAdapter == null) {
            final AdInfo won = winner;
            status(l -> l.onAdSourceLoadStart(won));
            status(l -> l.onAdSourceLoadSuccess(won));
        }
        WindMillError error = WindMillError.ERROR_AD_NO_FILL;
        if (winner == null && lastError != null) {
            // The app hears the failed ad source's own message.
            error = WindMillError.ERROR_AD_ADAPTER_LOAD;
            error.setMessage(lastError.getMessage());
        }
        finishLoad(placementId, winner, error);
    }

    private static double price(AdInfo info) {
        try {
            return Double.parseDouble(info.geteCPM());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void status(Consumer<WMAdSourceStatusListener> event) {
        if (sourceStatusListener != null) {
            event.accept(sourceStatusListener);
        }
    }

    /** Hands the ready ad to one show; null when none is ready. */
    protected final AdInfo takeReadyAd() {
        AdInfo ad = readyAd;
        readyAd = null;
        if (ad != null) {
            adOutStatus = AdStatus.AdStatusPlaying;
        }
        return ad;
    }

    /** The host's own plain ad view: a solid box with the word "Ad". */
    public static TextView plainAdView(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3949AB);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Plays the ad in the container, or over the whole activity when the container is null. */
    protected final void play(Activity activity, ViewGroup container, final AdInfo ad, final PlayEvents events) {
        final View view = plainAdView(activity, v -> events.onClick(ad));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (container != null) {
            container.addView(view, params);
        } else {
            activity.addContentView(view, params);
        }
        handler.post(() -> events.onShow(ad));
        handler.postDelayed(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adOutStatus = AdStatus.AdStatusNone;
            events.onEnd(ad);
        }, PLAY_MILLIS);
    }
}
