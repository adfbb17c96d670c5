/*
 * Target of the home-screen shortcut built in DuAppWallActivity: it opens the app wall with itself
 * as context and finishes at once.
 */
package com.leo.commonadimpl.appwall;

import android.app.Activity;
import android.os.Bundle;

/**
 * 应用墙打开代理
 */
public class AppWallOpenProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //打开应用墙
        AppWallController.openAppWall(this);
        finish();
    }
}
