/*
 * Click handler that only closes its PopupDialog; the isShowing check makes a repeated or late
 * click do nothing.
 */
package com.leo.commonadimpl.appwall;

import android.view.View;

/**
 * 关闭对话框点击监听器
 */
class DismissClickListener implements View.OnClickListener {

    final PopupDialog dialog;

    DismissClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
