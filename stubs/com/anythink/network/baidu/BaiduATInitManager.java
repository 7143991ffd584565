/*
 * Stand-in for TopOn's (com.anythink) baidu network init manager, part of the TopOn mediation host
 * stand-in: it keeps the custom controller that the app sets, which the network asks before it
 * reads the installed-app list.
 */
package com.anythink.network.baidu;

public class BaiduATInitManager {

    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();
    private BaiduATCustomController controller;

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }

    public void setBaiduATCustomController(BaiduATCustomController controller) {
        this.controller = controller;
    }

    public BaiduATCustomController getBaiduATCustomController() {
        return controller;
    }
}
