/*
 * Loads images from a URL into an ImageView with Glide, center-cropped; head pictures also get the
 * default head as placeholder and error picture.
 */
package com.mireren.zhalute.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mireren.zhalute.R;

public class GlideUtils {

    /**
     * A member's head picture; the default head shows while loading and when it fails.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_head_icon)
                .error(R.drawable.default_head_icon);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Plain pictures set no placeholder or error picture, so nothing of the app's own shows while
     * loading or after a failure.
     */
    public static void loadPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
