/*
 * Stand-in for the Pangle SDK's TTCustomController (the privacy controls the app gives the SDK).
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
