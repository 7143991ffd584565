/*
 * Adapts a mixed native ad to the native data type the adapter expects. The constructor subscribes
 * to the ad's events at once. Exposure and click go first to the adapter, then to the app's
 * interaction listener if one is set, and close goes to the dislike callback. Subclasses supply
 * the rendering and use getInteractionListener for their own reports. destroy drops the
 * subscription.
 */
package nativead;

import android.app.Activity;

import com.fl.saas.api.mixNative.NativeAd;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * A Mediatom mixed native ad as Tobid native data: its exposure and clicks reach the adapter and the
 * app's interaction listener, its close the app's dislike callback.
 */
public abstract class MixNativeAdData extends WMNativeAdData {

    protected final Activity activity;
    protected final NativeAd nativeAd;
    protected final WMCustomNativeAdapter adapter;
    /**
     * Both are set later by the app and are null until then. Exposures and clicks that arrive
     * earlier reach only the adapter.
     */
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    public MixNativeAdData(Activity activity, NativeAd nativeAd, WMCustomNativeAdapter adapter) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.adapter = adapter;
        // Registered at construction, so events are handled even before the app sets its
        // listeners.
        nativeAd.setNativeEventListener(new NativeAd.NativeEventListener() {
            @Override
            public void onAdExposed() {
                adapter.callNativeAdShow(MixNativeAdData.this);
                if (interactionListener != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(MixNativeAdData.this));
                }
            }

            @Override
            public void onAdClicked() {
                adapter.callNativeAdClick(MixNativeAdData.this);
                if (interactionListener != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(MixNativeAdData.this));
                }
            }

            @Override
            public void onAdClose() {
                if (dislikeCallback != null) {
                    // A close is reported as dislike option 0 named "close", and the adapter gets
                    // no call for it.
                    dislikeCallback.onSelected(0, "close", true);
                }
            }
        });
    }

    protected NativeAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public int getNetworkId() {
        return adapter.getChannelId();
    }

    @Override
    public void destroy() {
        // Only the event listener is cleared. Afterwards, exposures and clicks no longer reach the
        // adapter or the app.
        nativeAd.setNativeEventListener(null);
    }
}
