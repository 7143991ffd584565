/*
 * Stand-in for TopOn's (com.anythink) ATAdStatusInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean ready;
    private final boolean loading;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean ready) {
        this(ready, false, null);
    }

    public ATAdStatusInfo(boolean ready, boolean loading, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The ad that a show would take now, or null. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }

    public boolean isReady() {
        return ready;
    }
}
