/*
 * Stand-in for the com.velrilio.sdk mediation host: its custom-adapter path. For a waterfall source
 * that names an adapter class it initialises the source's network proxy once (waiting for
 * callInitSuccess or callInitFail; a failed init is tried again at the next load; a proxy with
 * other init info, such as another app id, is another network), creates the
 * adapter by name and runs its loadAd with the source's server extras (placementId, custom_info and
 * the source's extras). Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMWaterfall;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class WMCustomAdapterLoader {
    /** How long the host waits for an adapter's load result. */
    public static final long LOAD_TIMEOUT_MILLIS = 10000;

    /** The result of one source: the loaded adapter with its price, or the error. */
    public interface Done {
        void onDone(WMCustomAdapter adapter, String price, WMAdapterError error);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> INITIALISED = new HashSet<>();
    private static final Map<String, List<InitWaiter>> INITIALISING = new HashMap<>();

    private interface InitWaiter {
        void onInit(WMAdapterError error);
    }

    private WMCustomAdapterLoader() {
    }

    public static void load(Context context, WMWaterfall.Source source, String userId, Map<String, Object> options,
                            AdInfo info, ViewGroup container, Predicate<WMCustomAdapter> accepts, Done done) {
        final WMCustomAdapter adapter;
        try {
            adapter = (WMCustomAdapter) Class.forName(source.adapter).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            done.onDone(null, null, error("custom adapter " + source.adapter + ": " + e));
            return;
        }
        if (!accepts.test(adapter)) {
            done.onDone(null, null, error(source.adapter + " does not serve this ad type"));
            return;
        }
        initProxy(context, source, initError -> {
            if (initError != null) {
                done.onDone(null, null, initError);
            } else {
                loadAdapter(context, adapter, source, userId, options, info, container, done);
            }
        });
    }

    private static void initProxy(Context context, WMWaterfall.Source source, InitWaiter waiter) {
        String name = source.proxy;
        String key = name + "|" + source.customInfo;
        if (name == null || INITIALISED.contains(key)) {
            waiter.onInit(null);
            return;
        }
        List<InitWaiter> waiters = INITIALISING.get(key);
        if (waiters != null) {
            waiters.add(waiter);
            return;
        }
        waiters = new ArrayList<>();
        waiters.add(waiter);
        INITIALISING.put(key, waiters);
        try {
            WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) Class.forName(name).getDeclaredConstructor().newInstance();
            proxy.setInitListener((success, code, message) -> initDone(key, success ? null : new WMAdapterError(code, message)));
            Map<String, Object> initInfo = new HashMap<>();
            initInfo.put("custom_info", source.customInfo);
            initInfo.put("appId", source.customInfo == null ? null : new JSONObject(source.customInfo).optString("appId"));
            proxy.initializeADN(context.getApplicationContext(), initInfo);
        } catch (Throwable e) {
            initDone(key, error("init of " + name + ": " + e));
        }
    }

    private static void initDone(String key, WMAdapterError error) {
        List<InitWaiter> waiters = INITIALISING.remove(key);
        if (error == null) {
            INITIALISED.add(key);
        }
        if (waiters != null) {
            for (InitWaiter waiter : waiters) {
                waiter.onInit(error);
            }
        }
    }

    private static void loadAdapter(Context context, final WMCustomAdapter adapter, WMWaterfall.Source source, String userId,
                                    Map<String, Object> options, AdInfo info, ViewGroup container, Done done) {
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("placementId", source.networkPlacementId);
        serverExtra.put("custom_info", source.customInfo);
        if (source.extras != null) {
            for (Iterator<String> keys = source.extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                serverExtra.put(key, source.extras.opt(key));
            }
        }
        Map<String, Object> localExtra = options == null ? new HashMap<>() : new HashMap<>(options);
        final boolean[] finished = {false};
        final Runnable timeout = () -> finish(finished, done, null, null, error(source.adapter + " load timed out"));
        adapter.attach(new WMCustomAdapter.Events() {
            @Override
            public void onLoaded() {
                HANDLER.removeCallbacks(timeout);
                boolean bid = adapter.getBiddingType() == 1 && adapter.getBidPrice() != null;
                String price = bid ? adapter.getBidPrice().getPrice() : source.price;
                adapter.setAdInfo(new AdInfo(info.getPlacementId(), info.getNetworkId(), info.getNetworkPlacementId(), price));
                finish(finished, done, adapter, price, null);
            }

            @Override
            public void onLoadFailed(WMAdapterError error) {
                HANDLER.removeCallbacks(timeout);
                finish(finished, done, null, null, error);
            }
        }, source.biddingType, userId, info, serverExtra);
        if (adapter instanceof WMCustomNativeAdapter) {
            ((WMCustomNativeAdapter) adapter).setNativeAdType(source.nativeAdType);
        }
        HANDLER.postDelayed(timeout, LOAD_TIMEOUT_MILLIS);
        try {
            if (adapter instanceof WMCustomSplashAdapter) {
                ((WMCustomSplashAdapter) adapter).loadAd(context, container, localExtra, serverExtra);
            } else {
                adapter.loadAd(context, localExtra, serverExtra);
            }
        } catch (Throwable e) {
            HANDLER.removeCallbacks(timeout);
            finish(finished, done, null, null, error(source.adapter + ": " + e));
        }
    }

    private static void finish(boolean[] finished, Done done, WMCustomAdapter adapter, String price, WMAdapterError error) {
        if (!finished[0]) {
            finished[0] = true;
            done.onDone(adapter, price, error);
        }
    }

    private static WMAdapterError error(String message) {
        return new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message);
    }
}
