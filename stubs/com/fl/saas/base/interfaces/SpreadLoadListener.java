/* Stand-in for the Mediatom ad SDK (see com.fl.saas.ydsdk.YdAd). */
package com.fl.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {
    /** A loaded splash. */
    interface SpreadAd {
        boolean isAdReady();

        void show(ViewGroup container);
    }

    void onADLoaded(SpreadAd ad);
}
