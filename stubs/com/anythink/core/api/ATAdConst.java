/*
 * Stand-in for TopOn's (com.anythink) ATAdConst, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class ATAdConst {
    /** The currency of a C2S bid price. */
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
