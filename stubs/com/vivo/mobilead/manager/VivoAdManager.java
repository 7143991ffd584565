/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import plainad.PlainAd;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /** Succeeds for a media id; an empty one fails. */
    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (PlainAd.isEmpty(config.getMediaId())) {
            PlainAd.post(() -> callback.failed(new VivoAdError(40001, "media id is empty")));
        } else {
            PlainAd.post(callback::suceess);
        }
    }
}
