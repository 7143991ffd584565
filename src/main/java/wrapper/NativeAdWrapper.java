package wrapper;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQyNativeAd;

import java.util.Map;

/**
 * An iQiyi self-render ad as an AnyThink native ad: it hands on the ad's texts and media view,
 * and the app's prepared view reports the ad's impression and clicks.
 */
public class NativeAdWrapper extends CustomNativeAd {

    private final Context mContext;
    private final IQyNativeAd mNativeAd;

    public NativeAdWrapper(Context context, IQyNativeAd nativeAd) {
        mContext = context;
        mNativeAd = nativeAd;
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
    }

    public Map<String, Object> getAdExtra() {
        return mNativeAd.getAdExtra();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return mNativeAd.getMediaView(mContext);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        mNativeAd.registerViewForInteraction(view, nativePrepareInfo.getClickViewList(),
                new IQyNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        notifyAdImpression();
                    }

                    @Override
                    public void onAdClick() {
                        notifyAdClicked();
                    }
                });
    }
}
