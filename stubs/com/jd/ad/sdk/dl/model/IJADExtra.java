/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the extra data of a loaded ad.
 */
package com.jd.ad.sdk.dl.model;

public interface IJADExtra {
    /** The ad's price in cents. */
    int getPrice();
}
