/*
 * Hands the two notification-ad broadcast actions to the NotificationAdManager singleton; any
 * other action is ignored.
 */
package com.leo.commonadimpl.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the taps on the notification ad and its deletion.
 */
public class NotificationAdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant's equals is called, so a broadcast with a null action falls through both
        // branches without throwing.
        if ("com.leo.commonadimpl.action.NOTIFICATION_AD_CLICKED".equals(intent.getAction())) {
            NotificationAdManager.getInstance().onAdClicked();
        } else if ("com.leo.commonadimpl.action.NOTIFICATION_AD_DELETED".equals(intent.getAction())) {
            NotificationAdManager.getInstance().onAdDeleted();
        }
    }
}
