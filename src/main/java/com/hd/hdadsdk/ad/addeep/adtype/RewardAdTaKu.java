/*
 * Connects the TaKu rewarded-video flow, reached through the ToponManager, to the shared deep
 * callback. initAd copies request settings from mUnionAdBean into an ATRewardVideoAdBean and hands
 * it to the manager together with two listeners. It then takes the ATRewardVideoAdHd that the
 * manager exposes, and loadAd, showAd and updateAdKey act on that object. Events from the first
 * listener reach getDeepCallback with a final false argument, and events from the auto listener
 * arrive with true. The shared rewardBean.isReward flag is set on a reward and cleared on close.
 * While atRewardVideoAdHd is null, as it is before initAd, load, show and key updates do nothing
 * beyond the base call.
 */
package com.hd.hdadsdk.ad.addeep.adtype;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATRewardVideoAdHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATRewardVideoAdBean;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoABSCallback;
import com.hd.hdadsdk.ad.adinfo.taku.callback.abs.ATRewardVideoAutoABSCallback;
import com.hd.hdadsdk.ad.adinfo.tobid.TobidManager;

import java.util.Map;

/**
 * Subclass of BaseAd. It takes activity, taKuManager, mUnionAdBean and the logging helpers from
 * the base and adds only the wrapped ad object.
 */
public class RewardAdTaKu extends BaseAd{


    /**
     * Fetched from taKuManager at the end of initAd and null until then. Every load, show and key
     * update checks it before use.
     */
    private ATRewardVideoAdHd atRewardVideoAdHd;

    /**
     * Takes the ToponManager out of the ADManager so the base class stores it as the taKuManager
     * that initAd later calls.
     */
    public RewardAdTaKu(Activity activity, ADManager manager, HdAdUnionCallback deepCallback) {
        super(activity, manager.getTaKuManager(), deepCallback);
    }
    /**
     * Lets a caller that already holds the managers pass the ToponManager directly. The base class
     * receives the activity, that manager and the callback.
     */
    public RewardAdTaKu(Activity activity, TobidManager tobidManager, ToponManager taKuManager, HdAdUnionCallback deepCallback) {
        super(activity, taKuManager, deepCallback);
    }

    /**
     * Calls the base initAd before reading mUnionAdBean, then registers both listeners with the
     * manager and caches the ad object it exposes.
     */
    @Override
    public void initAd() {
        super.initAd();
        ATRewardVideoAdBean rewardAdBean = new ATRewardVideoAdBean();
        // The auto-load switch comes from the reward sub-bean, while the other three auto flags
        // set below come from the union bean itself.
        rewardAdBean.setIsAutoLoad(mUnionAdBean.rewardBean.mIsAutoLoad);
        Map<String, Object> mapRequest = mUnionAdBean.rewardBean.optionsWhenRequest;
        // Extra request options are copied only when a map is present, so a null map leaves the
        // bean's own default in place.
        if(null != mapRequest)
        {
            rewardAdBean.setMap(mapRequest);
        }
        // A null or empty placement id is skipped, since TextUtils.isEmpty treats both alike, and
        // the bean keeps whatever id it already had.
        if(!TextUtils.isEmpty(mUnionAdBean.placementId))
        {
            rewardAdBean.setPlacementId(mUnionAdBean.placementId);
        }
        // The key, the subdivision type and the three auto flags are copied without any check, so
        // zero or null values pass straight through.
        rewardAdBean.setAdKey(mUnionAdBean.mAdKey);
        rewardAdBean.setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
        rewardAdBean.setAutoLoadWhenInit(mUnionAdBean.autoLoadWhenInit);
        rewardAdBean.setAutoShowAfterLoad(mUnionAdBean.autoShowAfterLoad);
        rewardAdBean.setAutoLoadAfterShow(mUnionAdBean.autoLoadAfterShow);
        // The first listener covers the ordinary load and show cycle and reports with false as the
        // last argument. The second covers auto-load events and reports with true, so the deep
        // callback can tell the two sources apart.
        taKuManager.initRewardAd(activity, rewardAdBean,
                new ATRewardVideoABSCallback() {
                    // A manual load success reports an empty placement id, while the auto listener
                    // passes along the id it was given.
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        printLogOnUI("激励广告加载成功");
                        getDeepCallback().onDeepAdLoadSuccess("", mUnionAdBean, false);
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        printLogOnUI("激励广告加载失败：" + adError.getFullErrorInfo());
                        getDeepCallback().onDeepAdLoadError(adError, "", mUnionAdBean, false);
                    }

                    // Start, end, failure and click events are forwarded one to one, each with the
                    // union bean where the deep method takes it and with false as the source flag.
                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        printLogOnUI("激励广告开始播放：" + getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdShownStart(entity, false);
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                        printLogOnUI("激励广告开始结束：" + getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdShownEnd(entity, false);
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                        printLogOnUI("激励广告播放失败：" + adError.getFullErrorInfo());
                        getDeepCallback().onDeepAdShowError(adError, entity, mUnionAdBean, false);
                    }

                    // Notifies the deep callback before clearing isReward, so a close handler that
                    // reads mUnionAdBean.rewardBean still sees true if onReward fired during this
                    // show. The reset afterwards prepares the flag for the next show.
                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                        printLogOnUI("激励广告被关闭：" + getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdClosed(entity, mUnionAdBean, false);
                        mUnionAdBean.rewardBean.isReward = false;
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                        printLogOnUI("激励广告被点击：" + getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdClicked(entity, mUnionAdBean, false);
                    }

                    // Sets the flag before notifying, so the rewarded handler already sees
                    // isReward as true. The same ATAdInfo is passed as both of the first two
                    // arguments.
                    @Override
                    public void onReward(ATAdInfo entity) {
                        printLogOnUI("收到下发奖励：" + getATAdInfoMsg(entity));
                        mUnionAdBean.rewardBean.isReward = true;
                        getDeepCallback().onDeepRewarded(entity, entity, mUnionAdBean, false);
                    }

                    // The install and download events below share one pattern: call the base
                    // handler, log, then forward the same arguments unchanged to the matching deep
                    // callback method.
                    @Override
                    public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                        super.onInstalled(entity, fileName, appName);
                        printLogOnUI("激励 onInstalled：" + getATAdInfoMsg(entity));
                        getDeepCallback().onDeepInstalled(entity, fileName, appName);
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo entity, View view, ATNetworkConfirmInfo networkConfirmInfo) {
                        super.onDownloadConfirm(context, entity, view, networkConfirmInfo);
                        printLogOnUI("激励 onDownloadConfirm："+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepDownloadConfirm(context, entity,view,networkConfirmInfo);
                    }

                    @Override
                    public void onDownloadFail(ATAdInfo adInfo, long totalBytes, long curBytes, String fileName, String appName) {
                        super.onDownloadFail(adInfo, totalBytes, curBytes, fileName, appName);
                        printLogOnUI("激励 onDownloadFail："+getATAdInfoMsg(adInfo));
                        getDeepCallback().onDeepDownloadFail(adInfo, totalBytes,curBytes,fileName, appName);
                    }

                    @Override
                    public void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName) {
                        super.onDownloadFinish(adInfo, totalBytes, fileName, appName);
                        printLogOnUI("激励 onDownloadFinish："+getATAdInfoMsg(adInfo));
                        getDeepCallback().onDeepDownloadFinish(adInfo, totalBytes, fileName, appName);
                    }

                    @Override
                    public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long curBytes, String fileName, String appName) {
                        super.onDownloadPause(atAdInfo, totalBytes, curBytes, fileName, appName);
                        printLogOnUI("激励 onDownloadPause："+getATAdInfoMsg(atAdInfo));
                        getDeepCallback().onDeepDownloadPause(atAdInfo,totalBytes,curBytes,fileName,appName);
                    }

                    @Override
                    public void onDownloadStart(ATAdInfo adInfo, long totalBytes, long curBytes, String fileName, String appName) {
                        super.onDownloadStart(adInfo, totalBytes, curBytes, fileName, appName);
                        printLogOnUI("激励 onDownloadStart："+getATAdInfoMsg(adInfo));
                        getDeepCallback().onDeepDownloadStart(adInfo, totalBytes, curBytes, fileName, appName);
                    }

                    @Override
                    public void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long curBytes, String fileName,
                                                 String appName) {
                        super.onDownloadUpdate(adInfo, totalBytes, curBytes, fileName, appName);
                        printLogOnUI("激励 onDownloadUpdate："+getATAdInfoMsg(adInfo));
                        getDeepCallback().onDeepDownloadUpdate(adInfo, totalBytes,curBytes,fileName, appName);
                    }

                    // The error can be of any type. Only a String error is written to the log, but
                    // every error is forwarded with its placement id.
                    @Override
                    public void onHDAdLoadError(Object error , String placementId) {
                        super.onHDAdLoadError(error, placementId);
                        if(error instanceof String) {
                            printLogOnUI("激励广告加载失败：" + placementId + "&" + error);
                        }
                        getDeepCallback().onDeepAdLoadError(error, placementId, mUnionAdBean, false);
                    }

                    // Uses the same split as load errors: a non-String error skips the log line
                    // but still reaches onDeepAdShowError.
                    @Override
                    public void onHDAdShownError(Object error, String placementId) {
                        super.onHDAdShownError(error, placementId);
                        if(error instanceof String) {
                            printLogOnUI("激励广告展示失败：" + placementId+ "&" + error);
                        }
                        getDeepCallback().onDeepAdShowError(error,placementId , mUnionAdBean, false);
                    }
                },
                new ATRewardVideoAutoABSCallback()
                {

                    // Each handler in the auto listener calls its super method first, so the base
                    // callback class runs before this class logs and forwards.
                    @Override
                    public void onRewardVideoAutoLoaded(String placementId)
                    {
                        super.onRewardVideoAutoLoaded(placementId);
                        printLogOnUI("onRewardVideoAutoLoaded："+placementId);
                        getDeepCallback().onDeepAdLoadSuccess(placementId, mUnionAdBean, true);

                    }


                    // A failed auto-load is reported through the same deep load-error method as a
                    // manual failure, with the placement id and true.
                    @Override
                    public void onRewardVideoAutoLoadFail(String placementId, AdError adError)
                    {
                        super.onRewardVideoAutoLoadFail(placementId, adError);
                        printLogOnUI("onRewardVideoAutoLoadFail："+placementId + "&adError="+ adError.getFullErrorInfo());
                        getDeepCallback().onDeepAdLoadError(adError, placementId, mUnionAdBean, true);
                    }

                    // Works like the manual onReward, setting the flag before notifying, except
                    // that the last argument is true.
                    @Override
                    public void onReward(ATAdInfo entity) {
                        super.onReward(entity);
                        printLogOnUI("onReward："+getATAdInfoMsg(entity));
                        mUnionAdBean.rewardBean.isReward = true;
                        getDeepCallback().onDeepRewarded(entity, entity, mUnionAdBean, true);

                    }

                    // A second reward sets isReward to true and logs it, but sends nothing to the
                    // deep callback, so callers learn of it only through the flag.
                    @Override
                    public void onAgainReward(ATAdInfo entity) {
                        super.onAgainReward(entity);
                        mUnionAdBean.rewardBean.isReward = true;
                        printLogOnUI("onAgainReward："+getATAdInfoMsg(entity));
                    }

                    // Unlike the manual listener's version, this download confirmation, like the
                    // deeplink result after it, is only logged and not forwarded.
                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo)
                    {
                        super.onDownloadConfirm(context, adInfo, networkConfirmInfo);
                        printLogOnUI("onDownloadConfirm："+getATAdInfoMsg(adInfo));
                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess)
                    {
                        super.onDeeplinkCallback(entity, isSuccess);
                        printLogOnUI("onDeeplinkCallback："+"isSuccess="+isSuccess+"&"+getATAdInfoMsg(entity));
                    }

                    // Playback start, end, failure and click on the auto path reach the same deep
                    // methods as on the manual path, with true instead of false.
                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        super.onRewardedVideoAdPlayStart(entity);
                        printLogOnUI("onRewardedVideoAdPlayStart："+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdShownStart(entity, true);
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity)
                    {
                        super.onRewardedVideoAdPlayEnd(entity);
                        printLogOnUI("onRewardedVideoAdPlayEnd："+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdShownEnd(entity,true);
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity)
                    {
                        super.onRewardedVideoAdPlayFailed(adError, entity);
                        printLogOnUI("onRewardedVideoAdPlayFailed："+"adError="+adError.getFullErrorInfo()+"&"+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdShowError(adError, entity, mUnionAdBean, true);
                    }

                    // Follows the same order as the manual close: notify first, then clear the
                    // flag.
                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity)
                    {
                        super.onRewardedVideoAdClosed(entity);
                        printLogOnUI("onRewardedVideoAdClosed："+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdClosed(entity, mUnionAdBean, true);
                        mUnionAdBean.rewardBean.isReward = false;
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                        super.onRewardedVideoAdPlayClicked(entity);
                        printLogOnUI("onRewardedVideoAdPlayClicked："+getATAdInfoMsg(entity));
                        getDeepCallback().onDeepAdClicked(entity, mUnionAdBean, true);
                    }

                    // The again-play events and the revenue notice below are only logged, and none
                    // of them reach the deep callback.
                    @Override
                    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity)
                    {
                        super.onRewardedVideoAdAgainPlayStart(entity);
                        printLogOnUI("onRewardedVideoAdAgainPlayStart："+getATAdInfoMsg(entity));
                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity)
                    {
                        super.onRewardedVideoAdAgainPlayEnd(entity);
                        printLogOnUI("onRewardedVideoAdAgainPlayEnd："+getATAdInfoMsg(entity));
                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity)
                    {
                        super.onRewardedVideoAdAgainPlayFailed(adError, entity);
                        printLogOnUI("onRewardedVideoAdAgainPlayFailed："+getATAdInfoMsg(entity));
                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity)
                    {
                        super.onRewardedVideoAdAgainPlayClicked(entity);
                        printLogOnUI("onRewardedVideoAdAgainPlayClicked："+getATAdInfoMsg(entity));
                    }

                    @Override
                    public void onAdRevenuePaid(ATAdInfo entity)
                    {
                        super.onAdRevenuePaid(entity);
                        printLogOnUI("onAdRevenuePaid："+getATAdInfoMsg(entity));
                    }

                    // Auto-path errors follow the manual rules: only String errors are logged,
                    // every error is forwarded, and the last argument is true instead of false.
                    @Override
                    public void onHDAdLoadError(Object error , String placementId) {
                        super.onHDAdLoadError(error, placementId);
                        if(error instanceof String) {
                            printLogOnUI("激励广告加载失败：" + placementId + "&" + error);
                        }
                        getDeepCallback().onDeepAdLoadError(error, placementId, mUnionAdBean, true);
                    }

                    @Override
                    public void onHDAdShownError(Object error, String placementId) {
                        super.onHDAdShownError(error, placementId);
                        if(error instanceof String) {
                            printLogOnUI("激励广告展示失败：" + placementId + "&" + error);
                        }
                        getDeepCallback().onDeepAdShowError(error,placementId , mUnionAdBean, true);
                    }
                });
        // Read after initRewardAd returns, so it reflects the manager's state after that call. If
        // the manager returns null, loading and showing stay no-ops.
        atRewardVideoAdHd = taKuManager.getAtRewardVideoAdHd();
    }

    /**
     * The base load runs first, then the wrapped ad loads only if initAd has set it.
     */
    @Override
    public void loadAd() {
        super.loadAd();
        if(null != atRewardVideoAdHd)
        {
            atRewardVideoAdHd.loadAd();
        }
    }

    /**
     * Shows without an explicit activity; the overload below passes one through.
     */
    @Override
    public void showAd() {
        super.showAd();
        if(null != atRewardVideoAdHd)
        {
            atRewardVideoAdHd.showAd();
        }
    }

    /**
     * Passes the caller's activity to the wrapped ad, and that activity may differ from the one
     * given at construction.
     */
    @Override
    public void showAd(Activity act) {
        super.showAd(act);
        if(null != atRewardVideoAdHd)
        {
            atRewardVideoAdHd.showAd(act);
        }
    }

    /**
     * Changes the key on the existing ad bean instead of building a new one. Nothing happens when
     * adKey is null or empty, or when the ad or its bean is missing. For example, adKey "k2" with
     * an empty placementId and adsSubdivisionType 0 sets only the key and keeps the id and type
     * from before.
     */
    @Override
    public void updateAdKey(String adKey) {
        if(!TextUtils.isEmpty(adKey))
        {
            if(null != atRewardVideoAdHd && null != atRewardVideoAdHd.getAdBean())
            {
                atRewardVideoAdHd.getAdBean().setAdKey(adKey);
                // The placement id is refreshed from the union bean only when it is non-empty, the
                // same rule initAd uses.
                if(!TextUtils.isEmpty(mUnionAdBean.placementId))
                {
                    atRewardVideoAdHd.getAdBean().setPlacementId(mUnionAdBean.placementId);
                }
                // Only a positive subdivision type is copied. Zero or a negative value keeps the
                // type the bean already holds.
                if(mUnionAdBean.adsSubdivisionType > 0)
                {
                    atRewardVideoAdHd.getAdBean().setAdsSubdivisionType(mUnionAdBean.adsSubdivisionType);
                }
            }
        }
    }
}
