/*
 * showVideo takes the current flow for adType from AdFlowManager and builds that platform's
 * HDVideoAd. It destroys the ad held in videoAd, stores the new one there, preloads it, and shows
 * it once the preload succeeds. Every early stop and every preload error reaches the listener as
 * onError with code -1, after an AdLogger line.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.ads.videos.HDVideoAd;
import cn.lanlelin.adunion.ads.videos.KSFullVideoAd;
import cn.lanlelin.adunion.ads.videos.KSRewardVideoAd;
import cn.lanlelin.adunion.ads.videos.TobidRewardVideoAd;
import cn.lanlelin.adunion.ads.videos.ToponFullScreenAd;
import cn.lanlelin.adunion.ads.videos.ToponRewardVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import cn.lanlelin.adunion.util.AdPolicyChecker;

import com.bytedance.sdk.openadsdk.TTADFullScreenVideoPlayer;
import com.qq.e.ads.YLHFullScreenVideoPlayer;
import com.qq.e.ads.YLHRewardVideoPlayer;

/**
 * A video ad of one ad type (4 full-screen, 5 reward): each show loads the player of the platform
 * that the ad flow of that type names, then plays it to the listener.
 */
public abstract class AdInstanceBase {

    /**
     * 5 selects the reward player wherever a platform has both kinds; any other value selects the
     * full-screen one.
     */
    public final int adType;
    /**
     * The last ad that showVideo started; the next showVideo destroys it before storing a new one.
     */
    public HDVideoAd videoAd;

    protected AdInstanceBase(int adType) {
        this.adType = adType;
    }

    public void showVideo(final Activity activity, final String adKey, final VideoPlayListener listener) {
        final AdFlowVo flow = AdFlowManager.getInstance().getAdFlow(adType);
        // Checked before any ad is created, so an intercepted or missing flow leaves the current
        // videoAd untouched.
        if (AdInterceptUtil.isInterceptAds() || flow == null) {
            fail(listener, "video ad not available");
            return;
        }
        final HDVideoAd ad = createVideoAd(flow);
        if (ad == null) {
            fail(listener, "video ad not supported for league " + flow.leagueType);
            return;
        }
        // The old ad is destroyed only once a new one exists, so an unsupported league keeps the
        // previous player.
        if (videoAd != null) {
            videoAd.destory();
        }
        videoAd = ad;
        String adId = flow.getLeagueCodeId();
        // A null or empty id is passed on unchanged, and any other id is trimmed, so " abc "
        // becomes "abc".
        ad.preloadVideo(activity, TextUtils.isEmpty(adId) ? adId : adId.trim(), new VideoPreLoadListener() {
            @Override
            public void onPreloadSuccess() {
                // Shows the ad with the caller's key and the flow's uuid; from here on, the ad
                // itself drives the listener's play callbacks.
                ad.showVideo(activity, adKey, flow.getUuid(), listener);
            }

            @Override
            public void onPreloadError(int code, String msg) {
                fail(listener, msg);
            }
        });
    }

    private HDVideoAd createVideoAd(AdFlowVo flow) {
        boolean reward = adType == 5;
        // Tobid is used for reward ads when either the policy or the flow asks for it. A
        // full-screen flow of the Tobid league falls through to the league checks below.
        if (reward && (AdPolicyChecker.useTobid() || flow.isTobidLeagueType())) {
            return new TobidRewardVideoAd(adType, flow.getLeagueCodeId());
        } else if (flow.isTopOnLeagueType()) {
            return reward ? new ToponRewardVideoAd() : new ToponFullScreenAd();
        } else if (flow.isKuaishouLeagueType()) {
            return reward ? new KSRewardVideoAd() : new KSFullVideoAd();
        } else if (flow.isTTLeagueType()) {
            // TT gets the full-screen player for both ad types.
            return new TTADFullScreenVideoPlayer();
        } else if (flow.isYLHLeagueType()) {
            return reward ? new YLHRewardVideoPlayer() : new YLHFullScreenVideoPlayer();
        }
        // An unknown league gives null, which showVideo reports as unsupported.
        return null;
    }

    private static void fail(VideoPlayListener listener, String msg) {
        AdLogger.log("AdInstanceBase " + msg);
        if (listener != null) {
            // The preload's own error code is not passed on; every failure raised in this class
            // reports -1.
            listener.onError(-1, msg);
        }
    }
}
