/*
 * Stand-in for the com.velrilio.sdk mediation host's waterfall (the dashboard's ad sources per
 * placement), read from stubs/com/velrilio/sdk/waterfall.json or from the file named by the system
 * property velrilio.waterfall: a JSON object from placement id to a list of ad sources, each
 * {"networkId": int, "networkPlacementId": "...", "price": "eCPM", "adapter": "custom adapter class"}; a
 * custom adapter's source may add "proxy" (its network's init proxy class), "custom_info" (an
 * object, handed on as JSON text), "extras" (more server extras), "biddingType" (1: the adapter
 * bids) and "nativeAdType" (0 self-render, 1 express).
 */
package com.velrilio.sdk.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class WMWaterfall {
    public static final String DEFAULT_FILE = "stubs/com/velrilio/sdk/waterfall.json";

    /** One ad source of a placement. */
    public static final class Source {
        public final int networkId;
        public final String networkPlacementId;
        public final String price;
        /** Class name of a custom adapter, or null when the host fills the source itself. */
        public final String adapter;
        public final String proxy;
        public final String customInfo;
        public final JSONObject extras;
        public final int biddingType;
        public final int nativeAdType;

        Source(JSONObject json) {
            proxy = json.isNull("proxy") ? null : json.optString("proxy");
            customInfo = json.isNull("custom_info") ? null : String.valueOf(json.opt("custom_info"));
            extras = json.optJSONObject("extras");
            biddingType = json.optInt("biddingType");
            nativeAdType = json.optInt("nativeAdType");
            networkId = json.optInt("networkId");
            networkPlacementId = json.optString("networkPlacementId");
            price = json.optString("price", "0");
            adapter = json.isNull("adapter") ? null : json.optString("adapter");
        }
    }

    private WMWaterfall() {
    }

    /** The ad sources of a placement, in the file's order; empty when the placement has none. */
    public static List<Source> sources(String placementId) {
        String file = System.getProperty("velrilio.waterfall", DEFAULT_FILE);
        List<Source> sources = new ArrayList<>();
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            JSONArray list = all.optJSONArray(placementId);
            for (int i = 0; list != null && i < list.length(); i++) {
                sources.add(new Source(list.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("waterfall file " + file, e);
        }
        return sources;
    }
}
