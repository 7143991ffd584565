/*
 * Stand-in for the Pangle SDK's TTAdManager: creates the loaders. The plain ads need no
 * permission, so the permission request asks for nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
