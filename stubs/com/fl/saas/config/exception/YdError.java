/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd): a load error. */
package com.fl.saas.config.exception;

public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
