/*
 * Stand-in for TopOn's (com.anythink) ATAdRevenueListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo atAdInfo);
}
