/*
 * Base class for ad format descriptors that holds a requested width, height and ad count, with the
 * count defaulting to one.
 */
package com.leo.platformlib.entity;

public abstract class AdTypeObject {

    protected int w;
    protected int h;

    public abstract void setSize(int width, int height);

    protected int adNum = 1;

    public int getAdNum() {
        return this.adNum;
    }

    public int getHeightSize() {
        return h;
    }

    public int getWidthSize() {
        return w;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    /**
     * Maps the argument rather than this object to a request type code: banner gives 1,
     * interstitial gives 2, native or any other subtype gives 5, and null gives 0.
     */
    public int getRequestAdType(AdTypeObject adType) {
        int adTypeInt = 0;
        if (adType != null) {
            if (adType instanceof NativeAdType) {
                adTypeInt = 5;
            }else if(adType instanceof BannerAdType){
                adTypeInt = 1;
            }else if(adType instanceof InterstitialAdType){
                adTypeInt = 2;
            }else{
                adTypeInt = 5;
            }
        }
        return adTypeInt;
    }
}
