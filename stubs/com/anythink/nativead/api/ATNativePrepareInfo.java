/*
 * Stand-in for TopOn's (com.anythink) ATNativePrepareInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
}
