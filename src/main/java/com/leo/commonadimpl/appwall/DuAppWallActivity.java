/*
 * Custom offer wall screen that, each time it resumes, schedules a popup offering a home-screen
 * shortcut to the wall, shown 2000 ms later on the main thread by ShowDialogTask. The KEY_POPUP
 * flag in the "SP_APPWALL" preferences gates the popup and defaults to true. ShortcutTask is the
 * action handed to the PopupDialog: it installs the shortcut and turns the flag off, so later
 * resumes skip the popup. onPause cancels a show that is still pending, and onStop dismisses a
 * visible dialog and clears popupDialog, a field DismissDialogTask can also clear.
 */
package com.leo.commonadimpl.appwall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.leo.ad.util.AppContext;
import com.leo.accelerate.ThreadManager;
import com.leo.commonadimpl.R;

/**
 * 自定义应用墙
 */
public class DuAppWallActivity extends OfferWallAct {

    /**
     * The dialog built by the latest showPopup call; package-visible so DismissDialogTask can
     * clear it, and reset to null when onStop dismisses it.
     */
    PopupDialog popupDialog;

    /**
     * The popup's pending show; onPause drops it and the next onResume schedules it again.
     */
    private Runnable showDialogTask;

    /**
     * 禁止弹出应用墙快捷方式对话框
     */
    public static synchronized void disablePopup() {

        // Static and synchronized, so the flag can be cleared without an activity instance; the
        // preferences come from the application context that AppContext provides.
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_APPWALL",
                Context.MODE_PRIVATE);

        // commit() writes synchronously, so the flag is stored before this method returns.
        sharedPreferences.edit().putBoolean("KEY_POPUP", false).commit();
    }

    /**
     * 查询是否启用弹出应用墙快捷方式对话框
     */
    public static synchronized boolean isPopupEnabled() {

        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_APPWALL",
                Context.MODE_PRIVATE);

       // Defaults to true, so the popup is offered on every resume until disablePopup has run
       // once.
       return sharedPreferences.getBoolean("KEY_POPUP", true);
    }

    /**
     * 向桌面添加快捷方式
     */
    public void installShortcut(String shortcutName, int iconResourceId, Intent shortcutIntent, Context context) {

        // The launcher that receives this broadcast decides whether the icon is actually added.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        Intent.ShortcutIconResource resource = Intent.ShortcutIconResource.fromContext(context,
                iconResourceId);

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, resource);
        // Setting duplicate to false asks the launcher not to add a second icon with the same
        // name.
        intent.putExtra("duplicate", false);
        intent.putExtra("from_shortcut", true);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        context.sendBroadcast(intent);
    }

    public void showPopup() {

        // Runs on every onResume, so the popup is scheduled again each time the wall comes back,
        // until it is disabled; onPause drops a show still pending.
        if (!isPopupEnabled()) {
            //不用弹出快捷方式对话框
            return;
        }

        // Each call builds a new dialog and task chain; nothing from an earlier resume is reused.
        final DuAppWallActivity activity = this;

        //点击弹出对话框就创建应用墙快捷方式的任务
        Runnable action = new ShortcutTask(activity);

        //创建对话框
        final PopupDialog dialog = new PopupDialog(activity, action);
        // Stored before scheduling, so onStop can dismiss whichever dialog is current.
        popupDialog = dialog;

        //对话框消失任务（创建后未调度）
        Runnable dismissTask = new DismissDialogTask(activity, dialog);

        //创建对话框显示任务
        showDialogTask = new ShowDialogTask(activity, dialog);

        //2秒钟后显示快捷方式对话框
        ThreadManager.postToMainDelayed(showDialogTask, 2000);
    }

    /**
     * 添加应用墙快捷图标
     */
    public void addAppWallShortcut() {

        // The shortcut targets the proxy activity, which opens the wall and finishes; NEW_TASK
        // lets it start as its own task when launched from the home screen.
        Intent intent = new Intent(this, AppWallOpenProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String appName = this.getString(R.string.du_app_wall);
        installShortcut(appName, R.drawable.icon_launcher, intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes only the pending show; a dialog that is already visible stays until onStop.
        ThreadManager.getMainHandler().removeCallbacks(showDialogTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing here keeps a showing dialog from outliving the activity's visible phase, and the
        // null lets a later showPopup store a fresh one.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }
}
