package cn.lanlelin.adunion.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that always takes the whole width that its parent offers, while its height follows its
 * content. Native banner ads are placed in it.
 */
public class MatchWidthFrameLayout extends FrameLayout {

    public MatchWidthFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
