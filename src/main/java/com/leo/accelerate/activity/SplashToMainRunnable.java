/*
 * Posted with a delay by SplashActivity. It opens the main screen and then finishes the splash, so
 * Back does not return to it.
 */
package com.leo.accelerate.activity;

import android.content.Intent;

class SplashToMainRunnable implements Runnable {

    final SplashActivity activity;

    SplashToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
