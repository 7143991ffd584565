/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd. The ad's extra
 * carries its price under "price", the number that the code id ends with.
 */
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_STRIP
}
