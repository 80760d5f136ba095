/*
 * Loads an image from a URL into an ImageView through Glide, tied to the given context.
 */
package com.syrirel.mslibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
