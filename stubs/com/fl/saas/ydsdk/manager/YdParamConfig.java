/*
 * Stand-in for the Mediatom ad SDK's privacy settings (com.fl.saas, not served by any registry
 * here), written from the calls of the project's YdConfig and MediatomCustomAdapterProxy. A flag
 * that is not set allows the use, as the SDK's defaults do.
 */
package com.fl.saas.ydsdk.manager;

public class YdParamConfig {
    private final Builder builder;

    private YdParamConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private boolean canUseBootID = true;
        private boolean canUseSSID = true;
        private boolean canUseAndroid = true;
        private boolean canUseIMEI = true;
        private boolean canUseMac = true;
        private boolean canUseIMSI = true;
        private boolean canUseLocation = true;
        private boolean canUseUserAgent = true;
        private boolean canUseOaid = true;
        private boolean canUseSensor = true;
        private String customOAID;

        public Builder setCanUseBootID(boolean canUse) {
            canUseBootID = canUse;
            return this;
        }

        public Builder setCanUseAndroid(boolean canUse) {
            canUseAndroid = canUse;
            return this;
        }

        public Builder setCanUseIMEI(boolean canUse) {
            canUseIMEI = canUse;
            return this;
        }

        public Builder setCanUseMac(boolean canUse) {
            canUseMac = canUse;
            return this;
        }

        public Builder setCanUseLocation(boolean canUse) {
            canUseLocation = canUse;
            return this;
        }

        public Builder setCanUseUserAgent(boolean canUse) {
            canUseUserAgent = canUse;
            return this;
        }

        public Builder setCanUseOaid(boolean canUse) {
            canUseOaid = canUse;
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            customOAID = oaid;
            return this;
        }

        public YdParamConfig build() {
            return new YdParamConfig(this);
        }

        public boolean isCanUseBootID() {
            return canUseBootID;
        }

        public boolean isCanUseSSID() {
            return canUseSSID;
        }

        public boolean isCanUseAndroid() {
            return canUseAndroid;
        }

        public boolean isCanUseIMEI() {
            return canUseIMEI;
        }

        public boolean isCanUseMac() {
            return canUseMac;
        }

        public boolean isCanUseIMSI() {
            return canUseIMSI;
        }

        public boolean isCanUseLocation() {
            return canUseLocation;
        }

        public boolean isCanUseUserAgent() {
            return canUseUserAgent;
        }

        public boolean isCanUseOaid() {
            return canUseOaid;
        }

        public boolean isCanUseSensor() {
            return canUseSensor;
        }

        public boolean isInitializeGDT() {
            return false;
        }

        public boolean isInitializeKS() {
            return false;
        }

        public boolean isInitializeBD() {
            return false;
        }

        public boolean isInitializeCSJ() {
            return false;
        }

        public boolean isInitializeQTT() {
            return false;
        }

        public String getCustomIMEI() {
            return null;
        }

        public String getCustomAndroidId() {
            return null;
        }

        public String getCustomMac() {
            return null;
        }

        public String getCustomUserAgent() {
            return null;
        }

        public String getCustomOAID() {
            return customOAID;
        }
    }
}
