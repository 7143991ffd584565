package nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fl.saas.api.mixNative.NativeAd;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

/**
 * A Mediatom self-rendered ad: the app's render lays out its view in the container, which is then
 * bound to the ad.
 */
public class SelfRenderNativeAdWrapper extends MixNativeAdData {

    public SelfRenderNativeAdWrapper(Activity activity, NativeAd nativeAd, WMCustomNativeAdapter adapter) {
        super(activity, nativeAd, adapter);
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public void render() {
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View adView = render.createView(activity, getAdPatternType());
        render.renderAdView(adView, this);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeAd.bindViews(container, Collections.singletonList(adView));
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        nativeAd.bindViews((ViewGroup) view, clickViews == null ? Collections.singletonList(view) : clickViews);
    }
}
