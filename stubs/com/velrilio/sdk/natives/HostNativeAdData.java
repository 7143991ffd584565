/*
 * Stand-in for the com.velrilio.sdk mediation host: the host's own plain native ad (express): render makes the solid box with the word
 * "Ad"; it is exposed once it is attached to a window, and a tap is a click.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.models.AdInfo;

class HostNativeAdData extends WMNativeAdData {
    private final Context context;
    private final AdInfo ad;
    private final Handler handler;
    private NativeAdInteractionListener listener;
    private View view;

    HostNativeAdData(Context context, AdInfo ad, Handler handler) {
        this.context = context;
        this.ad = ad;
        this.handler = handler;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void render() {
        view = watch(WMBaseAd.plainAdView(context, null));
        final View rendered = view;
        handler.post(() -> {
            if (listener != null) {
                listener.onADRenderSuccess(ad, rendered, rendered.getWidth(), rendered.getHeight());
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        view = watch(render.createView(activity, 0));
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    /** Exposure when the view is first attached to a window; a tap is a click. */
    private View watch(View adView) {
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked(ad);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(() -> {
                    if (listener != null) {
                        listener.onADExposed(ad);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return adView;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        // The plain ad has no dislike button, so the callback is never called.
    }

    @Override
    public void destroy() {
        listener = null;
        view = null;
    }
}
