/*
 * Handles the end of the running-app check started in MainActivity.onResume and switches the main
 * screen from scanning to results. It re-enables the boost button, shows the app list in place of
 * the loading view, reloads runningApps from CleanNotificationManager, and writes a status line
 * with the app count and the estimated freed memory, both highlighted.
 */
package com.leo.accelerate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.leo.accelerate.R;
import com.leo.accelerate.cleanmemory.CleanNotificationManager;
import com.leo.accelerate.util.ReportScheduler;

class FinishCheckReceiver extends BroadcastReceiver {

    final MainActivity activity;

    FinishCheckReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.leo.accelerate.finishcheck")) {
            ReportScheduler.onEvent("z1003");
            // Without the extra the system value is 0, which caps the estimate, so the status
            // shows "0M " whenever app usage is not negative.
            long sysTotalFreeMemory = intent.getLongExtra("systotal.memory", 0L);
            activity.boostButton.setEnabled(true);
            activity.loadingView.setVisibility(View.GONE);
            activity.appList.setVisibility(View.VISIBLE);
            activity.runningApps.clear();
            // The list is cleared and refilled in place because the adapter reads this very list
            // object.
            activity.runningApps.addAll(CleanNotificationManager.getInstance(activity).getTasks());
            activity.appAdapter.notifyDataSetChanged();
            String appCount = String.valueOf(activity.runningApps.size());
            String freedMemory = activity.formatFreedMemory(sysTotalFreeMemory, activity.runningApps);

            String text = activity.getString(R.string.main_status_text, appCount, freedMemory);
            SpannableString spannableString = new SpannableString(text);

            // Each number's span starts at its first occurrence in the formatted text and ends
            // after its characters, and it gets the highlight color and 1.2x size.
            int index = text.indexOf(appCount);
            int length = appCount.length() + index;
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.home_status_text_color_sp)), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan(new RelativeSizeSpan(1.2f), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            index = text.indexOf(freedMemory);
            length = freedMemory.length() + index;
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.home_status_text_color_sp)), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan(new RelativeSizeSpan(1.2f), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.statusText.setText(spannableString);
        }
    }
}
