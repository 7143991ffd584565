/*
 * Stand-in for the com.velrilio.sdk mediation host: a custom adapter base (see WMCustomAdapter).
 * Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

public abstract class WMCustomRewardAdapter extends WMCustomVideoAdapter {
}
