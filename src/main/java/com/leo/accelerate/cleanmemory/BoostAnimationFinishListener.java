/*
 * Click handler that finishes the boost animation activity it was built with, whichever view was
 * clicked.
 */
package com.leo.accelerate.cleanmemory;

import android.view.View;

class BoostAnimationFinishListener implements View.OnClickListener {
    final BoostAnimationActivity activity;

    BoostAnimationFinishListener(BoostAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
