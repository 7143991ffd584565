package com.iqiyi.ad.api;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;

import java.util.Map;

/**
 * Loads nothing and returns null for the view, SDK version, placement id and network name. destory
 * does nothing.
 */
public class IQiYiCustomBannerAdapter extends CustomBannerAdapter {

    @Override
    public View getBannerView() {
        return null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkSDKVersion() {
        return null;
    }

    @Override
    public String getNetworkPlacementId() {
        return null;
    }

    @Override
    public String getNetworkName() {
        return null;
    }
}
