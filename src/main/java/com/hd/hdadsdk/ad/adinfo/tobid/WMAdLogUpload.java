package com.hd.hdadsdk.ad.adinfo.tobid;

import android.content.Context;

/**
 * The ad log upload of a Tobid ad, kept with the context that its reports are sent from.
 */
public class WMAdLogUpload {

    private final Context context;
    private final Object adInfo;

    public WMAdLogUpload(Context context, Object adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }
}
