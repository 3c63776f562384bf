/*
 * Loads images into an ImageView through Glide, showing the app logo drawable until the load
 * finishes. Requests are started with the given context, so Glide ties them to that context's
 * lifecycle.
 */
package id.ac.sytarix.iwak.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.ac.sytarix.iwak.R;

public class ImageUtils {
    public static void fromUrl(Context context, String fileUri, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized results on disk, so
        // later loads of the same URL can skip the network.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(fileUri)
                .apply(requestOptions)
                .placeholder(R.drawable.ic_iwaklogo)
                .into(imageView);
    }

    public static void fromDrawable(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .placeholder(R.drawable.ic_iwaklogo)
                .into(imageView);
    }
}
