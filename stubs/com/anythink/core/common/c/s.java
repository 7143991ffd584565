/*
 * Stand-in for the TopOn SDK's internal holder of the custom map (com.anythink.core.common.c.s),
 * part of the TopOn mediation host stand-in: ToponGroupManager.getToponGroupMap reads it by
 * reflection (static field m, method l); l answers the map that ATSDK.initCustomMap set.
 */
package com.anythink.core.common.c;

import com.anythink.core.host.TopOnHost;

import java.util.Map;

public class s {

    static final s m = new s();

    public Map<String, Object> l() {
        return TopOnHost.customMap();
    }
}
