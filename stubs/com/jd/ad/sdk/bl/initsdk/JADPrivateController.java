/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the privacy controller
 * that the app subclasses to say which device data the SDK may use.
 */
package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

public abstract class JADPrivateController {
    public boolean isCanUseLocation() {
        return false;
    }

    public JADLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public boolean isCanUseIP() {
        return false;
    }

    public String getIP() {
        return "";
    }
}
