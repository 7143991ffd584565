/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the SDK's configuration.
 */
package com.jd.ad.sdk.bl.initsdk;

/**
 * The builder writes into one config object and build returns that same object; JADYunSdk reads
 * its app id.
 */
public class JADYunSdkConfig {
    String appId;
    boolean enableLog;
    JADPrivateController privateController;
    boolean supportMultiProcess;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
