// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk;

import com.leo.maxsdk.data.MaxAdData;

public interface MaxAdListener {

    void onAdLoaded(MaxAdData data);

    void onAdLoadError(int errorCode, String errorMessage);

    void onAdClick(MaxAdData data);
}
