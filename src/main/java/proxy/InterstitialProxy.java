package proxy;

import android.app.Activity;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.ads.interaction.HDInteractionAd;
import cn.lanlelin.adunion.ads.interaction.TobidInteractionAd;
import cn.lanlelin.adunion.ads.interaction.ToponInterstitialAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import cn.lanlelin.adunion.util.AdPolicyChecker;

/**
 * The interstitial ads' gate: while not allowed (privacy not agreed) no interstitial is shown.
 * A show loads the platform that the ad flow of type 6 names (Tobid or TopOn) and plays it; the
 * listener hears success on close, an error when nothing can be shown.
 */
public class InterstitialProxy {
    private static final InterstitialProxy INSTANCE = new InterstitialProxy();
    private boolean allowed;

    public static InterstitialProxy getInstance() {
        return INSTANCE;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Loads and shows one interstitial; returns the platform's ad (to be destroyed), or null.
     */
    public HDInteractionAd show(final Activity activity, final String adKey, final ResponseInterface listener) {
        AdFlowVo flow = AdFlowManager.getInstance().getAdFlow(6);
        final HDInteractionAd ad;
        if (!allowed || AdInterceptUtil.isInterceptAds() || flow == null) {
            ad = null;
        } else if (AdPolicyChecker.useTobid() || flow.isTobidLeagueType()) {
            ad = new TobidInteractionAd();
        } else if (flow.isTopOnLeagueType()) {
            ad = new ToponInterstitialAd();
        } else {
            ad = null;
        }
        if (ad == null) {
            fail(listener, "interstitial not available");
            return null;
        }
        final VideoPlayListener playListener = new VideoPlayListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onSuccessResponse(adKey);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fail(listener, msg);
            }
        };
        ad.loadAd(activity, flow.getLeagueCodeId(), new FenvinorInterstitialAd.LoadDelegate() {
            @Override
            public void onLoadSuccess() {
                ad.showAd(activity, adKey, playListener);
            }

            @Override
            public void onLoadFailed() {
                fail(listener, "interstitial load failed");
            }
        });
        return ad;
    }

    private static void fail(ResponseInterface listener, String msg) {
        if (listener != null) {
            listener.onErrorResponse(new ResponseBean(-1, msg));
        }
    }
}
