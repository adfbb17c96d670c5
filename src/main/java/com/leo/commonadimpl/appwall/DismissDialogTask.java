/*
 * Runnable that dismisses the popup dialog and clears DuAppWallActivity.popupDialog only when the
 * dialog is showing; otherwise the field is left as it was.
 */
package com.leo.commonadimpl.appwall;

/**
 * 应用墙快捷方式对话框消失任务
 */
class DismissDialogTask implements Runnable {

    final DuAppWallActivity activity;
    final PopupDialog dialog;

    DismissDialogTask(DuAppWallActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            activity.popupDialog = null;
        }
    }
}
