/*
 * Delayed task that shows the popup dialog only if the activity is not finishing when the 2000 ms
 * delay ends.
 */
package com.leo.commonadimpl.appwall;

/**
 * 显示应用墙对话框定时任务
 */
class ShowDialogTask implements Runnable {

    final DuAppWallActivity activity;
    final PopupDialog dialog;

    ShowDialogTask(DuAppWallActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
