/*
 * Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk, not served by any registry here),
 * written from the calls of the project's Xiaomi adapters; plain behaviour as in plainad.PlainAd.
 */
package com.miui.zeus.mimo.sdk.ad.template;

import com.miui.zeus.mimo.sdk.base.AdImpl;

public class TemplateAdImpl extends AdImpl {
    public TemplateAdImpl(long price) {
        super(price);
    }
}
