/*
 * Wraps a UnifiedBannerView as an HDBannerAd. preload builds and loads the view, show attaches it
 * to a caller's container, and the SDK listener callbacks report events and forward results to two
 * delegates. preload must run before show, because show adds the bannerView field that preload
 * fills. The load delegate hears of load success or failure, and the display delegate hears of
 * presentation, closing and failure. The shared fields context, adId and positionId feed every
 * report call, so events before show report a null positionId.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.HDBannerAd;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class YLHUnifiedBanner implements UnifiedBannerADListener, HDBannerAd {

    public ViewGroup bannerContainer;

    public String adId;
    public String positionId;
    public Context context;
    public UnionBanner.Delegate delegate;
    public BannerLoadDelegate loadDelegate;
    public UnifiedBannerView bannerView;

    /**
     * Destroys any earlier view before replacing it, so repeated preloads keep one live view. A
     * NumberFormatException from setRefresh(30) is dropped and the view is still returned.
     */
    public final UnifiedBannerView createBannerView(Activity activity, String adId){
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, adId, this);
        try{
            bannerView.setRefresh(30);
        }catch (NumberFormatException e){ }
        return bannerView;
    }

    /**
     * Uses the full screen width and a height of width / 6.4, rounded. For example, a width of
     * 1080 gives 168.75, which rounds to 169 px.
     */
    public final FrameLayout.LayoutParams createLayoutParams(Activity activity){
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x,  Math.round(point.x / 6.4f));
    }

    @Override
    public void destroy() {
        if (bannerContainer != null){
            bannerContainer.removeAllViewsInLayout();
            bannerContainer.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onADReceive() {
        AdLogger.log("UnifiedBanner onADReceive");

        AdvertHttpBusiness.requestLeagueAd(context, adId, 2, 2, positionId, 6, null, null);
        if (loadDelegate != null) {
            loadDelegate.onLoaded();
        }
    }

    @Override
    public void preload(Activity activity, String adId, BannerLoadDelegate delegate){
        this.context = activity;
        this.adId = adId;
        this.loadDelegate = delegate;

        UnifiedBannerView bannerView = createBannerView(activity, adId);
        bannerView.loadAD();

    }

    @Override
    public void show(Activity activity, final ViewGroup container, String positionId, UnionBanner.Delegate delegate){
        this.context = activity;
        this.positionId = positionId;
        this.delegate = delegate;
        this.bannerContainer = container;


        //移除已经存在的广告
        container.removeView(bannerView);
        container.addView(bannerView, createLayoutParams(activity));
    }

    @Override
    public void onNoAD(AdError adError) {
        String syn = "YLH UnifiedBanner onError,code:" + adError.getErrorCode() + " ; message:" + adError.getErrorMsg() + " ; adId:" + adId;

        AdvertHttpBusiness.reportLeagueWithSuffix(context, adId, 2, 2, positionId,
                7, null, syn, null);
        AdLogger.log(syn);

        if (delegate != null){
            delegate.onAdFailed(adError.getErrorMsg());
        }
        if (loadDelegate != null) {
            loadDelegate.onFailed();
        }
        AdDebugLog.log(syn);
        AdErrorReporter.reportError(syn);
    }

    @Override
    public void onADExposure() {
        AdLogger.log("UnifiedBanner onADExposure");
        if (delegate != null){
            delegate.onAdPresent();
        }
        // 曝光上报，adId
        YLHADStaticUtil.bannerLog(context, adId, positionId, 3);
    }

    @Override
    public void onADClosed() {
        AdLogger.log("UnifiedBanner onADClosed");
        if (delegate != null){
            delegate.onAdClose();
        }
    }

    @Override
    public void onADClicked() {
        AdLogger.log("UnifiedBanner onADClicked");
        // 点击上报，adId
        YLHADStaticUtil.bannerLog(context, adId, positionId, 4);
    }

    @Override
    public void onADLeftApplication() {
        AdLogger.log("UnifiedBanner onADLeftApplication");
    }
}
