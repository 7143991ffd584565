/*
 * Singleton that starts the QuMeng SDK once for all QuMeng adapters and routes load results back
 * to the mediation layer. initSDK reapplies the personal-recommendation setting on every call. It
 * builds the SDK config under a lock only the first time, using any custom control and privacy
 * consent stored beforehand through the two setters. getExtraBundle copies server-supplied request
 * extras, and handleAdLoadedCallback turns an SDK ad object into either a bid result or a
 * cache-loaded callback.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Map;
import java.util.Objects;

public class QMATInitManager extends ATInitMediation {
    private static QMATInitManager instance;
    private String logTag = QMATInitManager.class.getSimpleName();

    /**
     * Boxed so that null means never set; only a non-null value reaches the SDK config, so
     * otherwise the SDK's own default applies.
     */
    private Boolean agreePrivacy;
    /**
     * Optional; when it is null, initSDK installs a control that overrides only getOaid, returning
     * the device OAID.
     */
    private QMCustomControl customControl;
    private int personalizedAdStatus;
    /**
     * Becomes true after the SDK init call; later initSDK calls skip straight to success.
     */
    private boolean initialized;

    private QMATInitManager() {
        agreePrivacy = null;
    }

    /**
     * Synchronized so that two threads calling this first cannot create two managers.
     */
    public synchronized static QMATInitManager getInstance() {
        if (instance == null) {
            instance = new QMATInitManager();
        }
        return instance;
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> serverExtra, MediationInitCallback mediationInitCallback) {
        // If reading the status throws, the previous value is kept; it starts at 0, and 0 != 2
        // turns personal recommendation on.
        try {
            personalizedAdStatus = ATSDK.getPersionalizedAdStatus();
        } catch (Throwable e) {
        }

        // Any status other than 2 enables personal recommendation; this runs before the
        // initialized check, so a changed status reaches the SDK on every load.
        boolean isPersonalRcd = personalizedAdStatus != 2;
        AiClkAdManager.getInstance().setPersonalRecommend(isPersonalRcd);

        if (initialized) {
            if (mediationInitCallback != null) {
                mediationInitCallback.onSuccess();
            }
            return;
        }
        // The second check inside the lock stops two threads that both saw false from starting the
        // SDK twice.
        synchronized (this) {
            if (initialized) {
                if (mediationInitCallback != null) {
                    mediationInitCallback.onSuccess();
                }
                return;
            }

            // The config is built only once, so setAgreePrivacyStrategy and setQMCustomControl
            // take effect only if called before the first initSDK.
            QMConfig.Builder builder = new QMConfig.Builder();
            if (customControl != null) {
                builder.customControl(customControl);
            } else {
                builder.customControl(new QMCustomControl() {
                    @Override
                    public String getOaid() {
                        return ATDeviceUtils.getOaid();
                    }
                });
            }
            if (agreePrivacy!= null) {
                builder.agreePrivacyStrategy(agreePrivacy);
            }
            AiClkAdManager.getInstance().init(builder.build(context));


            initialized = true;
        }
        if (mediationInitCallback != null) {
            mediationInitCallback.onSuccess();
        }
    }

    @Override
    public String getNetworkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "QuMeng";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.qumeng.advlib.api.AiClkAdManager";
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.4.17.1";
    }

    public void setAgreePrivacyStrategy(boolean isAgreePrivacyStrategy) {
        this.agreePrivacy = isAgreePrivacyStrategy;
    }


    public void setQMCustomControl(QMCustomControl customControlInput) {
        this.customControl = customControlInput;
    }


    /**
     * Returns a new Bundle on every call: a copy of qm_extra_bundle when that entry is a Bundle,
     * otherwise an empty one. Callers therefore never get null, and adding keys to the copy does
     * not change the bundle in the server map. A null map throws inside the try and also yields an
     * empty bundle.
     */
    public static Bundle getExtraBundle(Map<String, Object> serverExtra) {
        Bundle extra = null;

        try {
            Object obj = serverExtra.get("qm_extra_bundle");
            Bundle serverBundle = null;
            if (obj instanceof Bundle) {
                serverBundle = (Bundle) obj;
                Objects.toString(serverBundle);
            }
            if (serverBundle != null) {
                extra = new Bundle(serverBundle);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (extra == null) {
            extra = new Bundle();
        }


        return extra;
    }


    /**
     * A null ad object fails each listener that is present. Otherwise, in bidding mode the first
     * element of ads (null if none) is cached with a bid priced from the ad's eCPM in RMB cents.
     * That bid carries the current time in milliseconds as a string and wraps the ad object in a
     * QMATBiddingNotice. In normal mode, all of ads go to the load listener.
     */
    public void handleAdLoadedCallback(boolean isBidding, IMultiAdObject adObject, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, BaseAd... ads) {

        if (adObject == null) {
            if (loadListener != null) {
                loadListener.onAdLoadError("", "Qumeng adModel is empty");
            }
            if (biddingListener != null) {
                biddingListener.onC2SBidResult(ATBiddingResult.fail("Qumeng adModel is empty"));
            }
            return;
        }
        if (isBidding) {
            BaseAd baseAd = ads != null && ads.length > 0 ? ads[0] : null;
            // In bidding mode a missing bidding listener drops the result; the load listener is
            // not called as a fallback.
            if (biddingListener == null) return;
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(adObject.getECPM(),  System.currentTimeMillis() + "", new QMATBiddingNotice(adObject), ATAdConst.CURRENCY.RMB_CENT), baseAd);
        } else {
            if (loadListener != null) {
                // The interstitial adapter passes no ads, so in that case this receives an empty
                // array.
                loadListener.onAdCacheLoaded(ads);
            }
        }

    }


}
