/*
 * Stand-in for the com.velrilio.sdk mediation host: the native ad: loadAd fills the placement with the host's plain native ad, which
 * getNativeADDataList hands out.
 * Part of the host stand-in (see WindMillAd and base/WMBaseAd).
 */
package com.velrilio.sdk.natives;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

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
        super(request, context);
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
        if (readyAdapter instanceof WMCustomNativeAdapter) {
            List<WMNativeAdData> list = ((WMCustomNativeAdapter) readyAdapter).getNativeAdDataList();
            if (list != null) {
                dataList.addAll(list);
            }
        } else if (readyAdapter instanceof WMCustomBannerAdapter) {
            dataList.add(new BannerAdData((WMCustomBannerAdapter) readyAdapter, checkValidAdCaches().get(0)));
        } else {
            dataList.add(new HostNativeAdData(context, checkValidAdCaches().get(0), handler));
        }
        listener.onFeedAdLoad(placementId);
    }

    /** A custom native adapter fills it, or a banner adapter, whose banner view is express data. */
    @Override
    protected boolean accepts(WMCustomAdapter adapter) {
        return adapter instanceof WMCustomNativeAdapter || adapter instanceof WMCustomBannerAdapter;
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onError(error, placementId);
    }
}
