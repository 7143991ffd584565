/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.nativead;

import android.view.View;

import java.util.Collections;
import java.util.List;

import plainad.PlainAd;

/** A self-render ad's material; registerView makes the app's view report shown and clicks. */
public class NativeResponse {
    private final int price;
    private final UnifiedVivoNativeAdListener listener;

    NativeResponse(int price, UnifiedVivoNativeAdListener listener) {
        this.price = price;
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Plain vivo ad";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int winPrice) {
    }

    public void registerView(View adView, List<View> clickViews) {
        PlainAd.whenShown(adView, () -> listener.onAdShow(this));
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }
    }
}
