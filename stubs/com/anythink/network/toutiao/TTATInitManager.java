/*
 * Stand-in for TopOn's (com.anythink) toutiao network init manager, part of the TopOn mediation host
 * stand-in: it keeps the custom controller that the app sets, which the network asks before it
 * reads the installed-app list.
 */
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {

    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private TTCustomController controller;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setTtCustomController(TTCustomController controller) {
        this.controller = controller;
    }

    public TTCustomController getTtCustomController() {
        return controller;
    }
}
