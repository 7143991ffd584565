/*
 * Stand-in for TopOn's (com.anythink) ATNativeMaterial, part of the TopOn mediation host stand-in:
 * the material of a self-rendered native ad.
 */
package com.anythink.nativead.api;

public class ATNativeMaterial {
}
