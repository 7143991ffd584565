/*
 * Loads a splash ad through ATSplashAd and acts as its own listener. The activity, container, ids
 * and delegate from loadAd are kept in fields for the callbacks. loadAd builds a new ATSplashAd
 * with extras sized to the container's layout params. A ready ad is shown at once; otherwise a
 * load starts unless one is already running. onAdLoaded records the winning network's type,
 * placement id and eCPM, saves the eCPM as kp_level and shows the ad, and later show and click
 * reports reuse those values. Timeouts and no-ad errors reach the delegate as onError, and
 * dismissal arrives as onADDismissed with the mapped platform type.
 */
package cn.lanlelin.adunion.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.PolicyUtil;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdErrorReporter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.qq.e.ads.gdt.DownloadApkConfirmDialogWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import device.DeviceTag;

public class ToponSplashAd implements HDSplashAd, ATSplashExListener {
    ATSplashAd splashAd;
    Activity activity;
    ViewGroup container;
    String adId;
    SplashDelegate delegate;
    boolean hasHandleJump = false;
    String adKey;
    /**
     * These three are set only in onAdLoaded from the top ad's info. Until then, the reports in
     * onAdClick and onAdShow and the dismissal in onAdDismiss pass null.
     */
    private String trueLeagueCodeId;
    private Integer trueLeagueType;
    private Double preEcpm = null;
    /**
     * Per-instance tag: the MD5 of the package name, the device tag and a random UUID. It is
     * computed once at construction and sent with every report from this object, so repeated loads
     * on one instance share it.
     */
    private String md5 = Md5Util.md5(LibKit.getContext().getPackageName() + DeviceTag.get() + UUID.randomUUID().toString());

    @Override
    public void destroy() {
        // Releases the SDK ad if one was created; the delegate and the other fields are kept.
        if(splashAd != null){
            splashAd.onDestory();
        }
    }

    @Override
    public void loadAd(Activity act, TextView skipView, String adId,String adKey, ViewGroup container, SplashDelegate listener) {
        activity = act;
        this.delegate = listener;
        this.container = container;
        this.adId = adId;
        this.adKey = adKey;

        // container must be non-null and have layout params. Their width and height, which may be
        // the negative MATCH_PARENT or WRAP_CONTENT constants, are passed as key_width and
        // key_height.
        ViewGroup.LayoutParams params = container.getLayoutParams();

        int orientation = activity.getResources().getConfiguration().orientation;
        AdLogger.logDebug("YoulianghuiAppID: "+ AdConfig.deviceToken+",ylhSplashAdId:"+ AdConfig.extraA+"，topOnSplashAdId："+ AdConfig.extraB);
        splashAd = new ATSplashAd(activity, adId, this, 5000);
        Map localMap = new HashMap<>();
        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);
        //设置为true表示 需要进行点击二次确认。
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
        /**
         * 判断开屏广告是否准备好
         */
        if (splashAd.isAdReady()) {
            AdLogger.logDebug("SplashAd is ready to show.");
            splashAd.show(activity, container);
        } else {
            AdLogger.logDebug("SplashAd isn't ready to show, start to request.");
            // When the ad is not ready, a request starts only if the SDK reports no load in
            // progress. Otherwise nothing starts here, and the running load's callbacks drive the
            // rest. Only a new request reports event 1 with the md5 tag.
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            if(adStatusInfo != null && adStatusInfo.isLoading()) {
                AdDebugLog.log("ToponSplashAd isLoading...");
            } else {
                splashAd.loadAd();
                AdvertHttpBusiness.reportLeagueWithSuffix(activity, adId, 8, 1, adKey, 1,md5,null,null);
            }
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        AdLogger.logDebug("onAdClick:\n" + entity.toString());
        // The click is reported as event 4 with the network values that onAdLoaded recorded.
        AdvertHttpBusiness.reportLeagueWithTrueId(this.activity, this.adId,8, this.trueLeagueCodeId, this.trueLeagueType,1, this.adKey,4,md5,null,null);
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        AdLogger.logDebug("onAdDismiss:\n" + entity.toString());
        if(delegate != null){
                // Passes the mapped platform type from onAdLoaded, which is null if no top ad info
                // was found.
                delegate.onADDismissed(trueLeagueType);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        AdLogger.logDebug("onAdLoadTimeout");
        if (delegate != null) {
            delegate.onError(-3, "onAdLoadTimeout");
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        AdLogger.logDebug("onAdLoaded--------- isTimeout: "+isTimeout);
        // An ad that loaded after the timeout is not shown. The delegate gets -2, which is
        // distinct from the -3 used by onAdLoadTimeout.
        if (isTimeout) {
            if (delegate != null) {
                delegate.onError(-2, "onAdLoaded isTimeout");
            }
        } else {
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            // Logs two booleans: whether the status is null, and whether the top ad info is
            // missing.
            AdLogger.logDebug(String.format("ToponSplashAd adStatusInfo:%s,getATTopAdInfo:%s",adStatusInfo == null,adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
            String ecpm = null;
            if(adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null){
                ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                // mapPlatformId turns the SDK's network firm id into the platform number that
                // onAdDismiss later gives the delegate.
                this.trueLeagueType = AdvertHttpBusiness.mapPlatformId(atTopAdInfo.getNetworkFirmId());
                this.trueLeagueCodeId = atTopAdInfo.getNetworkPlacementId();
                this.preEcpm = atTopAdInfo.getEcpm();
                ecpm = String.valueOf(atTopAdInfo.getEcpm());

                String info = String.format("ToponSplashAd 实际平台：%s,%s，id：%s，eCPM：%s",atTopAdInfo.getNetworkFirmId(),AdvertHttpBusiness.getPlatformName(atTopAdInfo.getNetworkFirmId()),this.trueLeagueCodeId,atTopAdInfo.getEcpm());
                AdLogger.logDebug(info);
                AdLogger.logDebug(info);
                AdDebugLog.log(info);
            }
            // Event 6 with the eCPM, which is null when there is no top ad info.
            AdvertHttpBusiness.reportLeagueWithEcpm(this.activity, this.adId, 8, this.trueLeagueCodeId, this.trueLeagueType,1, this.adKey,6,md5,null,ecpm,null);

            // preEcpm may be null here. It may also be left over from an earlier load on this
            // instance, because it is only overwritten when top ad info exists.
            PolicyUtil.saveLevel(activity,"kp_level",preEcpm);

            splashAd.show(activity, container);
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        AdLogger.logDebug("onAdShow:\n" + entity.toString());

        String ecpm = null;
        if(preEcpm != null){
            ecpm = String.valueOf(preEcpm);
        }
        // Event 3 carries the stored level and this load's eCPM. ecpm is null when no eCPM was
        // found.
        AdvertHttpBusiness.reportLeagueWithEcpm(this.activity,adId,8,trueLeagueCodeId,trueLeagueType,1,adKey,3,md5, AdFlowManager.getInstance().getLevel(activity, "kp_level"),ecpm,null);
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        AdLogger.logDebug("onDeeplinkCallback:"+ atAdInfo.toString() + "--status:" + isSuccess);
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
        // Only a GDTDownloadFirmInfo confirmation gets a dialog, built from its app info URL and
        // the SDK's confirm callback; for any other type this method does nothing.
        if (networkConfirmInfo instanceof GDTDownloadFirmInfo){
            GDTDownloadFirmInfo gDTDownloadFirmInfo = (GDTDownloadFirmInfo) networkConfirmInfo;
            DownloadApkConfirmDialogWebView downloadApkConfirmDialogWebView = new DownloadApkConfirmDialogWebView(context, gDTDownloadFirmInfo.appInfoUrl, gDTDownloadFirmInfo.confirmCallBack);
            downloadApkConfirmDialogWebView.show();
            AdLogger.logDebug("nonDownloadConfirm open confirm dialog");
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        AdLogger.logDebug("onNoAdError---------:"+adError.getFullErrorInfo());

        String msg = String.format("TopOn SplashAd adId:%s,%s",this.adId,adError.getFullErrorInfo());
        // The full error text, prefixed with adId, goes to the suffix report as event 7 and then
        // to the logs and the error reporter.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, this.adId, 8, 1, adKey, 7,md5,msg,null);

        AdLogger.logDebug(msg);
        AdDebugLog.log(msg);
        AdErrorReporter.reportError(msg);
        if(delegate != null){
            // If Integer.valueOf throws on the code, errorCode stays 0. The message passed on is
            // getDesc, not the full error info logged above.
            int errorCode = 0;
            try{
                errorCode = Integer.valueOf(adError.getCode());
            }catch (Exception e){}
            delegate.onError(errorCode,adError.getDesc());
        }
    }
}
