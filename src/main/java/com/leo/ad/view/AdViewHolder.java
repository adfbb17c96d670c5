/*
 * Abstract native-ad view holder: render fills a container from ad data and an image, getAdView
 * returns the shown view, and release frees references.
 */
package com.leo.ad.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.leo.ad.NativeAdInfo;

public abstract class AdViewHolder {


    public abstract void render(ViewGroup container, NativeAdInfo adInfo, Bitmap adImage, AdViewListener listener);

    public abstract View getAdView();

    /**
     * 回收View里面持有的所有引用和内存, 避免内存泄漏
     */
    public abstract void release();
}
