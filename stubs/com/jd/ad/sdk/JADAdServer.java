/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the SDK's ad server.
 * It answers a slot from a JSON data file (stubs/com/jd/ad/sdk/jd_ads.json, or the file named by
 * the system property jd.data: slot id to {"price": cents, "materials": [...]}) on the main
 * looper.
 */
package com.jd.ad.sdk;

import adsdk.PlainAds;

import android.text.TextUtils;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.JADSlot;

import org.json.JSONObject;

public final class JADAdServer {
    public interface Answer {
        void onFill(JSONObject ad);

        void onFail(int code, String message);
    }

    private JADAdServer() {
    }

    /** Answers the slot on the main looper: the slot's entry in the data file, or a failure. */
    public static void request(final JADSlot slot, final Answer answer) {
        PlainAds.MAIN.post(() -> {
            JSONObject ad;
            try {
                ad = PlainAds.answer("jd.data", "stubs/com/jd/ad/sdk/jd_ads.json", String.valueOf(slot.getSlotID()));
            } catch (Exception e) {
                answer.onFail(50000, "ad server error: " + e.getMessage());
                return;
            }
            if (!JADYunSdk.isInitSuccess()) {
                answer.onFail(20000, "JAD SDK is not initialized");
            } else if (TextUtils.isEmpty(slot.getSlotID())) {
                answer.onFail(20001, "slot id is empty");
            } else if (ad == null) {
                answer.onFail(20002, "no ad for slot " + slot.getSlotID());
            } else {
                answer.onFill(ad);
            }
        });
    }
}
