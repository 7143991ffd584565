/*
 * Stand-in for the com.velrilio.sdk mediation host: the splash eye (the small window a splash may leave behind).
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {
    void destroy();
}
