/*
 * Stand-in for the com.velrilio.sdk mediation host's ad-source error (a failed bid or load of one
 * source). Part of the host stand-in.
 */
package com.velrilio.sdk.base;

public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{" + errorCode + "|" + message + "}";
    }
}
