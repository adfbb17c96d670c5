/*
 * Shows a web page in a WebView under a title bar, both taken from the intent extras web.title and
 * web.url. The back arrow and the system back key both close the screen, and each reports an
 * event.
 */
package com.leo.accelerate.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.util.ReportScheduler;

public class WebActivity extends AppCompatActivity {

    private TextView titleText;

    private WebView webView;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_nav_title);
        String title = getIntent().getStringExtra("web.title");
        // A missing or empty extra is skipped, which leaves the layout's title or a blank page.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        webView = (WebView) findViewById(R.id.webView);
        String loadUrl = getIntent().getStringExtra("web.url");
        if (!TextUtils.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }

        findViewById(R.id.web_nav_back).setOnClickListener(new WebBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReportScheduler.onEvent("ZA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
    }
}
