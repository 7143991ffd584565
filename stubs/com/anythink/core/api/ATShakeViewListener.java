/*
 * Stand-in for TopOn's (com.anythink) ATShakeViewListener, part of the TopOn mediation host
 * stand-in: the listener of a shake or slide view.
 */
package com.anythink.core.api;

public interface ATShakeViewListener {
}
