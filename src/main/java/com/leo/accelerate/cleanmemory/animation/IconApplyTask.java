/*
 * Hands the preloaded icon bitmaps to the controller's icon ring, then runs the caller's callback
 * if one was given.
 */
package com.leo.accelerate.cleanmemory.animation;

import java.util.List;

class IconApplyTask implements Runnable {

    final IconPreloadTask task;
    final List icons;

    IconApplyTask(IconPreloadTask task, List icons) {
        this.task = task;
        this.icons = icons;
    }

    @Override
    public void run() {
        task.controller.iconsLayout.setAppIconsBitmap(icons);
        if (task.runnable != null) {
            task.runnable.run();
        }
    }
}
