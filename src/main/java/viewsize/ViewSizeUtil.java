package viewsize;

import android.view.View;

/**
 * A view's laid-out size, or the size its layout params ask for before the first layout (0 when
 * neither is known).
 */
public class ViewSizeUtil {

    public static int getHeight(View view) {
        if (view.getHeight() > 0 || view.getLayoutParams() == null) {
            return view.getHeight();
        }
        return Math.max(view.getLayoutParams().height, 0);
    }

    public static int getWidth(View view) {
        if (view.getWidth() > 0 || view.getLayoutParams() == null) {
            return view.getWidth();
        }
        return Math.max(view.getLayoutParams().width, 0);
    }
}
