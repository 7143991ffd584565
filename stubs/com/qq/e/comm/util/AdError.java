/*
 * Stand-in for the GDT (com.qq.e) SDK's AdError: the code and message of a failed load.
 */
package com.qq.e.comm.util;

public class AdError {
    /** The stand-in's code for a load without a placement id. */
    public static final int EMPTY_POS_ID = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
