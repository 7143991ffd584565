/*
 * Adapts a single ad from one of two sources, a CJNativeExpress or a CJRenderNative, to the
 * mediation layer's native-ad data type. Which constructor is used decides which source field is
 * set, and most methods branch on that null check. isExpressAd and destroy act on the express
 * object, while the text, image, pattern and media-view methods read the render object. Video
 * events from the render object are logged and some are forwarded to the listener given to
 * setMediaListener, so only events arriving after that call reach it. Many interface methods are
 * left empty or return fixed values.
 */
package com.cj.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cj.mobile.CJNativeExpress;
import cj.mobile.CJRenderNative;
import cj.mobile.listener.CJMediaListener;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public class HDCJWMNativeAdData extends WMNativeAdData {
    private CJNativeExpress nativeExpress;
    private CJRenderNative cjRenderNative;
    private WMCustomNativeAdapter adAdapter;
    /**
     * Supplied from outside through setExpressAdView; stays null until that is called.
     */
    private View expressAdView;
    /**
     * Only ever replaced by a non-null value, so once set it stays set for the life of this
     * object.
     */
    private NativeADMediaListener nativeADMediaListener;

    /**
     * Express path: cjRenderNative stays null, so the text, image and media getters return null or
     * 0 for this instance.
     */
    public HDCJWMNativeAdData(CJNativeExpress nativeExpress, WMCustomNativeAdapter adAdapter) {
        this.nativeExpress = nativeExpress;
        this.adAdapter = adAdapter;
    }

    /**
     * Render path: despite its name, the parameter holds the CJRenderNative, and nativeExpress
     * stays null, so isExpressAd returns false.
     */
    public HDCJWMNativeAdData(CJRenderNative nativeExpress, WMCustomNativeAdapter adAdapter) {
        this.cjRenderNative = nativeExpress;
        this.adAdapter = adAdapter;
    }

    @Override
    public void render() {

    }

    @Override
    public int getNetworkId() {
        // Falls back to 0 when the adapter is null rather than throwing.
        return adAdapter != null ? adAdapter.getChannelId() : 0;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        // Express-built instances have no render object, so nothing is bound for them.
        if (cjRenderNative == null) return;
        // Only video ads (type 3) are bound to a media view
        if (cjRenderNative.getAdType() == 3 && context instanceof Activity) {
            // The Activity cast is guarded by the instanceof check; with any other Context nothing
            // is bound and none of these callbacks can fire.
            cjRenderNative.bindMediaView((Activity) context, viewGroup, new CJMediaListener() {
                @Override
                public void onVideoInit() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoLoaded--" + i);
                    // The listener is optional, so each forwarding callback null-checks it and
                    // otherwise only logs; the int argument is only logged, never forwarded.
                    if (nativeADMediaListener != null) {
                        nativeADMediaListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(String s, String s1) {
                    LogUtil.e("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoError:" + s + ":" + s1);
                    if (nativeADMediaListener != null) {
                        // The message joins both CJ strings with a hyphen, e.g. "500" and
                        // "timeout" give "500-timeout".
                        WindMillError error = WindMillError.ERROR_AD_PLAY;
                        error.setMessage(s + "-" + s1);
                        nativeADMediaListener.onVideoError(error);
                    }
                }

                @Override
                public void onVideoStart() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoStart");
                    if (nativeADMediaListener != null) {
                        nativeADMediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoPause");
                    if (nativeADMediaListener != null) {
                        nativeADMediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoResume");
                    if (nativeADMediaListener != null) {
                        nativeADMediaListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoStop() {
                    // Stop, completion and click are only logged; the mediation listener never
                    // hears about them.
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoStop");
                }

                @Override
                public void onVideoCompleted() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoCompleted");
                }

                @Override
                public void onVideoClicked() {
                    LogUtil.i("HD_SDK_LOG_FLAG_AD", "CJAD--原生广告--onVideoClicked");
                }
            });
        }
    }

    @Override
    public View getExpressAdView() {
        // Returns whatever setExpressAdView stored, or null if it was never called.
        return expressAdView;
    }

    public void setExpressAdView(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
        // A null argument keeps the previous listener, so this method cannot clear it.
        if (nativeADMediaListener != null) {
            this.nativeADMediaListener = nativeADMediaListener;
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public boolean isExpressAd() {
        // The CJNativeExpress path hands out its rendered view through getExpressAdView.
        return nativeExpress != null;
    }

    @Override
    public String getTitle() {
        // Like the other render getters below, this returns null for express-path instances.
        return cjRenderNative != null ? cjRenderNative.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return cjRenderNative != null ? cjRenderNative.getDesc() : null;
    }

    @Override
    public String getCTAText() {
        return cjRenderNative != null ? cjRenderNative.getButtonText() : null;
    }

    @Override
    public String getIconUrl() {
        return cjRenderNative != null ? cjRenderNative.getIconUrl() : null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // The URL list comes straight from the render object, not copied.
        return cjRenderNative != null ? cjRenderNative.getImageList() : null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // CJ ad type maps to pattern type as 1→2, 2→3, 3→4; any other type, or no render object,
        // gives 0.
        if (cjRenderNative == null) return 0;
        if (cjRenderNative.getAdType() == 1) {
            return 2;
        } else if (cjRenderNative.getAdType() == 2) {
            return 3;
        } else if (cjRenderNative.getAdType() == 3) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void destroy() {
        // Only the express object is destroyed here; the render object is not released by this
        // method.
        if (nativeExpress != null) {
            nativeExpress.destroy();
        }
    }
}
