/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, served by no registry here). This machine has
 * no vendor ID service, so the stand-in plays one: the device's OAID is a random id made once per
 * app data (as the vendor service resets it) and kept in the app's preferences.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /** Answers the listener on the calling thread; returns 0, the SDK's success code. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String id = oaid;
        listener.onSupport(true, () -> isGetOAID ? id : null);
        return 0;
    }
}
