/*
 * Configures the universal-image-loader singleton once, with memory and disk caching as the
 * default options that display and load then use.
 */
package com.leo.ad.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's one image loader, on universal-image-loader; init runs when the app starts.
 */
public class AdImageLoader {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void init(Context context) {
        // Must run before display or load, since the library refuses to work without a
        // configuration.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(OPTIONS).build());
    }

    public static void display(String url, ImageView imageView) {
        // Shows the image straight into the view with the default options.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Fetches the image for the listener; its result arrives on the calling thread.
     */
    public static void load(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
