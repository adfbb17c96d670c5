/*
 * Static entry points that hand the app wall's opening and release to the engine from
 * AdEngineFactory.getDuEngine(); release passes null for both of its arguments.
 */
package com.leo.commonadimpl.appwall;

import android.content.Context;

import com.leo.ad.AdEngineFactory;

/**
 * 应用墙控制器类
 */
public class AppWallController {

    /**
     * 释放应用墙
     */
    public static void releaseAppWall() {
        AdEngineFactory.getDuEngine().release(null, null);
    }

    /**
     * 打开应用墙
     */
    public static void openAppWall(Context context) {
        AdEngineFactory.getDuEngine().openAppWall(context);
    }
}
