/*
 * Connects a TaKu (AnyThink) interstitial ad to the shared BaseAd flow and forwards its events to
 * the deep callback. initAd copies the settings in mUnionAdBean into a new ATInterstitialBean. It
 * passes that bean to taKuManager with two listeners, then keeps the ATInterstitialHd the manager
 * returns. Events from the first listener reach the deep callback with the flag false, and events
 * from the second with true. loadAd, both showAd overloads and updateAdKey reach the ad only
 * through atInterstitialHd, so they affect it only after initAd has run and the manager returned a
 * non-null instance.
 */
package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATInterstitialHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATInterstitialBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATInterstitialAutoABSCallback;
import com.hd.hdadsdk.ad.adinfo.tobid.TobidManager;

public class InterstitialAdTaKu extends BaseAd {

    /**
     * Assigned only at the end of initAd from taKuManager; every later method checks it for null,
     * so calls made before initAd skip the ad.
     */
    private ATInterstitialHd atInterstitialHd;//插屏广告

    /**
     * Takes the TaKu manager out of ADManager and hands it to BaseAd, which exposes it as
     * taKuManager.
     */
    public InterstitialAdTaKu(Activity activity, ADManager adManager, HdAdUnionCallback mDeepCallback) {
        super(activity, adManager.getTaKuManager(), mDeepCallback);
    }

    /**
     * Only takuManager is passed on to BaseAd; the other manager parameter is not stored by this
     * class.
     */
    public InterstitialAdTaKu(Activity activity, TobidManager tobidManager, ToponManager takuManager,HdAdUnionCallback mDeepCallback) {
        super(activity, takuManager, mDeepCallback);
    }

    public void initAd() {
        // The parent's initAd runs before mUnionAdBean is read here.
        super.initAd();
        ATInterstitialBean interstitialBean = new ATInterstitialBean();
        // The auto-load flag comes from the nested interstitialBean, while the other switches
        // below come from the top level of mUnionAdBean.
        interstitialBean.setIsAutoLoad(mUnionAdBean.interstitialBean.mIsAutoLoad);
        // A null or empty placementId is not copied, so this method leaves the new bean's
        // placement id unset in that case.
        if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
            //以bean中优先
            interstitialBean.setPlacementId(mUnionAdBean.placementId);
        }
        // Unlike placementId, these values are copied without any check, so a zero or null value
        // in mUnionAdBean is passed on as is.
        interstitialBean.setAdKey(mUnionAdBean.mAdKey);
        interstitialBean.setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
        interstitialBean.setAutoLoadWhenInit(mUnionAdBean.autoLoadWhenInit);
        interstitialBean.setAutoShowAfterLoad(mUnionAdBean.autoShowAfterLoad);
        interstitialBean.setAutoLoadAfterShow(mUnionAdBean.autoLoadAfterShow);
        // The manager receives the bean and two listeners; events from the first reach the deep
        // callback with false and events from the second with true, so receivers can tell which
        // path produced them.
        taKuManager.initInsterstitialAd(activity, interstitialBean, new ATInterstitialABSCallback() {
            @Override
            public void onHDAdShownError(Object object, String placementId) {
                // Only a String payload is logged; any other error object is still forwarded, just
                // without a log line.
                super.onHDAdShownError(object, placementId);
                if (object instanceof String) {
                    //打印异常信息
                    printLogOnUI("插屏广告展示失败：" + placementId + "&" + object);
                }
                //回调
                getDeepCallback().onDeepAdShowError(object, placementId, mUnionAdBean, false);
            }

            @Override
            public void onHDAdLoadError(Object object, String placementId) {
                super.onHDAdLoadError(object, placementId);
                if (object instanceof String) {
                    //打印异常信息
                    printLogOnUI("插屏广告加载失败：" + placementId + "&" + object);
                }
                //回调
                getDeepCallback().onDeepAdLoadError(object, placementId, mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                // Clicks, closes, shows and video start/end pass the ATAdInfo straight through,
                // with getATAdInfoMsg used only for the log text.
                printLogOnUI("插屏广告被点击：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClicked(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                printLogOnUI("插屏广告被关闭：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClosed(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                printLogOnUI("插屏广告加载失败：" + adError.getFullErrorInfo());
                // This SDK failure carries no placement id, so an empty string is sent in its
                // place.
                getDeepCallback().onDeepAdLoadError(adError, "", mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdLoaded() {
                printLogOnUI("插屏广告加载成功");
                //广告加载成功
                getDeepCallback().onDeepAdLoadSuccess("", mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                printLogOnUI("插屏广告展示成功：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownSuccess(atAdInfo, mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                printLogOnUI("插屏广告结束播放：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownEnd(atAdInfo, false);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                printLogOnUI("插屏广告播放失败：" + adError.getFullErrorInfo());
                // A video playback error is reported through the same onDeepAdShowError channel as
                // a show failure.
                getDeepCallback().onDeepAdShowError(adError, "", mUnionAdBean, false);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                printLogOnUI("插屏广告开始播放：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownStart(atAdInfo, false);
            }
        }, new ATInterstitialAutoABSCallback() {
            @Override
            public void onHDAdShownError(Object object, String placementId) {
                super.onHDAdShownError(object, placementId);
                if (object instanceof String) {
                    //打印异常信息
                    printLogOnUI("插屏广告展示失败：" + placementId + "&" + object);
                }
                // Same handling as the first listener's show error, but the event is marked true.
                getDeepCallback().onDeepAdShowError(object, placementId, mUnionAdBean, true);
            }

            @Override
            public void onHDAdLoadError(Object object, String placementId) {
                super.onHDAdLoadError(object, placementId);
                if (object instanceof String) {
                    //打印异常信息
                    printLogOnUI("插屏广告加载失败：" + placementId + "&" + object);
                }
                getDeepCallback().onDeepAdLoadError(object, placementId, mUnionAdBean, true);
            }


            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                super.onAdRevenuePaid(atAdInfo);
                // Revenue events are only logged; nothing is forwarded to the deep callback.
                printLogOnUI("onAdRevenuePaid：" + getATAdInfoMsg(atAdInfo));
            }

            @Override
            public void onInterstitialAutoLoaded(String placementID) {
                super.onInterstitialAutoLoaded(placementID);
                printLogOnUI("onInterstitialAutoLoaded：" + placementID);
                // Unlike the first listener's load success, this one has the placement id and
                // passes it along.
                getDeepCallback().onDeepAdLoadSuccess(placementID, mUnionAdBean, true);
            }

            @Override
            public void onInterstitialAutoLoadFail(String placementID, AdError errorMsg) {
                super.onInterstitialAutoLoadFail(placementID, errorMsg);
                printLogOnUI("onInterstitialAutoLoaded：" + placementID + "&adError=" + errorMsg.getFullErrorInfo());
                getDeepCallback().onDeepAdLoadError(errorMsg, placementID, mUnionAdBean, true);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                super.onInterstitialAdClicked(atAdInfo);
                printLogOnUI("onInterstitialAdClicked：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClicked(atAdInfo, mUnionAdBean, true);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                super.onInterstitialAdShow(atAdInfo);
                printLogOnUI("onInterstitialAdShow：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownSuccess(atAdInfo, mUnionAdBean, true);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                super.onInterstitialAdClose(atAdInfo);
                printLogOnUI("onInterstitialAdClose：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdClosed(atAdInfo, mUnionAdBean, true);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                super.onInterstitialAdVideoStart(atAdInfo);
                printLogOnUI("onInterstitialAdVideoStart：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownStart(atAdInfo, true);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                super.onInterstitialAdVideoEnd(atAdInfo);
                printLogOnUI("onInterstitialAdVideoEnd：" + getATAdInfoMsg(atAdInfo));
                getDeepCallback().onDeepAdShownEnd(atAdInfo, true);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                super.onInterstitialAdVideoError(adError);
                printLogOnUI("onInterstitialAdVideoError：" + adError.getFullErrorInfo());
                getDeepCallback().onDeepAdShowError(adError, "", mUnionAdBean, true);
            }

        });
        // Read after initInsterstitialAd so that it gets the instance built for this bean; if it
        // is null, load, show and key updates are silently skipped.
        atInterstitialHd = taKuManager.getAtInterstitialHd();
    }

    @Override
    public void showAd(Activity activity) {
        // The parent's showAd runs first, then the ad is shown against the given Activity rather
        // than the one stored at construction.
        super.showAd(activity);

        if (atInterstitialHd != null) {
            //展示广告
            atInterstitialHd.showAd(activity);
        }
    }

    @Override
    public void loadAd() {
        // The parent's loadAd runs first; the actual request only happens when initAd has produced
        // an ad object.
        super.loadAd();
        if (atInterstitialHd != null) {
            //加载广告
            atInterstitialHd.loadAd();
        }
    }

    @Override
    public void showAd() {
        // The overload without an Activity defers to ATInterstitialHd.showAd(), which picks its
        // own context.
        super.showAd();

        if (atInterstitialHd != null) {
            //展示广告
            atInterstitialHd.showAd();
        }
    }

    /**
     * Changes the key on the bean the ad already holds instead of rebuilding it. Nothing happens
     * when adKey is empty or when initAd has not yet produced the ad and its bean.
     */
    @Override
    public void updateAdKey(String adKey) {
        if (!TextUtils.isEmpty(adKey) && atInterstitialHd != null && atInterstitialHd.getInterstitialBean() != null) {
            atInterstitialHd.getInterstitialBean().setAdKey(adKey);
            // placementId and adsSubdivisionType are written back from mUnionAdBean only when set.
            // For example, a subdivision type of 0 leaves the bean's current type untouched,
            // whereas initAd copies it unconditionally.
            if (!TextUtils.isEmpty(mUnionAdBean.placementId)) {
                //以bean中优先
                atInterstitialHd.getInterstitialBean().setPlacementId(mUnionAdBean.placementId);
            }
            if (mUnionAdBean.adsSubdivisionType > 0) {
                //以bean中优先
                atInterstitialHd.getInterstitialBean().setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
            }
        }
    }
}
