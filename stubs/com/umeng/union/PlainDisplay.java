/*
 * Stand-in for the Umeng union ad SDK (see UMUnionSdk): a loaded interstitial, shown full-screen, or
 * a floating banner or icon, laid over the activity with a "×" that closes it.
 */
package com.umeng.union;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.union.api.UMUnionApi;

import plainad.PlainAd;

class PlainDisplay implements UMUnionApi.AdDisplay {
    static final int ERROR_BLACKLISTED = 2001;
    private final UMUnionApi.AdType type;
    private final int ecpm;
    private UMUnionApi.AdCloseListener closeListener;
    private UMUnionApi.AdEventListener eventListener;
    private boolean used;

    PlainDisplay(UMUnionApi.AdType type, int ecpm) {
        this.type = type;
        this.ecpm = ecpm;
    }

    @Override
    public boolean isValid() {
        return !used;
    }

    @Override
    public void show(Activity activity) {
        if (used) {
            return;
        }
        if (type != UMUnionApi.AdType.INTERSTITIAL && UMUnionSdk.isBlacklisted(activity)) {
            if (eventListener != null) {
                eventListener.onError(ERROR_BLACKLISTED, activity.getClass().getName() + " is on the ad blacklist");
            }
            return;
        }
        used = true;
        if (type == UMUnionApi.AdType.INTERSTITIAL) {
            View decor = activity.getWindow().getDecorView();
            PlainAd.showFullScreen(activity, this::exposed, () -> clicked(decor), null, this::closed);
            return;
        }
        FrameLayout[] box = new FrameLayout[1];
        box[0] = PlainAd.view(activity, () -> clicked(box[0]), () -> {
            ((ViewGroup) box[0].getParent()).removeView(box[0]);
            closed();
        });
        PlainAd.whenShown(box[0], this::exposed);
        int gravity = type == UMUnionApi.AdType.FLOAT_ICON ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        int width = type == UMUnionApi.AdType.FLOAT_ICON ? 160 : ViewGroup.LayoutParams.MATCH_PARENT;
        activity.addContentView(box[0], new FrameLayout.LayoutParams(width, 160, gravity));
    }

    @Override
    public void destroy() {
        used = true;
    }

    @Override
    public void setAdCloseListener(UMUnionApi.AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
        eventListener = listener;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    private void exposed() {
        if (eventListener != null) {
            eventListener.onExposed();
        }
    }

    private void clicked(View view) {
        if (eventListener != null) {
            eventListener.onClicked(view);
        }
    }

    private void closed() {
        if (closeListener != null) {
            closeListener.onClosed(type);
        }
    }
}
