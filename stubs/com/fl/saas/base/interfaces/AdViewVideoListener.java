/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd). */
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewVideoListener {
    void onAdShow();

    void onAdClose();

    void onAdFailed(YdError error);

    void onAdClick(String clickInfo);

    void onSkipVideo();

    void onVideoCompleted();

    void onVideoPrepared();

    void onVideoReward(double amount);
}
