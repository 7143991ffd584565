package com.hdsdk.baselibrary.main;

import android.content.pm.ApplicationInfo;

import com.hdsdk.baselibrary.utils.ContextGetUtil;

/**
 * The SDK's build parameters. A release build is an app that is not debuggable.
 */
public class MainSDKParams {

    public static boolean isRelease() {
        return ContextGetUtil.mAppContext != null
                && (ContextGetUtil.mAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
