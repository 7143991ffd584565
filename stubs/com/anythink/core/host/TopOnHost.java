/*
 * Part of the TopOn (com.anythink) mediation host stand-in: the host itself, which the api classes
 * of the stand-in share. It keeps the SDK's start (app id, key, custom map), fills the loads of a
 * placement from the host's waterfall file, and shows the host's own plain ad (a solid box with the
 * word "Ad"). The waterfall is a JSON object, placement id -> list of entries
 * {"network", "network_firm_id", "adapter", "server_extras"}; the file is stubs/com/anythink/waterfall.json,
 * or the one named by the system property topon.waterfall. Every callback is posted on the main looper.
 */
package com.anythink.core.host;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class TopOnHost {

    public static final String WATERFALL_PROPERTY = "topon.waterfall";

    /** What a load of a placement ends with. */
    public interface LoadCallback {
        void onLoaded(ATAdInfo adInfo);

        void onFailed(AdError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Object> customMap = new HashMap<>();
    private static String appId;
    private static String appKey;
    private static Context appContext;

    private TopOnHost() {
    }

    public static synchronized void start(Context context, String id, String key) {
        appId = id;
        appKey = key;
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static synchronized boolean isStarted() {
        return appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
    }

    public static synchronized String appId() {
        return appId;
    }

    public static synchronized Map<String, Object> customMap() {
        return new HashMap<>(customMap);
    }

    public static synchronized void setCustomMap(Map<String, Object> map) {
        customMap.clear();
        if (map != null) customMap.putAll(map);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * Loads the placement from its waterfall: the first entry fills it, through its custom adapter
     * when it names one (run with the ad object's context, else the app's); none gives the host's
     * load error.
     */
    public static void load(final Context context, final String placementId, final Map<String, Object> localExtra, final LoadCallback callback) {
        post(() -> {
            if (!isStarted()) {
                callback.onFailed(new AdError("2002", "SDK not initialised: ATSDK.init has no app id or app key"));
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                callback.onFailed(new AdError("3001", "placement id is empty"));
                return;
            }
            JSONArray entries;
            try {
                entries = waterfall().optJSONArray(placementId);
            } catch (Exception e) {
                callback.onFailed(new AdError("4000", "waterfall can't be read: " + e.getMessage()));
                return;
            }
            if (entries == null || entries.length() == 0) {
                callback.onFailed(new AdError("4001", "No fill: placement " + placementId + " has no waterfall entry"));
                return;
            }
            JSONObject entry = entries.optJSONObject(0);
            if (!entry.optString("adapter").isEmpty()) {
                CustomAdapterHost.load(context != null ? context : appContext, placementId, entry, localExtra, callback);
                return;
            }
            callback.onLoaded(new ATAdInfo(placementId, entry, localExtra));
        });
    }

    private static JSONObject waterfall() throws Exception {
        String path = System.getProperty(WATERFALL_PROPERTY, "stubs/com/anythink/waterfall.json");
        return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    /** The host's own plain ad: a solid box with the word "Ad"; a click on it runs onClick. */
    public static View plainAd(Context context, String network, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad · " + network);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Shows a full-screen plain ad over the activity, runs the events in order, then takes it away. */
    public static void showFullScreen(Activity activity, ATAdInfo adInfo, Runnable... events) {
        final View view = plainAd(activity, adInfo.getNetworkName(), null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Runnable event : events) {
            post(event);
        }
        post(() -> {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        });
    }
}
