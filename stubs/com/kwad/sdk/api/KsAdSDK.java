/*
 * Stand-in for the Kuaishou SDK's KsAdSDK: hands out the load manager. The plain stand-in needs
 * no start, so the manager is there at once.
 */
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
