/*
 * Stand-in for the Octopus ad SDK (see Octopus): a loaded native ad. Its creative is the plain ad
 * (an image ad, opened in the browser); as a template it is its own view, as a self-rendered ad
 * the app's views are bound to it. Exposure, click and close go to its event listener.
 */
package com.alratec.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alratec.ad.internal.nativead.NativeAdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import plainad.PlainAd;

public class NativeAdResponse {
    private final Context context;
    private final int price;
    private NativeAdEventListener listener;
    private View nativeView;
    private int adWidth;

    NativeAdResponse(Context context, int price) {
        this.context = context;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setAdWidth(int width) {
        adWidth = width;
    }

    public View getNativeView() {
        if (nativeView == null) {
            nativeView = PlainAd.view(context, this::click, () -> {
                if (nativeView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
                close();
            });
            if (adWidth > 0) {
                nativeView.setLayoutParams(new ViewGroup.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            PlainAd.whenShown(nativeView, this::exposed);
        }
        return nativeView;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Plain Octopus ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    /** 1 image, 2 video. */
    public int getMaterialType() {
        return 1;
    }

    /** 1 opens a page, 2 downloads an app. */
    public int getInteractionType() {
        return 1;
    }

    public boolean isVideo() {
        return false;
    }

    public View getVideoView(Context context) {
        return null;
    }

    public int getPictureWidth() {
        return 640;
    }

    public int getPictureHeight() {
        return 360;
    }

    /** The network's mark: a small solid square. */
    public Bitmap getLogo(Context context) {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(0x1E, 0x5A, 0xA8));
        return logo;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /** Binds a template's container: a tap on it is a click, its showing an exposure. */
    public void bindView(ViewGroup container, NativeAdEventListener listener) {
        bindUnifiedView(container, null, null, listener);
    }

    /** Binds the app's views of a self-rendered ad. */
    public void bindUnifiedView(ViewGroup container, List<View> clickViews, List<View> closeViews, NativeAdEventListener listener) {
        this.listener = listener;
        List<View> clicks = clickViews == null || clickViews.isEmpty() ? Collections.singletonList(container) : clickViews;
        for (View view : clicks) {
            view.setOnClickListener(v -> click());
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(v -> close());
            }
        }
        if (container.isAttachedToWindow()) {
            PlainAd.post(this::exposed);
        } else {
            PlainAd.whenShown(container, this::exposed);
        }
    }

    private void exposed() {
        if (listener != null) {
            listener.onADExposed();
        }
    }

    private void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private void close() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
