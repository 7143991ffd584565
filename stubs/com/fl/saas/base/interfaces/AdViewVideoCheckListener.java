/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd). */
package com.fl.saas.base.interfaces;

public interface AdViewVideoCheckListener {
    void onVideoCheckReward(String info);
}
