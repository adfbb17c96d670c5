/*
 * Loads icons for at most the first six packages, raising the controller's iconIndex once per
 * icon. It then passes the bitmaps to an IconApplyTask posted through ThreadManager.
 */
package com.leo.accelerate.cleanmemory.animation;

import android.graphics.Bitmap;

import com.leo.accelerate.ThreadManager;

import java.util.ArrayList;
import java.util.List;

class IconPreloadTask implements Runnable {

    final CleanAnimationController controller;
    final Runnable runnable;

    IconPreloadTask(CleanAnimationController controller, Runnable callback) {
        this.controller = controller;
        this.runnable = callback;
    }

    @Override
    public void run() {
        List<Bitmap> icons = new ArrayList<Bitmap>();

        // With 3 packages only 3 bitmaps are loaded and iconIndex ends at 3; with 10 packages
        // loading stops at 6.
        for (int idx = 0; idx < controller.packageNames.size() && idx < 6; idx++) {
            controller.iconIndex++;
            icons.add(controller.loadAppIcon(controller.packageNames.get(idx)));
        }

        ThreadManager.postToMain(new IconApplyTask(this, icons));
    }
}
