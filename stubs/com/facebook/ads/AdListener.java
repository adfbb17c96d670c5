// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
