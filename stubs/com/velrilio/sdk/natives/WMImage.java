/*
 * Stand-in for the com.velrilio.sdk mediation host: one image of a native ad.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

public abstract class WMImage {
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getImageUrl();

    public abstract boolean isValid();
}
