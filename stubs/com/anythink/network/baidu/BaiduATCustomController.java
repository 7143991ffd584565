/*
 * Stand-in for TopOn's (com.anythink) BaiduATCustomController, part of the TopOn mediation host stand-in.
 */
package com.anythink.network.baidu;

public abstract class BaiduATCustomController {
    public boolean getPermissionAppList() {
        return true;
    }
}
