/*
 * Stand-in for the com.velrilio.sdk mediation host: what its five custom adapter bases share. The
 * host creates an adapter by class name for a waterfall source, runs the loadAd form that the
 * adapter overrides (with an Activity or a Context), and turns the adapter's call* reports into
 * the app's listener callbacks through the host's Events. Part of the host stand-in.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomAdapter {
    /** What the host hears from the adapter; the show events go on to the app's listener. */
    public abstract static class Events {
        public void onLoaded() {
        }

        public void onLoadFailed(WMAdapterError error) {
        }

        public void onShow() {
        }

        public void onClick() {
        }

        public void onClose() {
        }

        public void onSkip() {
        }

        public void onPlayEnd() {
        }

        public void onReward(boolean valid) {
        }

        public void onShowError(WMAdapterError error) {
        }
    }

    private Events events;
    private int biddingType;
    private String userId;
    private AdInfo adInfo;
    private BidPrice bidPrice;
    private Map<String, Object> serverExtra;

    /** Set by the host before the load. */
    public final void attach(Events events, int biddingType, String userId, AdInfo adInfo, Map<String, Object> serverExtra) {
        this.events = events;
        this.serverExtra = serverExtra;
        this.biddingType = biddingType;
        this.userId = userId;
        this.adInfo = adInfo;
    }

    /** Set by the host when the adapter has loaded: its ad at the price that it won with. */
    final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Set by the host for the show: where the show events go. */
    public final void setEvents(Events events) {
        this.events = events;
    }

    public final Map<String, Object> getServerExtra() {
        return serverExtra;
    }

    public final BidPrice getBidPrice() {
        return bidPrice;
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        if (context instanceof Activity) {
            loadAd((Activity) context, localExtra, serverExtra);
        } else {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd needs an Activity"));
        }
    }

    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), getClass().getName() + " does not load"));
    }

    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
    }

    /** 1 for a bidding source, which reports its price before its load success. */
    public int getBiddingType() {
        return biddingType;
    }

    public String getUserId() {
        return userId;
    }

    public int getChannelId() {
        return adInfo == null ? 0 : adInfo.getNetworkId();
    }

    public AdInfo getAdInFo() {
        return adInfo;
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        bidPrice = price;
    }

    public void callLoadSuccess() {
        if (events != null) {
            events.onLoaded();
        }
    }

    public void callLoadFail(WMAdapterError error) {
        if (events != null) {
            events.onLoadFailed(error);
        }
    }

    protected final Events events() {
        return events;
    }

    void show() {
        if (events != null) {
            events.onShow();
        }
    }

    void click() {
        if (events != null) {
            events.onClick();
        }
    }

    void close() {
        if (events != null) {
            events.onClose();
        }
    }

    void showError(WMAdapterError error) {
        if (events != null) {
            events.onShowError(error);
        }
    }
}
