/*
 * An image-loader callback that turns a downloaded ad icon into a system notification. On success
 * it builds the notification, uses a custom RemoteViews layout above API 23 and the standard
 * title, text and large icon otherwise, and attaches broadcast intents for click and delete. It
 * then posts the notification, reports an event, and has the manager record the show time. On
 * failure it has the manager clear the ad, so no notification appears.
 */
package com.leo.commonadimpl.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.leo.ad.NativeAdInfo;
import com.leo.accelerate.util.LogUtils;
import com.leo.ad.util.AppContext;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NotificationIconListener extends SimpleImageLoadingListener
{
    final NotificationAdManager manager;
    final NativeAdInfo ad;

    NotificationIconListener(NotificationAdManager manager, NativeAdInfo ad)
    {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        LogUtils.logDebug("native ad", "notification ad icon downloaded, show notification");
        Context context = AppContext.getContext();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Greater than M means API 24 and above; M itself takes the plain branch.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            // Newer platforms get a custom layout as a grouped summary notification
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_ad_remote);
            contentView.setImageViewBitmap(R.id.ad_icon_image, loadedImage);
            contentView.setTextViewText(R.id.ad_name_text, ad.getAppName());
            contentView.setTextViewText(R.id.ad_description_text, ad.getDescription());
            mBuilder.setContent(contentView)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(ad.getAppName())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.notification_small_icon)
                    .setAutoCancel(true);
            mBuilder.setGroupSummary(true);
            mBuilder.setGroup("notification_ad");
        }
        else
        {
            mBuilder.setWhen(System.currentTimeMillis())
                    .setTicker(ad.getAppName())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setLargeIcon(loadedImage)
                    .setSmallIcon(R.mipmap.notification_small_icon)
                    .setContentTitle(ad.getAppName())
                    .setContentText(ad.getDescription())
                    .setAutoCancel(true);
        }
        Intent clickIntent = new Intent("com.leo.commonadimpl.action.NOTIFICATION_AD_CLICKED");
        // The two flags are distinct bits, so adding them equals OR-ing them. FLAG_ONE_SHOT lets
        // each PendingIntent fire once, and FLAG_UPDATE_CURRENT refreshes an existing matching
        // one.
        mBuilder.setContentIntent(PendingIntent.getBroadcast(context, 2746, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_ONE_SHOT));
        Intent deleteIntent = new Intent("com.leo.commonadimpl.action.NOTIFICATION_AD_DELETED");
        mBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 2747, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_ONE_SHOT));
        Notification notification = mBuilder.build();
        try
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id means a newer ad notification replaces the earlier one instead of being
            // added beside it.
            notificationManager.notify(9823, notification);
        }
        catch(Exception e)
        {
            // A failed post is only logged; the event and the show time below are still recorded.
            LogUtils.logError("native ad", "error when show native ad notification:" + e.getMessage());
        }
        StatisticsUtils.onEvent("z404");
        // Goes through the manager to its controller's recordShowTime, which starts the interval
        // that canLoad checks before the next load.
        manager.recordShowTime();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        LogUtils.logError("native ad", "error when download icon");
        // Destroys the controller and drops the manager's static pair.
        manager.clearAd();
    }
}
