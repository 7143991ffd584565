/*
 * Stand-in for TopOn's (com.anythink) ATRewardVideoAd, part of the TopOn mediation host stand-in:
 * a load fills the placement through the host; a show puts the host's plain ad over the activity:
 * play start, reward, play end, then close.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.host.CustomAdInfo;
import com.anythink.core.host.HostAd;
import com.anythink.core.host.TopOnHost;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

/**
 * A show with nothing ready reports play failure with a null ad info and returns. Otherwise it
 * takes the slot's ad. When a custom adapter filled the ad, that adapter gets a listener which
 * passes each event to the app's listener with the shown ad info, and it posts the adapter's
 * destory after close. Any other ad gets the host's full-screen plain ad.
 */
public class ATRewardVideoAd extends HostAd {

    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        slot.load(new TopOnHost.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo adInfo) {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!slot.isReady()) {
            if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4003", "rewarded video is not ready"), null);
            return;
        }
        final ATAdInfo adInfo = slot.take().shownWith(showConfig);
        if (adInfo instanceof CustomAdInfo) {
            final CustomRewardVideoAdapter adapter = (CustomRewardVideoAdapter) ((CustomAdInfo) adInfo).adapter;
            adapter.mImpressionListener = new CustomRewardedVideoEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart() {
                    if (listener != null) listener.onRewardedVideoAdPlayStart(adInfo);
                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    if (listener != null) listener.onRewardedVideoAdPlayEnd(adInfo);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
                    if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError(errorCode, errorMsg), adInfo);
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (listener != null) listener.onRewardedVideoAdClosed(adInfo);
                    TopOnHost.post(adapter::destory);
                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    if (listener != null) listener.onRewardedVideoAdPlayClicked(adInfo);
                }

                @Override
                public void onReward() {
                    if (listener != null) listener.onReward(adInfo);
                }
            };
            adapter.show(activity);
            return;
        }
        TopOnHost.showFullScreen(activity, adInfo,
                () -> { if (listener != null) listener.onRewardedVideoAdPlayStart(adInfo); },
                () -> { if (listener != null) listener.onReward(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(adInfo); },
                () -> { if (listener != null) listener.onRewardedVideoAdClosed(adInfo); });
    }
}
