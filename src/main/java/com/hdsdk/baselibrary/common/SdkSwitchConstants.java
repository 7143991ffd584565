package com.hdsdk.baselibrary.common;

/**
 * Switches of the SDK.
 */
public class SdkSwitchConstants {
    /** Detailed ad logs. */
    public static boolean LOG_SWITCH = true;
}
