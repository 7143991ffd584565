/*
 * Stand-in for TopOn's (com.anythink) ATSplashAdExtraInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {

    /** The splash ran to its end. */
    public static final int DISMISS_TYPE_TIMEOVER = 2;

    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
