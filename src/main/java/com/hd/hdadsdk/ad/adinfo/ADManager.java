package com.hd.hdadsdk.ad.adinfo;

import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;

/**
 * The managers of the ad leagues that one user of the SDK loads its ads through.
 */
public class ADManager {

    private final ToponManager taKuManager = new ToponManager();

    public ToponManager getTaKuManager() {
        return taKuManager;
    }
}
