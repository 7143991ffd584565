package com.hd.hdadsdk.ad.addeep.callback;

import android.content.Context;
import android.view.View;

import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;

/**
 * What the caller of an ad hears, whatever its league and format. Every method does nothing
 * unless overridden. The ad infos and errors are the league's own types.
 */
public class HdAdUnionCallback {

    /** Sets the ad's parameters before the ad is built. */
    public void initDeepAdParams(UnionAdBean adBean) {
    }

    public void onDeepAdLoadSuccess(Object info, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepAdLoadError(Object error, String placementId, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepAdShowError(Object error, Object placementIdOrInfo, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepAdShownSuccess(Object info, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepAdShownStart(Object info, boolean isAuto) {
    }

    public void onDeepAdShownEnd(Object info, boolean isAuto) {
    }

    public void onDeepAdClicked(Object info, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepAdClosed(Object info, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepRewarded(Object info, Object rewardInfo, UnionAdBean adBean, boolean isAuto) {
    }

    public void onDeepBannerAutoRefreshed(Object info) {
    }

    public void onDeepBannerAutoRefreshFail(Object error, String placementId) {
    }

    public void onDeepSplashClosed(Object info, Object extraInfo, boolean isAuto) {
    }

    /** The splash is over: the caller goes on to its main screen. */
    public void onDeepJumpToMainAct() {
    }

    public void onDeepInstalled(Object info, String fileName, String appName) {
    }

    public void onDeepDownloadConfirm(Context context, Object info, View view, Object confirmInfo) {
    }

    public void onDeepDownloadStart(Object info, long totalBytes, long currBytes, String fileName, String appName) {
    }

    public void onDeepDownloadUpdate(Object info, long totalBytes, long currBytes, String fileName, String appName) {
    }

    public void onDeepDownloadPause(Object info, long totalBytes, long currBytes, String fileName, String appName) {
    }

    public void onDeepDownloadFail(Object info, long totalBytes, long currBytes, String fileName, String appName) {
    }

    public void onDeepDownloadFinish(Object info, long totalBytes, String fileName, String appName) {
    }
}
