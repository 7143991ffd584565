/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): a loaded ad.
 */
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

public interface IMultiAdObject {
    int getECPM();

    Map<String, Object> getExtraInfo();

    Pair<Integer, Integer> getMediaSize();

    /** 1-3 images, 4 and 9 video. */
    int getMaterialType();

    String getQMLogo();

    int getVideoDuration();

    List<String> getImageUrls();

    AppInformation getAppInformation();

    /** 1 opens a page, 2 downloads an app. */
    int getInteractionType();

    String getDesc();

    String getAppLogoUrl();

    String getTitle();

    View getVideoView(Context context);

    View getTwistView(Context context);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void destroy();

    DownloadAdController getDownloadAdController();

    void bindView(FrameLayout container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void setADStateListener(ADStateListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void setDownloadListener(IAppDownloadListener listener);

    interface DownloadAdController {
        void cancelDownload();

        void changeDownloadStatus();
    }

    interface ADStateListener {
        /** Event 2 is the dislike (close) of a bound ad. */
        void onAdEvent(int event, Bundle bundle);
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoCompleted();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();

        void onVideoStop();
    }
}
