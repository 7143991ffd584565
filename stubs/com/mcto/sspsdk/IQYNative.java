/*
 * Stand-in for the iQiyi ad SDK (com.mcto.sspsdk, not served by any registry here), written from
 * the calls of the project's iQiyi adapters; plain behaviour as in plainad.PlainAd. The ad's extra
 * carries its price under "price", the number that the code id ends with.
 */
package com.mcto.sspsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import plainad.PlainAd;

/** Loads each kind of ad for a slot; an empty code id gives onError. */
public class IQYNative {
    private final Context context;

    IQYNative(Context context) {
        this.context = context;
    }

    public interface FullScreenAdListener {
        void onFullScreenAdLoad(IQyFullScreenAd ad);

        void onError(int code, String msg);
    }

    public interface BannerAdListener {
        void onBannerAdLoad(IQyBanner banner);

        void onError(int code, String msg);
    }

    public interface QYNativeAdListener {
        void onNativeAdLoad(List<IQyNativeAd> list);

        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);

        void onError(int code, String msg);
    }

    public interface SplashAdListener {
        void onSplashAdLoad(IQySplash splash);

        void onError(int code, String msg);

        void onTimeout();
    }

    static Map<String, Object> extra(QyAdSlot slot) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", PlainAd.price(slot.codeId));
        return extra;
    }

    /** Answers an empty code id with onError; true when it did. */
    private static boolean failed(QyAdSlot slot, BiConsumer<Integer, String> onError) {
        if (!PlainAd.isEmpty(slot.codeId)) {
            return false;
        }
        onError.accept(10001, "code id is empty");
        return true;
    }

    public void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener) {
        PlainAd.post(() -> {
            if (!failed(slot, listener::onError)) listener.onFullScreenAdLoad(new IQyFullScreenAd(extra(slot)));
        });
    }

    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        PlainAd.post(() -> {
            if (!failed(slot, listener::onError)) listener.onBannerAdLoad(new IQyBanner(context, extra(slot)));
        });
    }

    public void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener) {
        PlainAd.post(() -> {
            if (failed(slot, listener::onError)) return;
            List<IQyNativeAd> list = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                list.add(new IQyNativeAd(extra(slot)));
            }
            listener.onNativeAdLoad(Collections.unmodifiableList(list));
        });
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        PlainAd.post(() -> {
            if (!failed(slot, listener::onError)) listener.onRewardVideoAdLoad(new IQyRewardVideoAd(extra(slot)));
        });
    }

    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        PlainAd.post(() -> {
            if (!failed(slot, listener::onError)) listener.onSplashAdLoad(new IQySplash(context, extra(slot)));
        });
    }
}
