/*
 * Network-level hook the host ad framework calls to start the ad network's SDK: initializeADN
 * passes the context to ToBidXiaomiHelper.initIfNotInitialed and relays its callback as
 * callInitFail or callInitSuccess. It also reports the network SDK version and the custom-adapter
 * version it targets, and only logs privacy changes.
 */
package com.xiaomi.ad.api;

import android.content.Context;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class ToBidXiaomiCustomAdapterProxy extends WMCustomAdapterProxy {

    @Override
    public String getNetworkSdkVersion() {
        return "5.3.2";
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        ToBidXiaomiHelper.initIfNotInitialed(context, new ToBidXiaomiHelper.InitCallback() {
            @Override
            public void onFail(int code, String msg) {
                callInitFail(code, msg);
            }

            @Override
            public void onSuccess() {
                callInitSuccess();
            }
        });
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "ToBidXiaomiCustomAdapterProxy>>>notifyPrivacyStatusChange()");
    }

}
