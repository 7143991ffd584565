/*
 * Stand-in for the Umeng union ad SDK (see UMUnionSdk): a loaded feed ad, an image ad whose views
 * the app lays out and binds; a bound view's showing is its exposure, a tap on a click view a click.
 */
package com.umeng.union;

import android.content.Context;
import android.view.View;

import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.umeng.union.widget.UMVideoView;

import java.util.List;

import plainad.PlainAd;

public class UMNativeAD {
    private final int ecpm;
    private UMUnionApi.AdEventListener listener;
    private boolean destroyed;

    UMNativeAD(int ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getContent() {
        return "Plain Umeng ad";
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public boolean isVideo() {
        return false;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getImageWidth() {
        return 640;
    }

    public int getImageHeight() {
        return 360;
    }

    public void bindVideoView(UMVideoView view) {
    }

    public void setVideoAutoplay(boolean autoplay) {
    }

    public void bindView(Context context, UMNativeLayout layout, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(v);
                }
            });
        }
        PlainAd.whenShown(layout, () -> {
            if (listener != null) {
                listener.onExposed();
            }
        });
    }
}
