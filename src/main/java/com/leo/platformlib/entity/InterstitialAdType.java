/*
 * Interstitial descriptor that carries an Android Context; its size stays 0 by 0 because setSize
 * ignores its arguments.
 */
package com.leo.platformlib.entity;

import android.content.Context;

public class InterstitialAdType extends AdTypeObject {

    private Context mContext;

    @Override
    public int getHeightSize() {
        return super.getHeightSize();
    }

    @Override
    public int getWidthSize() {
        return super.getWidthSize();
    }


    @Override
    public void setSize(int width, int height) {

    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * The context is stored as given and returned by getContext.
     */
    public InterstitialAdType(Context context) {
        this.mContext = context;
    }
}
