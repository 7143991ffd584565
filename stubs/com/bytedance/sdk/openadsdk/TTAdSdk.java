/*
 * Stand-in for the Pangle SDK's TTAdSdk: the entry that hands out the ad manager. The plain
 * stand-in needs no start, so the manager is there at once.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
