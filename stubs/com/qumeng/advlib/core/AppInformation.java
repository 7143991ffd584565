/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the app information of a
 * download ad.
 */
package com.qumeng.advlib.core;

public class AppInformation {
}
