/*
 * Loads and shows a rewarded video ad through the ad network SDK for the mediation layer.
 * loadCustomNetworkAd reads the slot id and extra bundle, waits for SDK init, then loadAd sends
 * the request. On load the ad object is stored, its extra info is copied into networkInfoMap, and
 * the init manager is given the bidding flag and both listeners. show plays the ad and forwards
 * SDK callbacks to mImpressionListener, storing the reward bundle in networkInfoMap before
 * onReward. startBiddingRequest sets the bidding flag and then runs the normal load path.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.HashMap;
import java.util.Map;

public class QMATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Set by the load callback, possibly to null; isAdReady depends only on this field.
     */
    private IMultiAdObject adObject;
    String placementId = "";
    /**
     * Set only by startBiddingRequest and never reset, so later loads on the same adapter pass
     * true as well.
     */
    boolean bidding;

    /**
     * Stays null until a load supplies extra info or a reward arrives.
     */
    Map<String, Object> networkInfoMap;
    private Bundle extraBundle;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A missing or empty "adslot_id" fails at once, without initializing the SDK.
        placementId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id");
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        QMATInitManager.getInstance();
        // The bundle is built before init so loadAd can attach it to the request.
        extraBundle = QMATInitManager.getExtraBundle(localExtra);
        // Loading waits for the init callback; an init failure is reported as a load failure with
        // its message.
        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    @Override
    public void destory() {
        // Afterwards isAdReady returns false and show does nothing.
        if (adObject != null) {
            adObject.destroy();
        }
        adObject = null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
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
    public boolean isAdReady() {
        return adObject != null;
    }

    @Override
    public void show(Activity activity) {
        // With a null activity or no loaded ad, nothing is shown and no failure callback is sent.
        if (activity != null && adObject != null) {
            adObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onAdClick(Bundle bundle) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdShow(Bundle bundle) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onReward(Bundle bundle) {
                    // The map is created here if the load supplied no extra info; the SDK bundle
                    // is wrapped under "qm_bundle" and stored as "at_reward_info", replacing any
                    // earlier entry, and errors are printed so onReward still fires.
                    try {
                        if (networkInfoMap == null) {
                            networkInfoMap = new HashMap<>();
                        }
                        if (bundle != null) {
                            Map<String, Object> rewardMap = new HashMap<>();
                            rewardMap.put("qm_bundle", bundle);
                            networkInfoMap.put("at_reward_info", rewardMap);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                }

                @Override
                public void onSkippedVideo(Bundle bundle) {
                    // A skip only sets the dismiss type on the base class; no listener is called.
                    mDismissType = 2;
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onVideoError(Bundle bundle) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback onVideoError");
                    }
                }
            });
        }
    }

    private void loadAd() {
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(placementId)  // 置入位标识
                .adType(4)      // 设置广告类型
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adRspModel) {
                        // A null response leaves adObject null so isAdReady stays false; the raw
                        // model is still passed to the init manager.
                        adObject = adRspModel;
                        if (adObject != null) {
                            try {
                                Map<String, Object> extraInfo = adObject.getExtraInfo();
                                if (extraInfo != null) {
                                    // A new HashMap is built from the SDK's extra info, so later
                                    // puts on networkInfoMap do not go into the SDK's own map.
                                    networkInfoMap = new HashMap<>(extraInfo);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        QMATInitManager.getInstance().handleAdLoadedCallback(bidding, adRspModel, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        notifyATLoadFail("", s);
                    }
                })
                .build();
        // If the SDK returns no request object, nothing is sent and neither load callback fires.
        IMultiAdRequest mMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (mMultiAdRequest != null) {
            mMultiAdRequest.invokeADV(adRequestParam);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag is set before loading so onADLoaded passes true to the init manager; true is
        // returned without waiting for the load.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }
}
