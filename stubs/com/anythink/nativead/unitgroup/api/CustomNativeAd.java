/*
 * Stand-in for TopOn's (com.anythink) CustomNativeAd, part of the TopOn mediation host stand-in:
 * a native ad that a custom adapter loads. The network's ad sets its material and overrides what it
 * renders; its notify calls reach the app's NativeAd listeners through the host.
 */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;
import java.util.Map;

public abstract class CustomNativeAd extends BaseAd {

    /** What the host's NativeAd hears of the ad's events. */
    public interface EventListener {
        void onAdImpression();

        void onAdClicked();

        void onAdDislikeClick();

        void onAdVideoStart();

        void onAdVideoEnd();
    }

    /** "1" video, "2" image. */
    public String mAdSourceType;
    /** The app's download listener, set by the host. */
    public Object mDownloadListener;
    private EventListener eventListener;

    private String title;
    private String descriptionText;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private int mainImageWidth;
    private int mainImageHeight;
    private String adFrom;
    private String adChoiceIconUrl;
    private String videoUrl;
    private double videoDuration;
    private int videoWidth;
    private int videoHeight;
    private Map<String, Object> networkInfoMap;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void notifyAdImpression() {
        if (eventListener != null) eventListener.onAdImpression();
    }

    public void notifyAdClicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    public void notifyAdDislikeClick() {
        if (eventListener != null) eventListener.onAdDislikeClick();
    }

    public void notifyAdVideoStart() {
        if (eventListener != null) eventListener.onAdVideoStart();
    }

    public void notifyAdVideoEnd() {
        if (eventListener != null) eventListener.onAdVideoEnd();
    }

    /** A video that fails to play, which no app listener hears. */
    public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
    }

    /** A self-rendered splash's countdown, which no app listener hears. */
    public void notifyCountDown(int seconds) {
    }

    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        return null;
    }

    public View getSlideView(int width, int height, int distance, ATShakeViewListener listener) {
        return null;
    }

    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    public int getNativeAdInteractionType() {
        return 0;
    }

    /**
     * Returns a fixed text in this stub, unlike TopOn, where the call-to-action text is the one
     * the adapter set on the ad.
     */
    public String getCallToActionText() {
        return "查看详情";
    }

    public void destroy() {
        eventListener = null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * Always an empty string in this stub, whatever the network's ad holds, unlike TopOn, which
     * returns the icon URL that the adapter set.
     */
    public String getIconImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setMainImageWidth(int mainImageWidth) {
        this.mainImageWidth = mainImageWidth;
    }

    public void setMainImageHeight(int mainImageHeight) {
        this.mainImageHeight = mainImageHeight;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        this.networkInfoMap = networkInfoMap;
    }
}
