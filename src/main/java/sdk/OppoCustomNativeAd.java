package sdk;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.oppo.ad.api.OppoCustomNativeAdapter;

/**
 * An OPPO native template ad as an AnyThink native ad: its media view is the rendered template.
 * OppoCustomNativeAdapter forwards the template's show, click and close events to it.
 */
public class OppoCustomNativeAd extends CustomNativeAd {

    private NativeTempletAd mNativeAd;

    private OppoCustomNativeAd(NativeTempletAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public static OppoCustomNativeAd create(OppoCustomNativeAdapter adapter, NativeTempletAd nativeAd) {
        return new OppoCustomNativeAd(nativeAd);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return mNativeAd != null ? mNativeAd.getAdView() : null;
    }

    /**
     * The adapter destroys the template itself; this only lets go of it.
     */
    public void destory() {
        mNativeAd = null;
    }
}
