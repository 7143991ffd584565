package adsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;

/**
 * Renders a self-rendered native ad: a box with the ad's title, bound to the ad for its exposure
 * and clicks.
 */
public class AdViewEventListener implements WMNativeAdRender<WMNativeAdData> {

    @Override
    public View createView(Context context, int adPatternType) {
        FrameLayout box = new FrameLayout(context);
        box.addView(new TextView(context));
        return box;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        ((TextView) ((ViewGroup) view).getChildAt(0)).setText(adData.getTitle());
        adData.bindViewForInteraction(view.getContext(), view, Collections.singletonList(view), Collections.emptyList(), null);
    }
}
