/*
 * Stand-in for TopOn's (com.anythink) ATNetworkConfirmInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
