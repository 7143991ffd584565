/*
 * Stand-in for the Kuaishou SDK's KsCustomController (the privacy controls the app gives the SDK).
 */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }
}
