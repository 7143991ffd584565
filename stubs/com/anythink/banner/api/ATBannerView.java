/*
 * Stand-in for TopOn's (com.anythink) ATBannerView, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; the filled banner puts the host's plain ad into this
 * view and is shown at once. A click on it reports the click.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.AdSlot;
import com.anythink.core.host.CustomAdInfo;
import com.anythink.core.host.TopOnHost;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.List;
import java.util.Map;

public class ATBannerView extends FrameLayout {

    private AdSlot slot = new AdSlot(null);
    private ATShowConfig showConfig;
    private ATBannerExListener listener;
    private ATAdInfo shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        Map<String, Object> localExtra = slot.localExtra;
        slot = new AdSlot(placementId);
        slot.context = getContext();
        slot.localExtra = localExtra;
    }

    public void setShowConfig(ATShowConfig showConfig) {
        this.showConfig = showConfig;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        slot.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the listener, so no download events ever reach it; TopOn's ATBannerView
     * keeps it for the banner's app downloads.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    /**
     * This stub ignores the listener, unlike TopOn, which reports each ad source's attempt, fill
     * and failure to it.
     */
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void loadAd() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onBannerLoaded();
                show();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    private void show() {
        final ATAdInfo adInfo = slot.take().shownWith(showConfig);
        shown = adInfo;
        removeAllViews();
        if (adInfo instanceof CustomAdInfo) {
            showCustom(adInfo, (CustomBannerAdapter) ((CustomAdInfo) adInfo).adapter);
            return;
        }
        addView(TopOnHost.plainAd(getContext(), adInfo.getNetworkName(), v -> {
            if (listener != null) listener.onBannerClicked(adInfo);
        }));
        if (listener != null) listener.onBannerShow(adInfo);
    }

    /** Shows the custom adapter's banner view, and turns the adapter's banner events into the listener's. */
    private void showCustom(final ATAdInfo adInfo, CustomBannerAdapter adapter) {
        adapter.mImpressionEventListener = new CustomBannerEventListener() {
            @Override
            public void onBannerAdShow() {
                if (listener != null) listener.onBannerShow(adInfo);
            }

            @Override
            public void onBannerAdClicked() {
                onBannerClicked();
            }

            @Override
            public void onBannerAdClose() {
                onBannerClose();
            }

            @Override
            public void onBannerClicked() {
                if (listener != null) listener.onBannerClicked(adInfo);
            }

            @Override
            public void onBannerClose() {
                removeAllViews();
                if (listener != null) listener.onBannerClose(adInfo);
            }

            @Override
            public void onBannerAutoRefreshed() {
                if (listener != null) listener.onBannerAutoRefreshed(adInfo);
            }
        };
        View bannerView = adapter.getBannerView();
        if (bannerView != null) {
            if (bannerView.getParent() instanceof ViewGroup) ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            addView(bannerView);
        }
    }

    /** The banner on show is still valid until it is destroyed. */
    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> caches = slot.caches();
        if (caches.isEmpty() && shown != null) caches.add(shown);
        return caches;
    }

    /**
     * In this stub isLoading is always false and getATTopAdInfo always null, unlike TopOn, which
     * reports both.
     */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(slot.isReady() || shown != null);
    }

    public void destroy() {
        removeAllViews();
        shown = null;
        listener = null;
    }
}
