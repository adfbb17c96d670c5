// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad), written for this project's build and tests.
package com.duapps.ad;

public interface DuAdListener {

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);
}
