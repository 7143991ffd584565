/* Stand-in for the Umeng union ad SDK (see com.umeng.union.UMUnionSdk): the layout of a native ad. */
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMNativeLayout extends FrameLayout {
    public UMNativeLayout(Context context) {
        super(context);
    }

    public UMNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
