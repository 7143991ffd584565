/*
 * Stand-in for the com.velrilio.sdk mediation host's WindMillError: the error that a failed load or
 * show hands to the app's listener. Part of the host stand-in (see WindMillAd).
 */
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_NOT_INIT(600000, "the host is not started (WindMillAd.startWithAppId)"),
    ERROR_PLACEMENT_ID_EMPTY(600001, "placement id is empty"),
    ERROR_AD_NO_FILL(600002, "no ad source in the waterfall for this placement"),
    ERROR_AD_NOT_READY(600003, "ad is not ready"),
    ERROR_AD_ADAPTER_LOAD(600004, "ad source failed to load"),
    ERROR_AD_ADAPTER_PLAY(600005, "ad source failed to play"),
    ERROR_AD_PLAY(600006, "ad failed to play");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
