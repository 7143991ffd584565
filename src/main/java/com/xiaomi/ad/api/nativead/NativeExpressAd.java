/*
 * Adapts a template ad into the framework's express native ad data, showing the template inside a
 * FrameLayout that serves as the express view. render asks the template ad to draw into that
 * container and passes the inner listener, which relays click, exposure, render-success and
 * render-failure events to the app's listener and to the adapter. Text, image and type getters
 * return fixed empty or zero values, and the bind methods do nothing, because the content exists
 * only inside the container. The interaction listener should be set before render for the app to
 * receive those events.
 */
package com.xiaomi.ad.api.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public class NativeExpressAd extends WMNativeAdData {
    private static final String TAG = "com.xiaomi.ad.api.nativead.NativeExpressAd";
    /**
     * Supplies the channel id and ad info, and receives click, show and show-error reports.
     */
    private final WMCustomNativeAdapter nativeAdapter;
    /**
     * Parent view for the template ad; destroy sets it to null.
     */
    private FrameLayout container;
    private final TemplateAd bannerAd;
    /**
     * May stay null, so every use in the inner listener is guarded.
     */
    private NativeAdInteractionListener interactionListener;

    public NativeExpressAd(Context context, TemplateAd banner, WMCustomNativeAdapter nativeInterface) {
        this.bannerAd = banner;
        this.nativeAdapter = nativeInterface;
        // Full parent width with wrapped height lets the template ad decide how tall the express
        // view is.
        container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

    }

    @Override
    public void connectAdToView(Activity act, WMNativeAdContainer container, WMNativeAdRender nativeAdRender) {

    }

    @Override
    public void destroy() {
        // The container reference is dropped first, then the template ad is released if one was
        // supplied.
        container = null;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public View getExpressAdView() {
        // Stays an empty frame until render has shown the template ad into it.
        return container;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getNetworkId() {
        // Taken from the adapter at each call rather than stored here.
        return nativeAdapter.getChannelId();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isExpressAd() {
        // The content is drawn by the template ad inside the container, not through the empty bind
        // methods.
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void render() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", TAG + ">>>render()");
        // Results arrive only through the listener, not as a return value.
        bannerAd.show(container, templateAdInteractionListener);
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        interactionListener = nativeAdInteractionListener;
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

    }

    /**
     * Bridges template ad events to the app listener and the adapter.
     */
    private TemplateAd.TemplateAdInteractionListener templateAdInteractionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdClick() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", TAG + ">>>templateAdInteractionListener>>>onAdClick()");
            if (interactionListener != null) {
                // The app is told of the click before the adapter.
                interactionListener.onADClicked(nativeAdapter.getAdInFo());
            }
            nativeAdapter.callNativeAdClick(NativeExpressAd.this);
        }

        @Override
        public void onAdDismissed() {
            // Dismissal is only logged and forwarded nowhere.
            LogUtil.i("HD_SDK_LOG_FLAG_AD", TAG + ">>>templateAdInteractionListener>>>onAdDismissed()");
        }

        @Override
        public void onAdRenderFailed(int code, String msg) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", TAG + ">>>templateAdInteractionListener>>>onAdRenderFailed(),code:" + code + ",msg:" + msg);
            // The failure reaches only the adapter, wrapped with the template's code and message;
            // the app listener gets no render-success call.
            nativeAdapter.callNativeAdShowError(NativeExpressAd.this, new WMAdapterError(code, msg));
        }

        @Override
        public void onAdShow() {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", ">>>templateAdInteractionListener>>>onAdShow()");
            if (interactionListener != null) {
                // Order is exposure to the app, show to the adapter, then render success to the
                // app.
                interactionListener.onADExposed(nativeAdapter.getAdInFo());
            }
            nativeAdapter.callNativeAdShow(NativeExpressAd.this);
            if (interactionListener != null) {
                // Width and height are the container's current size, which reads 0 if it has not
                // yet been laid out.
                interactionListener.onADRenderSuccess(nativeAdapter.getAdInFo(), container, container.getWidth(), container.getHeight());
            }
        }
    };
}
