/*
 * Stand-in for TopOn's (com.anythink) ATAdStatusInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
