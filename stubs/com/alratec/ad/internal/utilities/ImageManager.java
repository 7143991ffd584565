/*
 * Stand-in for the Octopus ad SDK (see com.alratec.ad.Octopus): its image loader. An image is read
 * from its URL off the main thread and set on the view; without a URL, or when it can't be read,
 * the view shows the error drawable.
 */
package com.alratec.ad.internal.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import plainad.PlainAd;

public class ImageManager {
    private String url;
    private int errorResId;

    private ImageManager() {
    }

    public static ImageManager with(Context context) {
        return new ImageManager();
    }

    public ImageManager load(String url) {
        this.url = url;
        return this;
    }

    public ImageManager error(int resId) {
        errorResId = resId;
        return this;
    }

    public void into(ImageView view) {
        if (PlainAd.isEmpty(url)) {
            showError(view);
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap image = bitmap;
            PlainAd.post(() -> {
                if (image != null) {
                    view.setImageBitmap(image);
                } else {
                    showError(view);
                }
            });
        }).start();
    }

    private void showError(ImageView view) {
        if (errorResId != 0) {
            view.setImageResource(errorResId);
        }
    }
}
