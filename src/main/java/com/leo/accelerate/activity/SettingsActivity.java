/*
 * Shows the settings screen: a back button, a notification switch whose state is kept in PrefStore
 * under "notification.switch", and an about entry that opens a bundled HTML page in WebActivity.
 */
package com.leo.accelerate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.leo.accelerate.R;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.cleanmemory.CleanNotificationManager;
import com.leo.accelerate.util.ReportScheduler;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passes the title and a file URL into the assets as extras, which WebActivity reads by the
     * same keys.
     */
    private void openAboutPage() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web.title", getString(R.string.settings_about));
        Locale locale = getResources().getConfiguration().locale;
        // A device whose locale country is CN gets the Chinese page. Every other country,
        // including none, gets the English one.
        if (locale.getCountry().equals("CN")) {
            intent.putExtra("web.url", "file:///android_asset/about/about_cn.html");
        } else {
            intent.putExtra("web.url", "file:///android_asset/about/about_en.html");
        }
        startActivity(intent);
    }

    private ImageView switchView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReportScheduler.onEvent("ZA");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                ReportScheduler.onEvent("ZB");
                finish();
                break;
            case R.id.btn_settings_switch:
                // The view's selected state stands for the switch, so the click flips it. Turning
                // it off also cancels the current notification, while turning it on only saves the
                // setting.
                if (switchView.isSelected()) {
                    ReportScheduler.onEvent("z1302");
                    CleanNotificationManager.getInstance(this).cancelNotification(this);
                    switchView.setSelected(false);
                    PrefStore.putBoolean("notification.switch", false);
                } else {
                    ReportScheduler.onEvent("z1301");
                    switchView.setSelected(true);
                    PrefStore.putBoolean("notification.switch", true);
                }
                break;
            case R.id.settings_about_layout:
                openAboutPage();
                ReportScheduler.onEvent("z1303");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ReportScheduler.onEvent("z1300");
        findViewById(R.id.nav_back).setOnClickListener(this);
        switchView = (ImageView) findViewById(R.id.btn_settings_switch);
        switchView.setOnClickListener(this);
        findViewById(R.id.settings_about_layout).setOnClickListener(this);

        // The setting defaults to true, so with nothing saved the switch starts on. Otherwise
        // setSelected is not called and the view keeps its layout state.
        if (PrefStore.getBoolean("notification.switch", true)) {
            switchView.setSelected(true);
        }
    }

}
