/*
 * Stand-in for TopOn's (com.anythink) ATSplashSkipInfo, part of the TopOn mediation host stand-in.
 */
package com.anythink.splashad.api;

public class ATSplashSkipInfo {
}
