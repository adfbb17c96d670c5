/*
 * In onCreate it reads the pair from the cache, registers itself as the controller's listener and
 * asks the controller to show the ad in full_screen_ad_view_container. onAdClosed and onAdFailed
 * both finish the activity; fill and shown events need no action here.
 */
package com.leo.commonadimpl.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.leo.ad.AdRequest;
import com.leo.ad.AdResponse;
import com.leo.ad.presenter.AdController;
import com.leo.ad.presenter.AdListener;
import com.leo.ad.presenter.PresenterPair;
import com.leo.ad.presenter.PresenterPairCache;
import com.leo.commonadimpl.R;

/**
 * Shows the full-screen ad that FullScreenAdManager stores in PresenterPairCache, and finishes
 * on dismissal or error.
 */
public class FullScreenNativeAdActivity extends Activity implements AdListener {

    /**
     * Loaded once in onCreate; no other method reads it.
     */
    private PresenterPair presenterPair;

    private void loadPresenterPair() {
        // Reads without removing, so the cache entry stays after the activity takes it.
        presenterPair = PresenterPairCache.getInstance().get("presenter_pair_full_screen");
    }

    @Override
    public void onAdFilled(AdRequest request, AdResponse response) {

    }

    @Override
    public void onAdFailed(AdRequest request, AdResponse response) {
        finish();
    }

    @Override
    public void onAdShown(AdRequest request, ViewGroup parentView) {

    }

    @Override
    public void onAdClosed(AdRequest request) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);

        //get ad controller and request
        loadPresenterPair();

        // With no stored pair there is nothing to show, so the activity closes at once.
        if (presenterPair != null) {
            AdController controller = presenterPair.controller;
            AdRequest adRequest = presenterPair.request;

            // Readiness is checked again here; an ad that is not ready finishes the activity
            // without showing anything.
            if (controller.isAdReady(adRequest)) {
                ViewGroup adViewContainer = findViewById(R.id.full_screen_ad_view_container);

                // Set before showAd, so close and failure callbacks raised by the show reach this
                // activity and finish it.
                presenterPair.controller.setListener(this);
                controller.showAd(presenterPair.request, adViewContainer);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
