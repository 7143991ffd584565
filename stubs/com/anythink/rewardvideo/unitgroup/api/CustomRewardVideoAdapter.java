/*
 * Stand-in for TopOn's (com.anythink) CustomRewardVideoAdapter, part of the TopOn mediation
 * host stand-in: the base of a custom rewarded video adapter.
 */
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    /** Set by the host before a show. */
    public CustomRewardedVideoEventListener mImpressionListener;
    /** How the video ended: 2 when it was skipped. */
    public int mDismissType;

    public abstract void show(Activity activity);
}
