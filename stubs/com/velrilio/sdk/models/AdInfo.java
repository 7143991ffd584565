/*
 * Stand-in for the com.velrilio.sdk mediation host's AdInfo (the ad that a load or show is about),
 * part of the host stand-in.
 */
package com.velrilio.sdk.models;

public class AdInfo {
}
