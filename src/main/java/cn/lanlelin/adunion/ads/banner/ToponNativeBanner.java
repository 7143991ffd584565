/*
 * Wraps an SDK banner view for the banner slot. `preload` creates the view at screen width with
 * wrap-content height and registers a listener. That listener sends load results to the
 * `BannerLoadDelegate` given to `preload`, and sends impression and close events to the
 * `UnionBanner.Delegate` stored by `show`. It also reports requests, impressions and clicks under
 * one `requestId`. `show` only attaches the preloaded view to the container and records the scene
 * id and delegate, so `preload` must come first. `destroy` tears down the view and empties the
 * container.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.util.AdDebugLog;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import java.util.UUID;

import device.DeviceTag;

/**
 * desc   : topon-banner
 */
public class ToponNativeBanner implements HDBannerAd {
    public ATBannerView bannerView;
    public ViewGroup container;
    /**
     * Set in `show` and read by the listener at event time. Impressions and closes therefore go to
     * the latest delegate, and are dropped while it is still null.
     */
    public UnionBanner.Delegate delegate;
    /**
     * Holds the unit id passed to `show` and is attached to click and impression reports. It is
     * null in the `preload` report unless `show` ran earlier.
     */
    public String sceneId;

    public Double ecpm = null;
    /**
     * The MD5 of the package name, `DeviceTag.get()` and a random UUID, fixed per instance, so
     * every report from this banner shares one id.
     */
    public String requestId = Md5Util.md5(LibKit.getContext().getPackageName() + DeviceTag.get() + UUID.randomUUID().toString());

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Removes every child of the container, not just the banner view.
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    @Override
    public void preload(final Activity activity, final String unitId, final BannerLoadDelegate delegate) {
        // Each `preload` creates and configures a fresh banner view, which `show` will later
        // attach.
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(unitId);
        int adWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is fixed to the screen width in pixels; the height follows the ad content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                if (delegate != null) {
                    delegate.onLoaded();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdDebugLog.log("ToponNativeBanner load failed " + adError.printStackTrace());
                if (delegate != null) {
                    delegate.onFailed();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8, 2, sceneId, 4, requestId, null, null);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8, 2, sceneId, 3, requestId, null, null);
                // Reads the delegate field set by `show`, not the `BannerLoadDelegate` captured
                // from `preload`.
                if (ToponNativeBanner.this.delegate != null) {
                    ToponNativeBanner.this.delegate.onAdPresent();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (ToponNativeBanner.this.delegate != null) {
                    ToponNativeBanner.this.delegate.onAdClose();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });

        // If a load is already in progress, this returns before `loadAd`, so no duplicate load or
        // request report is made.
        final ATAdStatusInfo aTAdStatusInfo = bannerView.checkAdStatus();
        if (aTAdStatusInfo != null && aTAdStatusInfo.isLoading()) {
            AdDebugLog.log("ToponNativeBanner isLoading...");
            return;
        }
        bannerView.loadAd();

        AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8,
                2, sceneId, 1, requestId, null, null);
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, String unitId, final UnionBanner.Delegate delegate) {
        this.container = container;
        this.sceneId = unitId;
        this.delegate = delegate;
        // Precondition: `preload` has already created `bannerView`, and that view is not attached
        // to another parent, since Android rejects adding a view that has one.
        container.addView(bannerView);
    }
}
