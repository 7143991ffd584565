package com.vivo.ad.api;

/**
 * Network name and SDK version that every vivo adapter reports to mediation.
 */
class VivoPlatformConstant {
    public static final String NETWORK_NAME = "VIVO";
    public static final String SDK_VERSION = "6.1.5.1";
}
