/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): a location handed to the SDK.
 */
package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
}
