/*
 * Posts a runnable holding this activity to the main thread from onCreate, so it runs only after
 * onCreate has returned.
 */
package com.leo.accelerate.cleanmemory;

import android.app.Activity;
import android.os.Bundle;

import com.leo.accelerate.ThreadManager;

/**
 * Opened after the last deep-clean task, over the system's screens; it closes itself at once.
 */
public class BoostFinishTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadManager.postToMain(new FinishActivityRunnable(this));
    }
}
