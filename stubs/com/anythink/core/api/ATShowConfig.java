/*
 * Stand-in for TopOn's (com.anythink) ATShowConfig, part of the TopOn mediation host stand-in.
 */
package com.anythink.core.api;

public class ATShowConfig {

    private final String scenarioId;
    private final String showCustomExt;
    private final ATAdInfo adInfo;

    private ATShowConfig(Builder builder) {
        scenarioId = builder.scenarioId;
        showCustomExt = builder.showCustomExt;
        adInfo = builder.adInfo;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getShowCustomExt() {
        return showCustomExt;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private String scenarioId;
        private String showCustomExt;
        private ATAdInfo adInfo;

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder showCustomExt(String showCustomExt) {
            this.showCustomExt = showCustomExt;
            return this;
        }

        public Builder adInfo(ATAdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
