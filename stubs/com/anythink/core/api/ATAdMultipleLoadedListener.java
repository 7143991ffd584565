/*
 * Stand-in for TopOn's (com.anythink) ATAdMultipleLoadedListener, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public interface ATAdMultipleLoadedListener {
}
