// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.data;

/** An ad the Max SDK delivers: one of MaxNativeAdData, MaxBannerAdData, MaxInterstitialAdData. */
public abstract class MaxAdData {
}
