/*
 * Stand-in for the com.velrilio.sdk mediation host: the base of a custom network's init proxy,
 * which the host creates by class name and initialises once (see custom/WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    /** Told once of the proxy's init result. */
    interface InitListener {
        void onInit(boolean success, int code, String message);
    }

    private InitListener initListener;

    void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public abstract void initializeADN(Context context, Map<String, Object> initInfo);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public int getAdapterSdkVersion() {
        return 0;
    }

    public final void callInitSuccess() {
        report(true, 0, null);
    }

    public final void callInitFail(int code, String message) {
        report(false, code, message);
    }

    private void report(boolean success, int code, String message) {
        InitListener listener = initListener;
        initListener = null;
        if (listener != null) {
            listener.onInit(success, code, message);
        }
    }
}
