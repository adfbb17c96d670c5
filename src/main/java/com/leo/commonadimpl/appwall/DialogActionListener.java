/*
 * Click handler tied to a PopupDialog that runs the supplied action first and then dismisses the
 * dialog if it is still showing.
 */
package com.leo.commonadimpl.appwall;

import android.view.View;

/**
 * 对话框操作监听器
 */
class DialogActionListener implements View.OnClickListener {

    final PopupDialog dialog;
    final Runnable runnable;

    DialogActionListener(PopupDialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // The action runs even when the dialog is no longer showing.
        runnable.run();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
