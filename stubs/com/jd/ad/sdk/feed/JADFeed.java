/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): an express (SDK-rendered)
 * feed ad. It renders the slot's answer as a plain box with the word "Ad" and the first
 * material's title, with a close control unless the slot hides it; exposure is reported once the
 * view is on screen, and a tap on the box as a click.
 */
package com.jd.ad.sdk.feed;

import adsdk.PlainAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.JADAdServer;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import org.json.JSONArray;
import org.json.JSONObject;

public class JADFeed {
    protected final Context context;
    protected final JADSlot slot;
    private IJADExtra extra;
    private boolean closed;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADFeedListener listener) {
        JADAdServer.request(slot, new JADAdServer.Answer() {
            @Override
            public void onFill(JSONObject ad) {
                final int price = ad.optInt("price");
                extra = () -> price;
                listener.onLoadSuccess();
                JSONArray materials = ad.optJSONArray("materials");
                JSONObject material = materials != null ? materials.optJSONObject(0) : null;
                String title = material != null ? material.optString("title") : "";
                FrameLayout view = new FrameLayout(context);
                TextView box = PlainAds.box(context, "Ad\n" + title, Color.rgb(0xe1, 0x25, 0x1b));
                PlainAds.whenShown(box, () -> onShown(listener));
                box.setOnClickListener(v -> listener.onClick());
                view.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!slot.isCloseButtonHidden()) {
                    TextView close = PlainAds.box(context, closeText(), Color.DKGRAY);
                    close.setOnClickListener(v -> close(listener));
                    view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                listener.onRenderSuccess(view);
            }

            @Override
            public void onFail(int code, String message) {
                listener.onLoadFailure(code, message);
            }
        });
    }

    protected String closeText() {
        return " × ";
    }

    protected void onShown(JADFeedListener listener) {
        listener.onExposure();
    }

    /** Reports the close once. */
    protected void close(JADFeedListener listener) {
        if (!closed) {
            closed = true;
            listener.onClose();
        }
    }

    public IJADExtra getExtra() {
        return extra;
    }

    public void destroy() {
        closed = true;
    }
}
