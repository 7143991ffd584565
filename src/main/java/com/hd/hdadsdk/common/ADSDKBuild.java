/*
 * Holds the SDK's build number as one compile-time constant.
 */
package com.hd.hdadsdk.common;

public class ADSDKBuild {
    public static final int SDK_VERSION_CODE = 10031;
}
