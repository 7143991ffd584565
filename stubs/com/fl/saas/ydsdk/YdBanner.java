/* Stand-in for the Mediatom ad SDK (see YdAd): a banner, handed out as its view, with a "×" that closes it. */
package com.fl.saas.ydsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fl.saas.base.interfaces.AdViewBannerListener;
import com.fl.saas.config.exception.YdError;

import plainad.PlainAd;

public class YdBanner extends YdAd {
    private final AdViewBannerListener listener;

    private YdBanner(Context context, String key, AdViewBannerListener listener) {
        super(context, key);
        this.listener = listener;
    }

    public void requestBanner() {
        request();
    }

    @Override
    void onReady() {
        FrameLayout[] view = new FrameLayout[1];
        view[0] = PlainAd.view(context, () -> listener.onAdClick(key), () -> {
            if (view[0].getParent() instanceof ViewGroup) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
            }
            listener.onClosed();
        });
        PlainAd.whenShown(view[0], listener::onAdExposure);
        listener.onReceived(view[0]);
    }

    @Override
    void onFailed(YdError error) {
        listener.onAdFailed(error);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdBanner build() {
            return new YdBanner(context, key, listener);
        }
    }
}
