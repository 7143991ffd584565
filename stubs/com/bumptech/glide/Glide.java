/*
 * Stand-in for Glide (com.bumptech.glide: its jar needs the androidx fragment, exifinterface and
 * tracing AARs, which no registry here serves as jars), written from the project's one call chain
 * Glide.with(context).load(url).into(imageView): the image is read from its URL off the main
 * thread and set on the view; without a URL the view is left as it is.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
