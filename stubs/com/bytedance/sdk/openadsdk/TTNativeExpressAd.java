/*
 * Stand-in for the Pangle SDK's TTNativeExpressAd: a plain express view. render reports the
 * render success with the requested size; the view reports its show when it is attached to a
 * window, a click on it as the ad's click; its "×" opens the dislike choice (the custom dialog if
 * one is set, else the first reason is chosen through the dislike callback).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import plainad.PlainAd;

public class TTNativeExpressAd {
    private View view;
    private final float width;
    private final float height;
    private final DislikeInfo dislikeInfo = new DislikeInfo(Collections.singletonList(new FilterWord("不感兴趣")));
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dislikeDialog;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        view = PlainAd.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, getInteractionType());
            }
        }, this::dislike);
        PlainAd.whenShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
        }
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** A plain ad downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(Dialog dialog) {
        this.dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** A plain ad has one creative, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        PlainAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
