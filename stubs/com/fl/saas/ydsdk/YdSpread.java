/* Stand-in for the Mediatom ad SDK (see YdAd): a splash, shown in a container; it closes at its "×" or when its countdown ends. */
package com.fl.saas.ydsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.exception.YdError;

import plainad.PlainAd;

public class YdSpread extends YdAd implements SpreadLoadListener.SpreadAd {
    private final SpreadLoadListener loadListener;
    private final AdViewSpreadListener listener;
    private View view;

    private YdSpread(Builder builder) {
        super(builder.context, builder.key);
        loadListener = builder.loadListener;
        listener = builder.listener;
    }

    public void requestSpread() {
        request();
    }

    @Override
    void onReady() {
        loadListener.onADLoaded(this);
    }

    @Override
    void onFailed(YdError error) {
        listener.onAdFailed(error);
    }

    @Override
    public boolean isAdReady() {
        return isReady() && view == null;
    }

    @Override
    public void show(ViewGroup container) {
        if (!isAdReady()) {
            return;
        }
        view = PlainAd.view(container.getContext(), () -> listener.onAdClick(key), this::close);
        PlainAd.whenShown(view, listener::onAdDisplay);
        container.addView(view);
        PlainAd.postDelayed(this::close, PlainAd.CLOSE_DELAY_MS);
    }

    private void close() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdClose();
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            loadListener = listener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
