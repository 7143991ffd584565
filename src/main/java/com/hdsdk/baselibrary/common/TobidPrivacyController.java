package com.hdsdk.baselibrary.common;

import com.velrilio.sdk.WMCustomController;

/**
 * What the Tobid host and its networks may read of the device. Beside the host's own switches it
 * answers for the MAC address and the OAID, which the networks' inits ask about.
 */
public class TobidPrivacyController extends WMCustomController {

    public boolean isCanUseMacAddress() {
        return isCanUseWifiState();
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
