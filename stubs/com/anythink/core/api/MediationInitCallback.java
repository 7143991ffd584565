/*
 * Stand-in for TopOn's (com.anythink) MediationInitCallback, part of the TopOn mediation host
 * stand-in: the result of a network's init manager.
 */
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
