/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.base;

import java.util.HashMap;
import java.util.Map;

/** The loaded ad behind a public ad object: its media extra info holds the price (a Long). */
public class AdImpl {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public AdImpl(long price) {
        mediaExtraInfo.put("price", price);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}
