package reward;

import cn.lanlelin.adunion.data.reward.AdRewardVideo;

import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the reward that a video ad granted until the ad closes. There is one recorder per ad type.
 */
public class RewardRecorder {
    private static final Map<Integer, RewardRecorder> RECORDERS = new ConcurrentHashMap<>();

    private final int adType;
    private AdRewardVideo rewardVideo;

    private RewardRecorder(int adType) {
        this.adType = adType;
    }

    public static RewardRecorder forType(int adType) {
        return RECORDERS.computeIfAbsent(adType, RewardRecorder::new);
    }

    public synchronized void record(final AdInfo adInfo, final WMRewardInfo rewardInfo) {
        final boolean rewarded = rewardInfo != null && rewardInfo.isReward();
        rewardVideo = new AdRewardVideo() {
            @Override
            public boolean isRewarded() {
                return rewarded;
            }

            @Override
            public String toString() {
                return "AdRewardVideo{adType=" + adType + ", rewarded=" + rewarded + ", adInfo=" + adInfo + "}";
            }
        };
    }

    /**
     * Hands out the recorded reward once, so the next play starts without one; null when none was
     * recorded.
     */
    public synchronized AdRewardVideo getRewardVideo() {
        AdRewardVideo reward = rewardVideo;
        rewardVideo = null;
        return reward;
    }
}
