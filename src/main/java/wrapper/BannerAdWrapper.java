package wrapper;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQyBanner;

/**
 * An iQiyi template banner as an AnyThink native ad: its media view is the banner, and the
 * banner's show, click and close become the ad's impression, click and dislike.
 */
public class BannerAdWrapper extends CustomNativeAd {

    private final IQyBanner mBanner;

    public BannerAdWrapper(IQyBanner banner) {
        mBanner = banner;
        mBanner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                notifyAdDislikeClick();
            }
        });
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return mBanner.getBannerView();
    }
}
