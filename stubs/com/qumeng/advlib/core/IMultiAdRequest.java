/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): an ad request channel.
 */
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
