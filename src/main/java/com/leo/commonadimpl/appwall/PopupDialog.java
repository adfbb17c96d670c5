/*
 * Builds the dialog with no title and gives the confirm and cancel buttons listeners that each
 * hold this dialog.
 */
package com.leo.commonadimpl.appwall;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.leo.commonadimpl.R;

/**
 * Offers to put the app wall's shortcut on the home screen: confirming runs the action, cancelling
 * only closes the dialog.
 */
class PopupDialog extends Dialog {

    PopupDialog(Activity activity, Runnable action) {
        super(activity);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appwall_shortcut_popup);
        findViewById(R.id.popup_confirm).setOnClickListener(new DialogActionListener(this, action));
        findViewById(R.id.popup_cancel).setOnClickListener(new DismissClickListener(this));
    }
}
