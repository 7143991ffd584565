/*
 * Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd): a loaded mixed native ad, an
 * image ad that is shown as its template view or bound to the app's own views. A shown view is
 * its exposure, a tap on it a click, its "×" a close; they go to its event listener.
 */
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import plainad.PlainAd;

public class NativeAd {
    /** What a shown native ad reports. */
    public interface NativeEventListener {
        void onAdExposed();

        void onAdClicked();

        void onAdClose();
    }

    private final int ecpm;
    private NativeEventListener listener;

    public NativeAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Plain Mediatom ad";
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    /** The template view of an express ad. */
    public View getExpressView(Context context) {
        View[] view = new View[1];
        view[0] = PlainAd.view(context, this::clicked, () -> {
            if (view[0].getParent() instanceof ViewGroup) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
            }
            if (listener != null) {
                listener.onAdClose();
            }
        });
        PlainAd.whenShown(view[0], this::exposed);
        return view[0];
    }

    /** Binds the app's views of a self-rendered ad. */
    public void bindViews(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> clicked());
        }
        if (container.isAttachedToWindow()) {
            PlainAd.post(this::exposed);
        } else {
            PlainAd.whenShown(container, this::exposed);
        }
    }

    private void exposed() {
        if (listener != null) {
            listener.onAdExposed();
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
