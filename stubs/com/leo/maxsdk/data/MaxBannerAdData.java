// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.data;

/** A banner ad. The rating carries the banner's image URL. */
public class MaxBannerAdData extends MaxAdData {

    private final String rating;
    private final int width;
    private final int height;

    public MaxBannerAdData(String rating, int width, int height) {
        this.rating = rating;
        this.width = width;
        this.height = height;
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
}
