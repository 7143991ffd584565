package com.hdsdk.baselibrary.utils;

/**
 * The device's OAID as the OAID service gave it; empty until one has.
 */
public class OaidUtil {

    private static String oaid = "";

    public static String getOAID() {
        return oaid;
    }
}
