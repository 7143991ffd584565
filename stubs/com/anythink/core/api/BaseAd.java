/*
 * Stand-in for TopOn's (com.anythink) BaseAd, part of the TopOn mediation host stand-in: an ad
 * object that a custom adapter hands the host with its load or bid.
 */
package com.anythink.core.api;

public abstract class BaseAd {
}
