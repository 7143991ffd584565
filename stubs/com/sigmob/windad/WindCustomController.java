/*
 * Stand-in for the Sigmob SDK's WindCustomController (the privacy controls the app gives the SDK).
 */
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseAppList() {
        return true;
    }
}
