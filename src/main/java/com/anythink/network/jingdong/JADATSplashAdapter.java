/*
 * Plays a JD splash through AnyThink. loadCustomNetworkAd first has the shared init manager start
 * the JD SDK, and only on success builds a slot from serviceExtras and localExtras and loads the
 * splash. Load and render failures go to notifyATLoadFail, while a rendered view is kept in
 * splashView; that view makes isAdReady true and is what show later moves into the app's
 * container. startBiddingRequest sets isBiddingRequest before the same load, so the init manager's
 * loaded callback gets the bidding flag along with the bidding listener. Clicks, exposures and
 * closes reach the impression listener when one is set.
 */
package com.anythink.network.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import java.util.Map;

/**
 * AnyThink splash adapter for the JD SDK. It initializes the SDK, loads a splash for slot_id and
 * shows the rendered splash view in the container that the app hands over.
 */
public class JADATSplashAdapter extends CustomSplashAdapter {

    private String slotId;
    /**
     * Set only by startBiddingRequest and never cleared in this class; it is passed to
     * handleAdLoadedCallback once the splash renders.
     */
    private boolean isBiddingRequest;
    private JADSplash jadSplashAd;
    /**
     * The rendered splash view: non-null means ready to show, and destory sets it back to null.
     */
    private View splashView;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        JADATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadSplashAd(context, serviceExtras, localExtras);
            }

            @Override
            public void onFail(String msg) {
                // An init failure carries no error code, so an empty code string is passed with
                // the message.
                notifyATLoadFail("", msg);
            }
        });
    }

    private void loadSplashAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        slotId = ATInitMediation.getStringFromMap(serviceExtras, JADATInitManager.SLOT_ID_KEY);
        int skipTime = ATInitMediation.getIntFromMap(serviceExtras, JADATInitManager.SKIP_TIME_KEY);

        // Width and height arrive in pixels (the screen when the app gives none) and are converted
        // to dp for the slot.
        int width = ATInitMediation.getIntFromMap(localExtras, "key_width");
        int height = ATInitMediation.getIntFromMap(localExtras, "key_height");
        // If either dimension is zero or negative, both are replaced by the screen size, so a slot
        // never mixes an app width with a screen height.
        if (width <= 0 || height <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }

        JADSlot slot = new JADSlot.Builder()
                .setSlotID(slotId)
                .setSize(JADATInitManager.px2dip(context, width), JADATInitManager.px2dip(context, height))
                .setSkipTime(skipTime)
                .build();

        jadSplashAd = new JADSplash(context, slot);
        jadSplashAd.loadAd(new JADSplashListener() {
            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onExposure() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onLoadFailure(int i, String s) {
                // The JD numeric error code is turned into the string code that notifyATLoadFail
                // takes.
                notifyATLoadFail(String.valueOf(i), s);
            }

            // Nothing is reported at load; readiness waits for the render, in onRenderSuccess.
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onRenderFailure(int i, String s) {
                notifyATLoadFail(String.valueOf(i), s);
            }

            @Override
            public void onRenderSuccess(View view) {
                // Stored before the loaded callback, so isAdReady already returns true when the
                // listeners hear of the load.
                splashView = view;
                JADATInitManager.getInstance().handleAdLoadedCallback(isBiddingRequest, jadSplashAd.getJADExtra(), mBiddingListener, mLoadListener);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isBiddingRequest = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public boolean isAdReady() {
        return splashView != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (splashView == null || container == null) {
            return;
        }
        // A view can have only one parent, and addView throws for a view that is still attached,
        // so a view left in an earlier parent is detached first.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        // Whatever the container held is cleared, so the splash becomes its only child and fills
        // it.
        container.removeAllViews();
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destory() {
        if (jadSplashAd != null) {
            jadSplashAd.destroy();
        }
        // Both fields are nulled even when no ad was built, so afterwards isAdReady returns false
        // and show does nothing.
        jadSplashAd = null;
        splashView = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkName() {
        return JADATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkSDKVersion() {
        return JADATInitManager.getInstance().getNetworkVersion();
    }
}
