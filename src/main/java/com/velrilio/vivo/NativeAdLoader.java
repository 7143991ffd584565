/*
 * Base for loaders that fetch one kind of native ad and wrap it as WMNativeAdData. Subclasses
 * implement loadAd, add each wrapped ad to the shared nativeAdDataList, and pass that list with a
 * price to NativeAdListener. notifyBiddingResult later reports the auction outcome back to the SDK
 * object. The inner VivoAdData turns SDK show, click and close events into calls on the app's
 * interaction listener, the loader's listener and the dislike callback. destroy releases every
 * held ad and empties the list, so isReady is false until the next successful load.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads one kind of vivo native ad for ViNativeAdAdapter and reports through its NativeAdListener.
 */
public abstract class NativeAdLoader {

    public interface NativeAdListener {
        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, int price);

        void onNativeAdFailToLoad(WMAdapterError error);

        void onADClicked(WMNativeAdData wmNativeAdData);

        void onADExposure(WMNativeAdData wmNativeAdData);
    }

    protected final Activity activity;
    protected final WMCustomNativeAdapter adapter;
    protected final NativeAdListener listener;
    /**
     * Shared with subclasses and handed out as is, both by getNativeAdDataList and to
     * onNativeAdLoadSuccess, so clearing it here also empties the list callers were given.
     */
    protected final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    public NativeAdLoader(Activity activity, WMCustomNativeAdapter adapter, NativeAdListener listener) {
        this.activity = activity;
        this.adapter = adapter;
        this.listener = listener;
    }

    public abstract void loadAd(String placementId, Map<String, Object> localMap, Map<String, Object> serverMap);

    public abstract void notifyBiddingResult(boolean isWin, String price);

    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    /**
     * True once a load has added at least one ad and no destroy has run since.
     */
    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    /**
     * Each ad is destroyed before the list is cleared, so no entry survives whose resources are
     * freed. The loaders call this at the start of loadAd to drop the previous result.
     */
    public void destroy() {
        for (WMNativeAdData data : nativeAdDataList) {
            data.destroy();
        }
        nativeAdDataList.clear();
    }

    /**
     * The price as vivo's notifications take it: a decimal string truncated to int, 0 when it does
     * not parse.
     */
    protected static int parsePrice(String price) {
        // Parsing as a double lets decimals through, and the cast then drops the fraction: "12.9"
        // gives 12 and "-3.5" gives -3. A value above Integer.MAX_VALUE is clamped to it. Null or
        // "abc" throws, and the catch returns 0.
        try {
            return (int) Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * One loaded vivo ad as WindMill native data. Exposure and click go to the app's interaction
     * listener and to the loader's listener; a close counts as the user's dislike.
     */
    protected class VivoAdData extends WMNativeAdData {
        /**
         * Both stay null until the app sets them. The event methods check for null, so an event
         * that arrives before registration is simply not passed to the app.
         */
        private NativeAdInteractionListener interactionListener;
        private DislikeInteractionCallback dislikeCallback;

        /**
         * The app's listener hears first. The loader's listener is told in every case, whether or
         * not the app registered one.
         */
        protected void onExposure() {
            if (interactionListener != null) {
                interactionListener.onADExposed(adapter.getAdInFo());
            }
            listener.onADExposure(this);
        }

        protected void onClick() {
            if (interactionListener != null) {
                interactionListener.onADClicked(adapter.getAdInFo());
            }
            listener.onADClicked(this);
        }

        /**
         * A close is reported as dislike option 0 named "close". The loader's listener hears
         * nothing of it.
         */
        protected void onClose() {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close", true);
            }
        }

        @Override
        public void render() {
        }

        /**
         * The channel id comes from the adapter, so every ad of one adapter reports the same
         * network.
         */
        @Override
        public int getNetworkId() {
            return adapter.getChannelId();
        }

        @Override
        public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        }

        @Override
        public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        }

        @Override
        public void bindMediaView(Context context, ViewGroup mediaLayout) {
        }

        /**
         * By default the ad is not an express ad and has no view. ViExpressNativeAd overrides
         * both.
         */
        @Override
        public View getExpressAdView() {
            return null;
        }

        @Override
        public void setMediaListener(NativeADMediaListener mediaListener) {
        }

        @Override
        public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void setInteractionListener(NativeAdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
            this.dislikeCallback = callback;
        }

        @Override
        public void setDownloadListener(AppDownloadListener downloadListener) {
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        /**
         * Material getters default to null or empty lists, and subclasses override the ones their
         * SDK object can answer.
         */
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getDesc() {
            return null;
        }

        @Override
        public String getCTAText() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public List<String> getImageUrlList() {
            return Collections.emptyList();
        }

        @Override
        public List<WMImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getAdPatternType() {
            return 0;
        }

        @Override
        public boolean isNativeDrawAd() {
            return false;
        }

        /**
         * Does nothing by default. Subclasses that hold an SDK object release it here, and
         * NativeAdLoader.destroy calls this for each item.
         */
        @Override
        public void destroy() {
        }
    }
}
