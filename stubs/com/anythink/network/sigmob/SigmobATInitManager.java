/*
 * Stand-in for TopOn's (com.anythink) sigmob network init manager, part of the TopOn mediation host
 * stand-in: it keeps the custom controller that the app sets, which the network asks before it
 * reads the installed-app list.
 */
package com.anythink.network.sigmob;

import com.sigmob.windad.WindCustomController;

public class SigmobATInitManager {

    private static final SigmobATInitManager INSTANCE = new SigmobATInitManager();
    private WindCustomController controller;

    public static SigmobATInitManager getInstance() {
        return INSTANCE;
    }

    public void setWindCustomController(WindCustomController controller) {
        this.controller = controller;
    }

    public WindCustomController getWindCustomController() {
        return controller;
    }
}
