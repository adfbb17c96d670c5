/*
 * Schedules and cancels a repeating daily broadcast that asks the report receiver to send its
 * data, and passes statistics events through to StatisticsUtils. Scheduling and cancelling build
 * matching PendingIntents, which is how cancelDailyReport finds the alarm that scheduleDailyReport
 * set.
 */
package com.leo.accelerate.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.leo.accelerate.app.LeoAccelerateApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReportScheduler {
    public static void scheduleDailyReport() {
        LogUtils.logError("AppReportDataReceiver", "设置上报定时器");
        Context context = LeoAccelerateApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long delayMillis = System.currentTimeMillis();
        long currentMillis = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        // Aims for 01:00:00.000 local time today; if that is already past, the next step moves it
        // to the same time tomorrow, so at 14:30 the first alarm is the next day's 01:00, and at
        // 00:40 it is today's.
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.logError("AppReportDataReceiver", "------" + dateFormat.format(calendar.getTime()));
        long alarmInTime = calendar.getTimeInMillis();

        if (currentMillis > alarmInTime) {
            calendar.add(Calendar.DATE, 1);
            alarmInTime = calendar.getTimeInMillis();
        }
        // delayMillis and currentMillis are both read from the clock a moment apart, so this
        // leaves the target nearly unchanged, off only by the time between the two reads.
        alarmInTime = alarmInTime - currentMillis + delayMillis;
        Intent intent = new Intent("com.leo.accelerate.reportdata");
        intent.putExtra("code_appreportdatareceiver", "reportWakeUpData");
        // RTC does not wake the device, so a report due while it sleeps fires at the next wake;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and a new
        // setRepeating call replaces any alarm already set for it.
        alarmManager.setRepeating(AlarmManager.RTC, alarmInTime, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void onEvent(String event) {
        StatisticsUtils.onEvent(event);
    }

    public static void onEventWithValue(String event, String value) {
        StatisticsUtils.onEventWithValue(event, value);
    }

    public static void cancelDailyReport() {
        Context context = LeoAccelerateApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.leo.accelerate.reportdata");
        intent.putExtra("code_appreportdatareceiver", "reportWakeUpData");
        // PendingIntent matching ignores extras but needs the same action and request code 0 used
        // when scheduling.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
