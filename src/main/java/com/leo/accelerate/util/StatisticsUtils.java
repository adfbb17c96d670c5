/*
 * Thin layer over the Baidu mobstat StatService: initStatistics configures it from the manifest's
 * MTJ_APP_KEY meta-data, and onEvent and onEventWithValue record custom events against the
 * application context. Each event is also passed to LogUtils at debug level, which LogUtils
 * currently drops.
 */
package com.leo.accelerate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.leo.accelerate.app.LeoAccelerateApplication;

public class StatisticsUtils {
    private static final String TAG = StatisticsUtils.class.getSimpleName();

    public static String getMetaDataString(Context context, String key){
        String result = null;
        // Any failure, including a missing meta-data bundle that leaves metaData null, ends in a
        // printed stack trace and a null result.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            result = metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static void initStatistics(Context context) {
        //百度统计
        initStatService(context);
    }

    public static void onEvent(String event){
        LogUtils.logDebug(TAG, event);
        Context app = LeoAccelerateApplication.getInstance();
        // An empty label is sent when no value is given; onEventWithValue sends the value as the
        // label.
        StatService.onEvent(app,event,"");
    }

    public static void onEventWithValue(String event,String value){
        LogUtils.logDebug(TAG, event + " dec:" + value);
        Context app = LeoAccelerateApplication.getInstance();
        StatService.onEvent(app,event,value);
    }

    private static void initStatService(Context context){
        // A null key from getMetaDataString is passed on unchanged.
        String appKey = getMetaDataString(context, "MTJ_APP_KEY");
        StatService.setAppKey(appKey);                       //设置APPKey
        StatService.setAppChannel(context,"",true);    //设置发布渠道
        StatService.setSessionTimeOut(30);                       //设置启动与关闭的时间间隔
        StatService.setOn(context, 1);   //打开异常崩溃保护选项

        StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, false);
        //用来设置app启动的时候发送日志
        StatService.setLogSenderDelayed(5);//设置自定义事件或页面统计访问日志发送延时时间

    }
}
