/*
 * Reads one command from the intent, acts only on 100, and finishes in every case, so this screen
 * never stays visible.
 */
package com.leo.accelerate.cleanmemory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.leo.accelerate.cleanmemory.task.AppCleanTask;
import com.leo.accelerate.cleanmemory.task.CleanTaskManager;

/**
 * Carries out the deep clean's commands from the clean task manager: process_cmd 100 opens the
 * system's app-details page of the current task's package, where it can be force-stopped; 101
 * (cancelled) and 102 (done) only close this screen.
 */
public class BoostProcessingMonitorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which is handled like 101 and 102.
        if (getIntent().getIntExtra("process_cmd", 0) == 100) {
            AppCleanTask task = CleanTaskManager.getInstance().getCurrentTask();
            // With no current task, nothing is opened and the screen just closes.
            if (task != null) {
                Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", task.getPackageName(), null));
                // The flag suppresses the transition animation into the system page.
                details.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(details);
            }
        }
        finish();
    }
}
