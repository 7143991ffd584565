/*
 * Stand-in for TopOn's (com.anythink) ks network init manager, part of the TopOn mediation host
 * stand-in: it keeps the custom controller that the app sets, which the network asks before it
 * reads the installed-app list.
 */
package com.anythink.network.ks;

public class KSATInitManager {

    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController controller;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController controller) {
        this.controller = controller;
    }

    public KSATCustomController getKSATCustomController() {
        return controller;
    }
}
