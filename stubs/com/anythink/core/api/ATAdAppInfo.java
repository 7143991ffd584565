/*
 * Stand-in for TopOn's (com.anythink) ATAdAppInfo, part of the TopOn mediation host stand-in:
 * the app information of a download ad, which each network fills.
 */
package com.anythink.core.api;

public abstract class ATAdAppInfo {
}
