/*
 * Requests a full-screen splash ad from the com.qq.e SDK and shows it in a caller-supplied
 * container, with a skip label that counts down in seconds. loadAd builds a SplashAD with a
 * listener and then only fetches. The listener shows the ad into adContainer once onADLoaded
 * fires, reading back the splashAD field set just before the fetch. Click, exposure and present
 * events go to YLHADStaticUtil.splashLog, while load and failure go to AdvertHttpBusiness.
 * Dismissal and failure are forwarded to the SplashDelegate.
 */
package cn.lanlelin.adunion.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.qq.e.ads.YLHADStaticUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class YLHSplashAd implements HDSplashAd {

    /**
     * Set on each load before the fetch starts and read back in onADLoaded to show the ad; a
     * second load replaces it.
     */
    private SplashAD splashAD;

    /**
     * Format string with one placeholder, which onADTick fills with the whole seconds left.
     */
    private static final String SKIP_TEXT = "点击跳过 %s";

    @Override
    public void loadAd(Activity activity, TextView skipView, String adId, String adKey, ViewGroup adContainer, SplashDelegate splashDelegate) {
        loadYLHAd(activity, skipView, adId, adKey, adContainer, splashDelegate);
    }

    private void loadYLHAd(Activity context, TextView skipView, String adId, String adKey, ViewGroup adContainer, SplashDelegate splashDelegate) {
        // The skip label is made visible before the request, so it is already showing while the ad
        // is still loading.
        skipView.setVisibility(View.VISIBLE);
        splashAD = new SplashAD(context, adId, new SplashADListener() {
            @Override
            public void onADClicked() {
                AdLogger.log("YLHSplashAd SplashADClicked ");
                // Click, exposure and present each report through splashLog with the same context,
                // adId and adKey, and differ only in the event number (4, 2 and 3).
                YLHADStaticUtil.splashLog(context, adId, adKey, 4);
            }

            @Override
            public void onADDismissed() {
                AdLogger.log("YLHSplashAd SplashADDismissed");
                if (null != splashDelegate) {
                    splashDelegate.onADDismissed(2);
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.log("YLHSplashAd SplashADExposure");
                YLHADStaticUtil.splashLog(context, adId, adKey, 2);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Fetching only loads the ad, so this callback is where it gets shown: it is first
                // reported through requestLeagueAd and then drawn into adContainer.
                AdLogger.log("YLHSplashAd plashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
                AdvertHttpBusiness.requestLeagueAd(context, adId, 2, 1, adKey, 6, null, null);
                splashAD.showFullScreenAd(adContainer);
            }

            @Override
            public void onADPresent() {
                AdLogger.log("YLHSplashAd SplashADPresent");
                YLHADStaticUtil.splashLog(context, adId, adKey, 3);
            }

            // Rounds the remaining time to the nearest second for the label: 2600 ms gives 2.6,
            // which rounds to 3, while 1499 ms gives 1.
            @Override
            public void onADTick(long millisUntilFinished) {
                AdLogger.log("YLHSplashAd SplashADTick " + millisUntilFinished + "ms");
                // 倒计时文案，按秒取整
                String text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f));
                if (null != skipView) {
                    skipView.setText(text);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // The message carries the SDK code and text plus adId. It is reported four ways
                // before the delegate gets the raw code and message.
                String msg = "YLH loadSplashAd onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                AdvertHttpBusiness.reportLeagueWithSuffix(context, adId, 2, 1, adKey, 7, null, msg, null);
                AdLogger.log(msg);
                AdDebugLog.record(msg);
                AdErrorReporter.reportError(msg);
                if (null != splashDelegate) {
                    splashDelegate.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, 0);

        // The request is started here; the ad is attached to adContainer once it has loaded.
        splashAD.fetchFullScreenAdOnly();
    }

    @Override
    public void destroy() {

    }
}
