/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the privacy control that
 * the app subclasses to hand the SDK device data.
 */
package com.qumeng.advlib.core;

public abstract class QMCustomControl {
    public String getOaid() {
        return "";
    }
}
