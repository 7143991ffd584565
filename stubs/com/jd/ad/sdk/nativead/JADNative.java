/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): a self-rendered native ad
 * request. Its data list holds one material per entry of the slot's "materials"; the app renders
 * them and registers its views, whose clicks and closes are reported, with the exposure once the
 * container is on screen (and, for a splash listener, a countdown of the slot's skip time).
 */
package com.jd.ad.sdk.nativead;

import adsdk.PlainAds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JADAdServer;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JADNative {
    private final JADSlot slot;
    private List<JADMaterialData> dataList;
    private IJADExtra extra;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener listener) {
        JADAdServer.request(slot, new JADAdServer.Answer() {
            @Override
            public void onFill(JSONObject ad) {
                List<JADMaterialData> list = new ArrayList<>();
                JSONArray materials = ad.optJSONArray("materials");
                for (int i = 0; materials != null && i < materials.length(); i++) {
                    list.add(new JADMaterialData(materials.optJSONObject(i)));
                }
                final int price = ad.optInt("price");
                extra = () -> price;
                dataList = list;
                listener.onLoadSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onLoadFailure(code, message);
            }
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public IJADExtra getJADExtra() {
        return extra;
    }

    public void destroy() {
        dataList = null;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews, final JADNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onClick);
        }
        for (View view : closeViews) {
            view.setOnClickListener(listener::onClose);
        }
        PlainAds.whenShown(container, () -> {
            listener.onExposure();
            if (listener instanceof JADNativeSplashInteractionListener) {
                for (int s = slot.getSkipTime(); s >= 0; s--) {
                    final int left = s;
                    PlainAds.MAIN.postDelayed(() -> ((JADNativeSplashInteractionListener) listener).onCountdown(left), (slot.getSkipTime() - s) * 1000L);
                }
            }
        });
    }
}
