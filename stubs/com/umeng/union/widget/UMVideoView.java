/* Stand-in for the Umeng union ad SDK (see com.umeng.union.UMUnionSdk): the player of a native video. */
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMVideoView extends FrameLayout {
    public UMVideoView(Context context) {
        super(context);
    }

    public UMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
