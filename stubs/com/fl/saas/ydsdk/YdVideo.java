/*
 * Stand-in for the Mediatom ad SDK (see YdAd): a full-screen plain reward video. When it has been
 * played, the SDK's server checks the reward (the video check hears the user id and custom data
 * that it was given) and grants it.
 */
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;

import plainad.PlainAd;

public class YdVideo extends YdAd {
    private final Builder builder;

    private YdVideo(Builder builder) {
        super(builder.context, builder.key);
        this.builder = builder;
    }

    public void requestRewardVideo() {
        request();
    }

    @Override
    void onReady() {
        builder.listener.onVideoPrepared();
    }

    @Override
    void onFailed(YdError error) {
        builder.listener.onAdFailed(error);
    }

    public void show(Activity activity) {
        if (!isReady()) {
            return;
        }
        ready = false;
        AdViewVideoListener listener = builder.listener;
        PlainAd.showFullScreen(activity, listener::onAdShow, () -> listener.onAdClick(key), () -> {
            listener.onVideoCompleted();
            if (builder.checkListener != null) {
                builder.checkListener.onVideoCheckReward("userId=" + builder.userId + "&customData=" + builder.customData);
            }
            listener.onVideoReward(1);
        }, listener::onAdClose);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private String userId;
        private String customData;
        private AdViewVideoCheckListener checkListener;
        private AdViewVideoListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener listener) {
            checkListener = listener;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }
}
