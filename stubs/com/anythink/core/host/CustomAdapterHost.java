/*
 * Part of the TopOn (com.anythink) mediation host stand-in: the path by which the host runs a custom
 * adapter. For a waterfall entry that names an adapter class, it creates the class by name, has the
 * network's init manager (the entry's "init_manager", an ATInitMediation with a static getInstance)
 * start once, then runs the adapter's load, or its C2S bid for an entry with "bidding": true, with the
 * entry's server extras, and turns what the adapter reports into the placement's load result. A bid
 * answers through the bidding listener alone: the adapter has no load listener then.
 */
package com.anythink.core.host;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class CustomAdapterHost {

    private static final Set<String> startedInitManagers = new HashSet<>();

    private CustomAdapterHost() {
    }

    static void load(final Context context, final String placementId, final JSONObject entry, final Map<String, Object> localExtra, final TopOnHost.LoadCallback callback) {
        final String className = entry.optString("adapter");
        final ATBaseAdAdapter adapter;
        try {
            adapter = (ATBaseAdAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            callback.onFailed(new AdError("4002", "custom adapter " + className + " can't be created: " + e));
            return;
        }
        final Map<String, Object> serverExtra = toMap(entry.optJSONObject("server_extras"));
        final Map<String, Object> local = localExtra != null ? new HashMap<>(localExtra) : new HashMap<String, Object>();
        final boolean[] done = new boolean[1];
        final ATCustomLoadListener loadListener = new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... baseAds) {
                if (done[0]) return;
                done[0] = true;
                callback.onLoaded(new CustomAdInfo(placementId, entry, localExtra, adapter, baseAds, -1));
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                if (done[0]) return;
                done[0] = true;
                callback.onFailed(new AdError(errorCode, errorMsg));
            }
        };
        final Runnable run = () -> {
            if (!entry.optBoolean("bidding")) {
                adapter.mLoadListener = loadListener;
                adapter.loadCustomNetworkAd(context, serverExtra, local);
                return;
            }
            adapter.mBiddingListener = new ATBiddingListener() {
                @Override
                public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd) {
                    onC2SBid(result, baseAd != null ? new BaseAd[]{baseAd} : new BaseAd[0]);
                }

                @Override
                public void onC2SBidResult(ATBiddingResult result) {
                    onC2SBid(result, new BaseAd[0]);
                }

                private void onC2SBid(ATBiddingResult result, BaseAd[] baseAds) {
                    if (done[0]) return;
                    done[0] = true;
                    if (result.isSuccess) {
                        callback.onLoaded(new CustomAdInfo(placementId, entry, localExtra, adapter, baseAds, result.price / 100));
                    } else {
                        callback.onFailed(new AdError("4005", "bid failed: " + result.errorMsg));
                    }
                }
            };
            if (!adapter.startBiddingRequest(context, serverExtra, local, adapter.mBiddingListener)) {
                loadListener.onAdLoadError("4005", "custom adapter " + className + " does not bid");
            }
        };
        startInitManager(context, entry.optString("init_manager"), serverExtra, run, callback);
    }

    /** Starts the network's init manager once, then runs the load; without one, runs it at once. */
    private static void startInitManager(Context context, final String className, Map<String, Object> serverExtra, final Runnable load, final TopOnHost.LoadCallback callback) {
        if (className.isEmpty() || startedInitManagers.contains(className)) {
            load.run();
            return;
        }
        try {
            ATInitMediation initManager = (ATInitMediation) Class.forName(className).getMethod("getInstance").invoke(null);
            initManager.initSDK(context, serverExtra, new MediationInitCallback() {
                @Override
                public void onSuccess() {
                    startedInitManagers.add(className);
                    load.run();
                }

                @Override
                public void onFail(String errorMsg) {
                    callback.onFailed(new AdError("4006", errorMsg));
                }
            });
        } catch (Exception | LinkageError e) {
            callback.onFailed(new AdError("4006", "init manager " + className + " can't be started: " + e));
        }
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
