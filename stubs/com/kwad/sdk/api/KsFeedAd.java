/*
 * Stand-in for the Kuaishou SDK's KsFeedAd: a plain feed view (a solid box with "Ad"), made once.
 * It reports its show when it is attached to a window, a click on it as the ad's click, and its
 * "×" as the dislike, which takes the view off the screen.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import plainad.PlainAd;

public class KsFeedAd {
    private View feedView;
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = PlainAd.view(context, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (feedView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) feedView.getParent()).removeView(feedView);
                }
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
            PlainAd.whenShown(feedView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return feedView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
