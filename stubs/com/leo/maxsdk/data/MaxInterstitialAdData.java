// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.data;

/** An interstitial ad. The rating carries the image URL. */
public class MaxInterstitialAdData extends MaxAdData {

    private final String rating;
    private final int width;
    private final int height;
    private final int index;

    public MaxInterstitialAdData(String rating, int width, int height, int index) {
        this.rating = rating;
        this.width = width;
        this.height = height;
        this.index = index;
    }

    public String getRating() {
        return rating;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }
}
