/*
 * Reports clicks and impressions of a loaded Kuaishou feed ad, reusing the activity, ad id and
 * banner from the FeedAdLoadListener that created it.
 */
package cn.lanlelin.adunion.ads.banner;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;

import com.kwad.sdk.api.KsFeedAd;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener{
    public final FeedAdLoadListener loadListener;

    public FeedInteractionListener(FeedAdLoadListener l){
        loadListener = l;
    }
    @Override
    public void onAdClicked() {
        AdLogger.log("KsFeedAd 广告点击回调");
        // The click and show reports differ only in the last code, 4 for a click and 3 for a show;
        // banner.adId here is the transition id that show stored.
        AdvertHttpBusiness.reportLeagueWithSuffix(loadListener.activity,
                loadListener.adId,
                7,
                3,loadListener.banner.adId,4, null,null,null);
    }

    @Override
    public void onAdShow() {
        AdLogger.log("KsFeedAd 广告曝光回调");
        AdvertHttpBusiness.reportLeagueWithSuffix(loadListener.activity,
                loadListener.adId,
                7,
                3,loadListener.banner.adId,3, null,null,null);
    }

    @Override
    public void onDislikeClicked() {
        // Dislike and the download-tip events are only logged or ignored, not reported.
        AdLogger.log("KsFeedAd 广告不喜欢回调");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }
}
