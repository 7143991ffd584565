/* Stand-in for the Mediatom ad SDK (see YdAd): a full-screen plain ad. */
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;

import plainad.PlainAd;

public class YdInterstitial extends YdAd {
    private final AdViewInterstitialListener listener;

    private YdInterstitial(Context context, String key, AdViewInterstitialListener listener) {
        super(context, key);
        this.listener = listener;
    }

    public void requestInterstitial() {
        request();
    }

    @Override
    void onReady() {
        listener.onAdReady();
    }

    @Override
    void onFailed(YdError error) {
        listener.onAdFailed(error);
    }

    public void show(Activity activity) {
        if (isReady()) {
            ready = false;
            PlainAd.showFullScreen(activity, listener::onAdDisplay, () -> listener.onAdClick(key), null, listener::onAdClosed);
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(context, key, listener);
        }
    }
}
