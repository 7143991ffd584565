/*
 * Wraps a mixed native ad whose view the SDK builds. render fetches that view and reports a render
 * success to the app's interaction listener. getExpressAdView renders on first use and then
 * returns the same view. connectAdToView does nothing, since the app places the view itself.
 */
package nativead;

import android.app.Activity;
import android.view.View;

import com.fl.saas.api.mixNative.NativeAd;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

/**
 * A Mediatom template ad: render makes its view, which the app puts in its container.
 */
public class ExpressNativeAdWrapper extends MixNativeAdData {

    private View adView;

    public ExpressNativeAdWrapper(Activity activity, NativeAd nativeAd, WMCustomNativeAdapter adapter) {
        super(activity, nativeAd, adapter);
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void render() {
        adView = nativeAd.getExpressView(activity);
        if (getInteractionListener() != null) {
            getInteractionListener().onADRenderSuccess(adapter.getAdInFo(this), adView, -1, -2);
        }
    }

    @Override
    public View getExpressAdView() {
        // Renders only while no view is held. If getExpressView returns null, the next call tries
        // again.
        if (adView == null) {
            render();
        }
        return adView;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    }
}
