/*
 * Kuaishou feed banner. preload requests one feed ad for the numeric code id, and
 * FeedAdLoadListener stores the result in feedAd; show then puts that ad's view into the
 * container.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.adunion.UnionBanner;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;

public class KSFeedBanner implements HDBannerAd{
    public String adId;
    public KsFeedAd feedAd;
    @Override
    public void preload(Activity activity, String codeId, BannerLoadDelegate callBack) {
        // codeId must parse as a decimal long; otherwise Long.valueOf throws NumberFormatException
        // and no callback is made.
        final long mPosId = Long.valueOf(codeId);
        // 使用Builder设置参数
        KsScene scene = new KsScene.Builder(mPosId)
                .adNum(1) // 请求信息流广告数量
                .build();
        // If the SDK has no load manager, the failure is reported at once and nothing is
        // requested.
        if(KsAdSDK.getLoadManager()==null){
            callBack.onFailed();
            return;
        }
        KsAdSDK.getLoadManager().loadFeedAd(scene, new FeedAdLoadListener(this,codeId,activity,callBack));
    }

    @Override
    public void show(Activity activity, ViewGroup container, String transitionId, UnionBanner.Delegate d) {
        // The transition id is kept as adId, so later reports from the listeners carry it.
        adId = transitionId;
        // feedAd is set only by a successful load, so show has to follow onLoaded.
        View view = feedAd.getFeedView(activity);
        // 防止重复添加View
        if (view != null && view.getParent() == null) {
            // Clearing the container first leaves this ad's view as its only child.
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void destroy() {

    }
}
