/*
 * Receives the Kuaishou feed-ad load result for a KSFeedBanner. It reports the outcome through
 * AdvertHttpBusiness, stores the first returned ad on the banner, attaches a
 * FeedInteractionListener and then forwards success or failure to the BannerLoadDelegate. The
 * interaction listener reads this object's activity, ad id and banner again for its own later
 * reports.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

    public final Activity activity;
    public final String adId;
    public final KSFeedBanner banner;
    public final BannerLoadDelegate delegate;

    public FeedAdLoadListener(KSFeedBanner b,String adId, Activity a,BannerLoadDelegate d){
        banner = b;
        this.adId = adId;
        activity = a;
        delegate = d;
    }

    @Override
    public void onError(int code, String message) {
        // 广告回调失败逻辑
        String errorMsg = "KS loadFeedBanner onError,code:" + code + " ; message:" + message + " ; adId:" + adId;
        // Reported with 7 as the last code for an error, against 6 for a load; banner.adId holds
        // the id that show last set, and is null before the first show.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity,
                adId,
                7,
                3,banner.adId,7,
                null, errorMsg,null);
        AdLogger.log(errorMsg);
        AdDebugLog.log(errorMsg);
        AdErrorReporter.reportError(errorMsg);

        if (delegate != null) {
            delegate.onFailed();
        }
    }
    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // 广告回调加载成功，处理广告业务逻辑
        if (list != null && !list.isEmpty()) {
            AdvertHttpBusiness.reportLeagueWithSuffix(activity,
                    adId,
                    7,
                    3,banner.adId,6,
                    null, null,null);
            // Only the first ad is kept, matching the single ad that KSFeedBanner.preload
            // requests; it is set before onLoaded so that show can find it.
            banner.feedAd = list.get(0);
            banner.feedAd.setAdInteractionListener(new FeedInteractionListener(this));
            if (delegate != null) {
                delegate.onLoaded();
            }
        } else {
            AdLogger.log("KsFeedAd 广告数据为空");
            if (delegate != null) {
                delegate.onFailed();
            }
        }
    }
}
