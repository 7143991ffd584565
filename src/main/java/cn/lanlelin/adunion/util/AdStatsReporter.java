package cn.lanlelin.adunion.util;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.AdvertHttpBusiness;

import com.velrilio.sdk.models.AdInfo;

/**
 * Sends the Tobid ads' events to the app's backend as league reports of Tobid (league 20). A
 * builder carries the ad type, the action, the placement, the ad key, an error message and, from
 * the host's AdInfo, the winning ad source's network placement, network and eCPM.
 */
public class AdStatsReporter {
    public static final int LEAGUE_TOBID = 20;

    public static class Builder {
        private final AdInfo adInfo;
        private int adType;
        private int action;
        private String placementId;
        private String adKey;
        private String errorMessage;
        private int rewardType;

        Builder(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAction(int action) {
            this.action = action;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setAdKey(String adKey) {
            this.adKey = adKey;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /** The kind of reward of a reward video; sent as the remark when there is no error. */
        public Builder setRewardType(int rewardType) {
            this.rewardType = rewardType;
            return this;
        }
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }

    /** The AdInfo may be null; the report then carries no ad source. */
    public static Builder fromAdInfo(AdInfo adInfo) {
        return new Builder(adInfo);
    }

    public static void reportLoadStart(Builder builder) {
        send(builder);
    }

    public static void reportLoadSuccess(Builder builder) {
        send(builder);
    }

    public static void reportLoadFailed(Builder builder) {
        AdErrorReporter.reportError(builder.errorMessage);
        send(builder);
    }

    public static void reportPlayStart(Builder builder) {
        send(builder);
    }

    public static void reportClick(Builder builder) {
        send(builder);
    }

    public static void reportReward(Builder builder) {
        send(builder);
    }

    public static Object getEcpm(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.geteCPM();
    }

    /** Names an ad source: its network and network placement, and the given level. */
    public static String buildAdSource(AdInfo adInfo, int level) {
        return adInfo.getNetworkId() + ":" + adInfo.getNetworkPlacementId() + ":" + level;
    }

    private static void send(Builder b) {
        AdInfo info = b.adInfo;
        String placementId = b.placementId != null || info == null ? b.placementId : info.getPlacementId();
        String remark = b.errorMessage != null || b.rewardType == 0 ? b.errorMessage : "rewardType=" + b.rewardType;
        AdvertHttpBusiness.reportLeagueWithEcpm(LibKit.getContext(), placementId, LEAGUE_TOBID,
                info == null ? null : info.getNetworkPlacementId(), info == null ? null : info.getNetworkId(),
                b.adType, b.adKey, b.action, null, remark, info == null ? null : info.geteCPM(), null);
    }
}
