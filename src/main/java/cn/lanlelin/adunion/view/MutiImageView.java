/*
 * Lays out one padded, equally weighted image view per URL in a horizontal row, replacing earlier
 * children on each setImageList call; each height comes from the screen width split by the URL
 * count.
 */
package cn.lanlelin.adunion.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lanlelin.adlibrary.util.rapid.DisplayUtils;

import com.anythink.nativead.api.ATNativeImageView;

import java.util.List;

public class MutiImageView extends LinearLayout {

    public int mPadding;
    public ImageView.ScaleType mScaletype = ImageView.ScaleType.FIT_CENTER;

    public MutiImageView(Context context) {
        super(context);
        mPadding = DisplayUtils.dpToPx(context, 5.0F);
        setOrientation(HORIZONTAL);
    }

    public void setImageList(List<String> urls, int originW, int originH) {
        removeAllViews();
        int urlCount = urls.size();
        for (String url : urls) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(url);
            // FIT_CENTER leaves the view's own scale type untouched.
            if (mScaletype != ImageView.ScaleType.FIT_CENTER) {
                imageView.setScaleType(mScaletype);
            }
            imageView.setPadding(mPadding, mPadding, mPadding, mPadding);

            // Default height uses integer division left to right: width 1080 with 3 URLs gives
            // 600*1080/3/1024 = 210; an empty list adds nothing, so urlCount is never zero here.
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    600 * screenWidth / urlCount / 1024);

            // Positive source sizes replace that with their aspect ratio: 1080*388/2/690 = 303 for
            // two images.
            if (originW > 0 && originH > 0) {
                params.height = (screenWidth * originH / urlCount / originW);
            }
            params.weight = 1;
            addView(imageView, params);
        }
    }

}
