/*
 * Action for the popup that installs the app wall shortcut and then clears the popup flag, so
 * later resumes skip the dialog.
 */
package com.leo.commonadimpl.appwall;

/**
 * 应用墙快捷方式点击后要执行的任务
 */
class ShortcutTask implements Runnable {

    final DuAppWallActivity activity;

    ShortcutTask(DuAppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addAppWallShortcut();
        DuAppWallActivity.disablePopup();
    }
}
