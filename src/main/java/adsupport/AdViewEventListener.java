package adsupport;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

/**
 * Renders a self-rendered native ad: one text view with the ad's title.
 */
public class AdViewEventListener implements WMNativeAdRender<WMNativeAdData> {

    @Override
    public View createView(Context context, int adPatternType) {
        return new TextView(context);
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        ((TextView) view).setText(adData.getTitle());
    }
}
