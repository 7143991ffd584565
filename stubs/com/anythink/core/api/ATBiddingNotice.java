/*
 * Stand-in for TopOn's (com.anythink) ATBiddingNotice, part of the TopOn mediation host
 * stand-in: what a network hands with a bid, for the host to tell it the outcome.
 */
package com.anythink.core.api;

public interface ATBiddingNotice {
}
