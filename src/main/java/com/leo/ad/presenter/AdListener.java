/*
 * Receives the same outcomes as the controller's own hooks, each called right after its hook,
 * except that clicks are not reported.
 */
package com.leo.ad.presenter;

import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;

/**
 * Told what becomes of a controller's ads.
 */
public interface AdListener {

    void onAdFilled(AdRequest request, AdResponse response);

    void onAdFailed(AdRequest request, AdResponse response);

    void onAdShown(AdRequest request, ViewGroup container);

    /**
     * The user closed the ad.
     */
    void onAdClosed(AdRequest request);
}
