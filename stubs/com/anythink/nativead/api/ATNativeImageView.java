/*
 * Stand-in for TopOn's (com.anythink) ATNativeImageView, part of the TopOn mediation host stand-in:
 * an ImageView that shows a plain placeholder for the image URL it is given (no image is fetched).
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {

    private String imageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        imageUrl = url;
        setBackgroundColor(url == null || url.isEmpty() ? Color.LTGRAY : Color.rgb(0x4a, 0x78, 0xb5));
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
