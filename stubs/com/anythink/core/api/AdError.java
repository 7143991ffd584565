/*
 * Stand-in for TopOn's (com.anythink) AdError, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** An error with the network's own code and message, which this stand-in does not keep apart. */
    public AdError(String code, String desc, String platformCode, String platformMsg) {
        this(code, desc);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    /** The error as one text, the same as getFullErrorInfo. */
    public String printStackTrace() {
        return getFullErrorInfo();
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
