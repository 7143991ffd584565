/*
 * Loads and shows a banner ad for one flow entry. loadBanner checks that the league type is
 * supported, releases any previous ad and picks an HDBannerAd implementation from the entry's
 * league and banner type. It then calls preload; on success it shows the ad in the container with
 * the stored delegate and notifies the optional BannerLoadDelegate. showBanner stores the display
 * delegate and loads with a container, while displayBanner shows an existing bannerAd later with
 * its own delegate. bannerAd and delegate are instance state, so each UnionBanner holds one ad at
 * a time.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.AdToast;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.HDBannerAd;
import cn.lanlelin.adunion.ads.banner.KSFeedBanner;
import cn.lanlelin.adunion.ads.banner.TobidNativeBannerAd;
import cn.lanlelin.adunion.ads.banner.ToponFeedNativeBanner;
import cn.lanlelin.adunion.ads.banner.ToponNativeBanner;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import cn.lanlelin.adunion.util.AdPolicyChecker;

import com.bytedance.sdk.openadsdk.NativeBannerPlayer;
import com.bytedance.sdk.openadsdk.TTAdNativeExpressBannerAd;
import com.qq.e.ads.YLHExpressBannerV1;
import com.qq.e.ads.YLHUnifiedBanner;

public class UnionBanner {

    /**
     * Display callback given to show when a load completes; it is read when onLoaded fires, so the
     * value held at that moment is used.
     */
    public Delegate delegate;

    public interface Delegate {

        void onAdFailed(String msg);

        void onAdPresent();

        void onAdClose();

    }

    /**
     * The current ad object; it is replaced on each supported loadBanner and released through
     * destroyBanner.
     */
    public HDBannerAd bannerAd;

    public void showBanner(Activity activity, AdFlowVo bannerVo, ViewGroup container, String
            transitionId, Delegate d) {
        // When ads are intercepted the call returns before the delegate is stored, so no callback
        // of any kind follows.
        if (AdInterceptUtil.isInterceptAds()) {
            AdLogger.log("showBanner 信息流广告 isInterceptAds is true 进行广告拦截");
            return;
        }
        this.delegate = d;
        // No load callback is passed, so the outcome reaches the caller only through the delegate
        // handed to show.
        loadBanner(activity, bannerVo, container, transitionId, null);
    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void destroyBanner() {
        // Exceptions from destroy are swallowed, so a new load can still go ahead.
        try {
            if (this.bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 广告加载
     */
    public void loadBanner(final Activity activity, final AdFlowVo bannerVo, final ViewGroup container,
                           final String transitionId, final BannerLoadDelegate bannerCallBack) {
        // An unsupported league type stops here with a logged error and no callback, and the
        // previous bannerAd is kept.
        if (!AdConfig.hasAdType(bannerVo.leagueType)) {
            String errNoAdTypeMsg = "Banner不支持," + AdDebugLog.getLeagueTypeName(bannerVo.leagueType);
            int errNoAdTypeCode = -1;
            AdLogger.log(String.format("onLoadFailed code：%s，msg：%s", errNoAdTypeCode, errNoAdTypeMsg));
            AdDebugLog.logError(errNoAdTypeCode, errNoAdTypeMsg);
            return;
        }
        if (AdPolicyChecker.useTobid()) {
            // This overwrites the league type on the passed entry itself, so the caller's AdFlowVo
            // is changed before the branch chain reads it.
            bannerVo.leagueType = 20;
        }
        // Any instance from an earlier load is released and cleared first, so a branch that assigns
        // nothing leaves bannerAd null.
        destroyBanner();
        bannerAd = null;
        // The first matching league wins; a league that matches but only logs, or that has neither
        // banner type, ends at the toast below.
        if (bannerVo.isFenvinorLeagueType()) {
            AdDebugLog.log("自营的Banner广告");
        } else if (bannerVo.isTTLeagueType()) {
            if (bannerVo.isDrawBannerAdType()) {
                bannerAd = new TTAdNativeExpressBannerAd();
                AdDebugLog.log("穿山甲的信息流Banner广告");
            } else if (bannerVo.isNativieBannerAdType()) {
                bannerAd = new NativeBannerPlayer();
                AdDebugLog.log("穿山甲的原生Banner广告");
            }
        } else if (bannerVo.isYLHLeagueType()) {
            if (bannerVo.isDrawBannerAdType()) {
                bannerAd = new YLHExpressBannerV1();
                AdDebugLog.log("优量汇的信息流Banner广告");
            } else if (bannerVo.isNativieBannerAdType()) {
                bannerAd = new YLHUnifiedBanner();
                AdDebugLog.log("优量汇的原生Banner广告");
            }
        } else if (bannerVo.isFelinkLeagueType()) {
            AdDebugLog.log("风灵的Banner广告");
        } else if (bannerVo.isTTUnionLeagueType()) {
            if (bannerVo.isDrawBannerAdType()) {
                AdDebugLog.log("穿山甲聚合联盟的信息流Banner广告");
            } else if (bannerVo.isNativieBannerAdType()) {
                AdDebugLog.log("穿山甲聚合联盟的原生Banner广告");
            }
        } else if (bannerVo.isTopOnLeagueType()) {
            if (bannerVo.isDrawBannerAdType()) {
                ToponFeedNativeBanner nativeAd = new ToponFeedNativeBanner();
                // The feed variant gets the container before preload, while the others receive it
                // only in show.
                nativeAd.setContainer(container);
                bannerAd = nativeAd;
                AdDebugLog.log("TopOn的信息流Banner广告");
            } else if (bannerVo.isNativieBannerAdType()) {
                bannerAd = new ToponNativeBanner();
                AdDebugLog.log("TopOn的原生Banner广告");
            }
        } else if (bannerVo.isTobidLeagueType()) {
            bannerAd = new TobidNativeBannerAd();
        }else if(bannerVo.isKuaishouLeagueType()){
            if(bannerVo.isDrawBannerAdType()){
                bannerAd = new KSFeedBanner();
                AdDebugLog.log("快手的信息流Banner广告");
            }
        }

        if (this.bannerAd != null) {
            String leagueCodeId = bannerVo.leagueCodeId;
            if (!TextUtils.isEmpty(leagueCodeId)) {
                leagueCodeId = bannerVo.leagueCodeId.trim();
            }
            // show is called on whatever bannerAd holds when onLoaded fires, together with the
            // delegate field at that time.
            this.bannerAd.preload(activity, leagueCodeId, new BannerLoadDelegate() {
                @Override
                public void onLoaded() {
                    // A null container means preload only; the ad can be shown later with
                    // displayBanner.
                    if (container != null) {
                        bannerAd.show(activity, container, transitionId, delegate);
                    }
                    if (bannerCallBack != null) {
                        bannerCallBack.onLoaded();
                    }
                }

                @Override
                public void onFailed() {
                    if (bannerCallBack != null) {
                        bannerCallBack.onFailed();
                    }
                }
            });
        } else {
            // When no implementation matched, this toast is the only signal, and neither callback
            // is called.
            AdToast.show("Banner请检查," + AdDebugLog.getLeagueTypeName(bannerVo.leagueType));
        }
    }

    /**
     * Uses the given delegate, not the stored one, and does nothing if no ad object exists.
     */
    public void displayBanner(Activity activity, ViewGroup container, String transitionId, Delegate d) {
        if (this.bannerAd != null) {
            bannerAd.show(activity, container, transitionId, d);
        }
    }
}
