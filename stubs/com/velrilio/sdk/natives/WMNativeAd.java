/*
 * Stand-in for the com.velrilio.sdk mediation host: the native ad: loadAd fills the placement with the host's plain native ad, which
 * getNativeADDataList hands out.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd extends WMBaseAd {

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context context;
    private final List<WMNativeAdData> dataList = new ArrayList<>();
    private NativeAdLoadListener listener;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        super(request);
        this.context = context;
    }

    public void loadAd(NativeAdLoadListener listener) {
        this.listener = listener;
        dataList.clear();
        startLoad();
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    @Override
    public void destroy() {
        super.destroy();
        dataList.clear();
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        dataList.add(new HostNativeAdData(context, checkValidAdCaches().get(0), handler));
        listener.onFeedAdLoad(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onError(error, placementId);
    }
}
