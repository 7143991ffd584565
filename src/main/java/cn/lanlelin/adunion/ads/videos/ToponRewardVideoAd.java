/*
 * Wraps an `ATRewardVideoAd` behind the `HDVideoAd` interface. `preloadVideo` builds a new ad,
 * attaches local extras that carry the device user id and a fresh `trackingId`, installs the event
 * and download listeners, starts a load unless one is running, and reports the request to
 * `AdvertHttpBusiness`. Load results go to the preload listener captured by that call. Playback,
 * reward, click, close and download-confirm events go to the `playListener` field, which
 * `showVideo` sets.
 */
package cn.lanlelin.adunion.ads.videos;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.delegate.RewardAdDownloadListener;
import cn.lanlelin.adunion.util.AdDebugLog;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import device.DeviceTag;
import device.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ToponRewardVideoAd implements HDVideoAd {
    public Double ecpm = null;
    /**
     * Assigned only by `showVideo`, from its key argument; `preloadVideo` reads this field, not
     * its own `adId` parameter, when it reports the request.
     */
    public String adId;
    public VideoPlayListener playListener;
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Regenerated on every `preloadVideo` call from the package name, `DeviceTag.get()` and a
     * random UUID, then hashed with MD5.
     */
    public String trackingId;

    public RewardAdDownloadListener downloadListener;

    public void setDownloadListener(RewardAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void preloadVideo(Activity activity, String adId, final VideoPreLoadListener listener) {
        // A new ad object on each preload, replacing the earlier one and its listeners.
        rewardVideoAd = new ATRewardVideoAd(activity, adId);
        Map<String, Object> localParams = new HashMap<>();
        JSONObject customData = new JSONObject();
        // If a `put` fails, the exception is only printed and the extras still go out with
        // whatever `customData` holds by then.
        try {
            final String source = activity.getPackageName() + DeviceTag.get() + UUID.randomUUID().toString();
            trackingId = Md5Util.md5(source);
            logTradeLog("preloadVideo md5:" + trackingId);
            customData.put("tid", trackingId);
            customData.put("league_code_id", "{network_placement_id}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String userId = DeviceUtil.getUserId(activity);
        localParams.put("user_id", userId);
        localParams.put("user_custom_data", customData.toString());

        // Set before `load()` runs at the end of this method.
        this.rewardVideoAd.setLocalExtra(localParams);

        this.rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                logTradeLog("onDeeplinkCallback");
                // A deep-link callback is passed on to the play listener as a click.
                if (playListener != null) {
                    playListener.onAdClick();
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                // `md5` stays empty when `adInfo` is null. If the extra data lacks
                // "league_code_id", `optString` returns an empty string, so the hash covers the
                // network placement id alone.
                String md5 = "";
                JSONObject jsonObject;
                try {
                    if (adInfo != null) {
                        jsonObject = new JSONObject(adInfo.getTopOnExtraData());
                        String sourceCode = jsonObject.optString("league_code_id");
                        md5 = Md5Util.md5(adInfo.getNetworkPlacementId() + sourceCode);
                    }
                } catch (JSONException e) {
                    // md5 stays empty when the extra data is not valid JSON
                }
                logTradeLog("onDownloadConfirm:" + md5);
                if (playListener != null) {
                    // The play listener receives the hash, which may be empty, when a download is
                    // confirmed.
                    playListener.onADStartDownload(md5);
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                logTradeLog("onRewardSuccess:");
                if (playListener != null) {
                    // A reward is passed on as soon as the SDK grants it; the close handler below
                    // only forwards the close, with no reward check.
                    playListener.onRewardArrived();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if (listener != null) {
                    listener.onPreloadSuccess();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (listener != null) {
                    // The error code is always -1; the message is the text returned by
                    // `adError.printStackTrace()`.
                    listener.onPreloadError(-1, adError.printStackTrace());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                if (playListener != null) {
                    Map<String, String> embed = new HashMap<>();
                    // Reports the eCPM and network firm id of the ad being shown, both as strings.
                    embed.put("ecpm", ecpm + "");
                    embed.put("network_firm_id", entity.getNetworkFirmId() + "");
                    playListener.onAdShow(embed);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                if (playListener != null) {
                    playListener.onError(-1, adError.printStackTrace());
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (playListener != null) {
                    playListener.onAdClick();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                if (playListener != null) {
                    playListener.onAdClose();
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
            }
        });

        this.rewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                // The download progress and finish callbacks only write to the trade log.
                logTradeLog("onDownloadUpdate");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                logTradeLog("onDownloadFinish");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

            }
        });
        // A null status or one that is not loading falls through to a load; a load already in
        // progress is left alone.
        ATAdStatusInfo adStatusInfo = rewardVideoAd.checkAdStatus();
        if (adStatusInfo != null) {
            if (adStatusInfo.isLoading()) {
                AdDebugLog.log("ToponRewardVideoAd isLoading...");
                return;
            }
        }
        rewardVideoAd.load();
        // Reports the request with this preload's `trackingId`. The `this.adId` field holds the
        // key from the latest `showVideo` call, or null if `showVideo` has not yet been called.
        AdvertHttpBusiness.requestLeagueAd(activity, adId, 8, 5, this.adId, 1, trackingId, null);
    }

    public static void logTradeLog(String msg) {
        // All trade events in this class are logged under the "adTradeLog" tag.
        AdLogger.logWithTag("adTradeLog", msg);
    }

    @Override
    public void showVideo(Activity activity, String adId, String gear, final VideoPlayListener playListener) {
        // `preloadVideo` must have run first, since `rewardVideoAd` is used directly. An ad that
        // is not ready is silently not shown.
        this.adId = adId;
        this.playListener = playListener;
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        }
    }

    @Override
    public void destory() {

    }
}
