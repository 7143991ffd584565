/*
 * Stand-in for TopOn's (com.anythink) ATDeviceUtils, part of the TopOn mediation host stand-in:
 * the device's OAID, which this machine has none of.
 */
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() {
        return "";
    }
}
