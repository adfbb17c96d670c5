package com.leo.accelerate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.leo.accelerate.R;
import com.leo.accelerate.util.ReportScheduler;

public class SplashActivity extends AppCompatActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ReportScheduler.onEvent("z100");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume and dropped on pause, so the main screen opens once, one second
        // after the splash last became visible.
        handler.postDelayed(new SplashToMainRunnable(this), 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }
}
