// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.data;

/** A native ad. The rating carries the ad's image URL. */
public class MaxNativeAdData extends MaxAdData {

    private final String title;
    private final String description;
    private final String iconUrl;
    private final String callToAction;
    private final String rating;

    public MaxNativeAdData(String title, String description, String iconUrl, String callToAction, String rating) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToAction = callToAction;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getRating() {
        return rating;
    }
}
