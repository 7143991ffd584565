/*
 * Stand-in for the Umeng union ad SDK (see UMUnionSdk): a loaded splash, an image ad shown in the
 * container, which closes at its "×" or when its countdown ends; in an activity on the ad blacklist
 * its show answers an error.
 */
package com.umeng.union;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

import plainad.PlainAd;

public class UMSplashAD {
    /** The player of a video splash. */
    public interface VideoPlayer {
        long getDuration();
    }

    private final int ecpm;
    private UMUnionApi.SplashAdListener listener;
    private View view;
    private boolean used;

    UMSplashAD(int ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isVideo() {
        return false;
    }

    public VideoPlayer getVideoPlayer() {
        return null;
    }

    public void setVideoListener(UMUnionApi.VideoListener listener) {
    }

    public void setAdEventListener(UMUnionApi.SplashAdListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isValid() {
        return !used;
    }

    public void show(ViewGroup container) {
        if (used || container == null) {
            return;
        }
        if (container.getContext() instanceof Activity && UMUnionSdk.isBlacklisted((Activity) container.getContext())) {
            if (listener != null) {
                listener.onError(PlainDisplay.ERROR_BLACKLISTED, container.getContext().getClass().getName() + " is on the ad blacklist");
            }
            return;
        }
        used = true;
        view = PlainAd.view(container.getContext(), () -> {
            if (listener != null) {
                listener.onClicked(view);
            }
        }, this::dismiss);
        PlainAd.whenShown(view, () -> {
            if (listener != null) {
                listener.onExposed();
            }
        });
        container.addView(view);
        PlainAd.postDelayed(this::dismiss, PlainAd.CLOSE_DELAY_MS);
    }

    private void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    public void destroy() {
        used = true;
    }
}
