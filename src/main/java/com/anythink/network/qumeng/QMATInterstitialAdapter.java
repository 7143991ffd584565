/*
 * Loads and shows QuMeng interstitial ads for the mediation layer. loadCustomNetworkAd checks the
 * slot id, copies the request extras and runs the shared SDK init, and its success callback calls
 * startAdLoad. startAdLoad requests the ad and stores the returned object in adObject before
 * QMATInitManager.handleAdLoadedCallback reports it to the bid or load listener. show, isAdReady,
 * getNetworkInfoMap and destory all work on that stored object, and show forwards the SDK's close,
 * exposure, click and failure events to the impression listener.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Empty until loadCustomNetworkAd reads adslot_id from the local map; getNetworkPlacementId
     * returns it as is.
     */
    String placementId = "";
    private Bundle extraBundle;
    /**
     * Set by the load callback and cleared by destory; while it is non-null, isAdReady is true and
     * show can display it.
     */
    private IMultiAdObject adObject;
    /**
     * Set only through startBiddingRequest and read when the ad arrives, to choose between a bid
     * result and a plain load callback.
     */
    boolean isBidding;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {
        placementId = ATInitMediation.getStringFromMap(localMap, "adslot_id");
        // A missing or empty slot ends the load before the SDK is started, so no request is ever
        // built without a slot.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }

        extraBundle = QMATInitManager.getExtraBundle(serverMap);

        // The local map is passed to initSDK; the server map is used here only for the extra
        // bundle.
        QMATInitManager.getInstance().initSDK(context, localMap, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startAdLoad(QMATInterstitialAdapter.this);

            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> localParams, Map<String, Object> serverParams, ATBiddingListener adBiddingListener) {
        // Must be set before loading because the load callback reads it; bidding reuses the normal
        // load path, and true reports that the request began.
        isBidding = true;
        loadCustomNetworkAd(context, localParams, serverParams);
        return true;
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        return adObject != null;
    }

    @Override
    public void show(Activity activity) {
        // With no activity or no loaded ad, show returns without any callback, so the impression
        // listener hears nothing.
        if (activity == null) {
            return;
        }
        if (adObject != null) {
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onAdClose(Bundle bundle) {
                    // Each event checks its listener for null before calling it; every check and
                    // call accessor returns the same mImpressListener, so each check guards the
                    // exact object that is then called.
                    if (getCloseCheckListener(QMATInterstitialAdapter.this) != null) {
                        getCloseListener(QMATInterstitialAdapter.this).onInterstitialAdClose();
                    }
                }

                @Override
                public void onADExposed() {
                    if (getShowCheckListener(QMATInterstitialAdapter.this) != null) {
                        getShowListener(QMATInterstitialAdapter.this).onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (getClickCheckListener(QMATInterstitialAdapter.this) != null) {
                        getClickListener(QMATInterstitialAdapter.this).onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    if (getErrorCheckListener(QMATInterstitialAdapter.this) != null) {
                        // The SDK's failure text is dropped, and a fixed message is reported as a
                        // video error.
                        getErrorListener(QMATInterstitialAdapter.this).onInterstitialAdVideoError("", "Callback VideoError");
                    }
                }
            });
        }
    }

    @Override
    public void destory() {
        // Destroying the SDK object and nulling the field makes isAdReady false afterwards; a
        // second call does nothing because of the null check.
        if (adObject != null) {
            adObject.destroy();
        }
        adObject = null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        // Returns the SDK's extra info for the loaded ad, or null before a load or after destory.
        if (adObject != null) {
            return adObject.getExtraInfo();
        }
        return null;
    }


    private void loadAd() {
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(2)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject iMultiAdObject) {
                        adObject = iMultiAdObject;
                        QMATInitManager.getInstance().handleAdLoadedCallback(isBidding, adObject, mBiddingListener, getLoadListener(QMATInterstitialAdapter.this));
                    }

                    @Override
                    public void onAdFailed(String s) {
                        notifyATLoadFail("", s);
                    }
                })
                .build();

        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(requestParam);
        }

    }

    /**
     * Reads placementId and extraBundle from the adapter, so it must run after loadCustomNetworkAd
     * has set them. No ads are passed to handleAdLoadedCallback, so in bidding mode the cached ad
     * is null and in normal mode the load listener gets an empty array.
     */
    public static void startAdLoad(final QMATInterstitialAdapter qmInterstitialAdapter) {
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(qmInterstitialAdapter.placementId)
                .adType(2)
                .extraBundle(qmInterstitialAdapter.extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject iMultiAdObject) {
                        // Stored before the result is routed so that a listener reacting to the
                        // load can already call show; if the SDK hands back null, isAdReady stays
                        // false and handleAdLoadedCallback reports the failure.
                        qmInterstitialAdapter.adObject = iMultiAdObject;
                        QMATInitManager.getInstance().handleAdLoadedCallback(qmInterstitialAdapter.isBidding, iMultiAdObject, qmInterstitialAdapter.mBiddingListener, getLoadListener(qmInterstitialAdapter));
                    }

                    @Override
                    public void onAdFailed(String s) {
                        qmInterstitialAdapter.notifyATLoadFail("", s);
                    }
                })
                .build();

        // If the SDK returns no request object, nothing is sent and neither listener is ever
        // called.
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(requestParam);
        }

    }


    /**
     * Static accessors let the anonymous listeners reach the inherited listener fields through the
     * adapter instance that was passed in.
     */
    public static ATCustomLoadListener getLoadListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mLoadListener;
    }


    public static CustomInterstitialEventListener getCloseCheckListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getCloseListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getClickCheckListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getClickListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getShowCheckListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getShowListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getErrorCheckListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getErrorListener(QMATInterstitialAdapter qmInterstitialAdapter) {
        return qmInterstitialAdapter.mImpressListener;

    }
}
