/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd. The ad's extra
 * carries its price under "price", the number that the code id ends with.
 */
package com.mcto.sspsdk;

public class QyAdSlot {
    final String codeId;
    final int adCount;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static Builder newQyNativeAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder isMute(boolean mute) {
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public Builder adType(int type) {
            return this;
        }

        public Builder adCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            return this;
        }

        public Builder timeout(int timeoutMs) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
