/*
 * Stand-in for TopOn's (com.anythink) ATNativeEventExListener, part of the TopOn mediation host stand-in:
 * the native ad's event listener in its extended form, with the same callbacks.
 */
package com.anythink.nativead.api;

public interface ATNativeEventExListener extends ATNativeEventListener {
}
