/*
 * Stand-in for TopOn's (com.anythink) ATNativeMaterial, part of the TopOn mediation host stand-in:
 * the material of a self-rendered native ad: the host's plain ad has a title only, no images or media view.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

public class ATNativeMaterial {

    private final String title;

    public ATNativeMaterial() {
        this(null);
    }

    public ATNativeMaterial(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent) {
        return null;
    }
}
