package com.hd.hdadsdk.ad.adinfo.tobid;

/**
 * The manager of the Tobid league, which the ad types take beside the TaKu manager.
 */
public class TobidManager {
}
