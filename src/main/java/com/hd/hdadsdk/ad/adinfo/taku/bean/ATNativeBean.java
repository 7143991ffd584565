/*
 * Native ad holder: besides the inherited settings, it keeps the native ad view, a self-render
 * view, a second map and a template-rendering flag. That flag starts true, so a bean stays in
 * template mode until setNativeExpress(false) is called.
 */
package com.hd.hdadsdk.ad.adinfo.taku.bean;

import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;

import java.util.Map;

public class ATNativeBean extends ATBaseAdBean{
    private ATNativeAdView mATNativeAdView;
    private Map<String, Object> localMap;
    private View mSelfRenderView;

    /**
     * 是否是模板渲染
     */
    private boolean isNativeExpress = true;

    public Map<String, Object> getLocalMap() {
        return localMap;
    }

    public ATNativeAdView getmATNativeAdView() {
        return mATNativeAdView;
    }

    public View getmSelfRenderView() {
        return mSelfRenderView;
    }

    public boolean isNativeExpress() {
        return isNativeExpress;
    }

    /**
     * localMap is a separate field from the inherited map, so setting one leaves the other
     * unchanged.
     */
    public void setLocalMap(Map<String, Object> localMap) {
        this.localMap = localMap;
    }

    public void setNativeExpress(boolean nativeExpress) {
        isNativeExpress = nativeExpress;
    }

    public void setmATNativeAdView(ATNativeAdView mATNativeAdView) {
        this.mATNativeAdView = mATNativeAdView;
    }

    public void setmSelfRenderView(View mSelfRenderView) {
        this.mSelfRenderView = mSelfRenderView;
    }
}
