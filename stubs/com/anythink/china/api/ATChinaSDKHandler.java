/*
 * Stand-in for TopOn's (com.anythink) ATChinaSDKHandler, part of the TopOn mediation host stand-in.
 */
package com.anythink.china.api;

import android.app.Activity;

import com.anythink.dlopt.api.ATApkManager;

public class ATChinaSDKHandler {

    public static ATApkManager getATApkManager(Activity activity) {
        return new ATApkManager();
    }
}
