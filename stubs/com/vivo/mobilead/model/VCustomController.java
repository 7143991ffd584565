/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.model;

/** The app's privacy answers to the SDK; by default everything is allowed and nothing given. */
public class VCustomController {
    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }
}
