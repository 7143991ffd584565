/*
 * Loads QuMeng native ads for the mediation layer, for both normal loads and client-side bidding.
 * loadCustomNetworkAd reads the slot id and the unit_type flag from the local map and copies
 * request extras out of the server map. It then asks the shared QMATInitManager to start the SDK,
 * and on success startNativeAdLoad sends the request. Each loaded ad object is wrapped in a
 * QMATNativeAd and handed to QMATInitManager.handleAdLoadedCallback, which uses the isBidding
 * field set earlier to choose between the bidding listener and the load listener.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATAdapter extends CustomNativeAdapter {
    /**
     * Slot id read from the local map under adslot_id; it stays empty until loadCustomNetworkAd
     * runs, and getNetworkPlacementId reports whatever is held here.
     */
    String placementId = "";
    private Bundle extraBundle;
    /**
     * Set only by startBiddingRequest and read when the ad arrives, to send the result to the
     * bidding listener instead of the load listener.
     */
    boolean isBidding;
    /**
     * True only when unit_type in the local map is the string "1", and passed into every
     * QMATNativeAd built by this adapter.
     */
    private boolean unitTypeFlag = false;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {
        placementId = ATInitMediation.getStringFromMap(localMap, "adslot_id");
        // A missing or empty slot ends the load here, before the SDK is started or any request is
        // built.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        // The cast expects unit_type to be a String; a value such as "0" or "2" leaves the flag
        // false, while a non-String value fails the cast.
        if (localMap.containsKey("unit_type")) {
            String type = (String) localMap.get("unit_type");
            unitTypeFlag = "1".equals(type);
        }

        extraBundle = QMATInitManager.getExtraBundle(serverMap);
        // The application context rather than the caller's is kept for ad objects created later in
        // the asynchronous load callback.
        final Context appContext = context.getApplicationContext();

        QMATInitManager.getInstance().initSDK(context, localMap, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startNativeAdLoad(QMATAdapter.this, appContext);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });

    }

    @Override
    public void destory() {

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
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> localParams, Map<String, Object> serverParams, ATBiddingListener adBiddingListener) {
        // The flag must be set before the load starts, because the load callback reads it; bidding
        // reuses the normal load path, and true tells the caller the request began.
        isBidding = true;
        loadCustomNetworkAd(context, localParams, serverParams);
        return true;
    }


    private void loadNativeAd(final Context context) {

        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(3)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject adObject) {
                        QMATNativeAd qmNativeAd = new QMATNativeAd(context, adObject, getUnitTypeFlag(QMATAdapter.this));
                        QMATInitManager.getInstance().handleAdLoadedCallback(isBidding, adObject, mBiddingListener, QMATAdapter.getLoadListener(QMATAdapter.this), qmNativeAd);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        notifyATLoadFail("", msg);
                    }
                })
                .build();
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        }

    }


    /**
     * Static entry point called from the init callback. It reads placementId and extraBundle from
     * the adapter, so loadCustomNetworkAd must have set them first. If the SDK hands back no
     * request object, nothing is sent and no callback fires.
     */
    public static void startNativeAdLoad(final QMATAdapter qmNativeAdapter, final Context context) {

        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(qmNativeAdapter.placementId)
                .adType(3)
                .extraBundle(qmNativeAdapter.extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject adObject) {
                        // The ad is wrapped before routing so the same QMATNativeAd can serve
                        // either as the cached bidding ad or as the loaded ad.
                        QMATNativeAd qmNativeAd = new QMATNativeAd(context, adObject, getUnitTypeFlag(qmNativeAdapter));
                        QMATInitManager.getInstance().handleAdLoadedCallback(qmNativeAdapter.isBidding, adObject, qmNativeAdapter.mBiddingListener, QMATAdapter.getLoadListener(qmNativeAdapter), qmNativeAd);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        qmNativeAdapter.notifyATLoadFail("", msg);
                    }
                })
                .build();

        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(requestParam);
        }


    }


    /**
     * Static accessors let the anonymous listener in startNativeAdLoad read instance state through
     * the adapter that was passed in.
     */
    public static boolean getUnitTypeFlag(QMATAdapter qmNativeAdapter) {
        return qmNativeAdapter.unitTypeFlag;
    }


    public static ATCustomLoadListener getLoadListener(QMATAdapter qmNativeAdapter) {
        return qmNativeAdapter.mLoadListener;
    }
}
