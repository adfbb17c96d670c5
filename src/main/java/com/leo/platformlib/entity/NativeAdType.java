/*
 * Native ad descriptor whose setSize stores width and height directly; getRequestAdType maps it to
 * type 5.
 */
package com.leo.platformlib.entity;

public class NativeAdType extends AdTypeObject {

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
        this.h = height;
        this.w = width;
    }
}
