/*
 * Shared source keys that are matched against AdSourceItem.engineKey, the log tag that
 * PreloadManager suffixes with 1 for preload messages, and mutable global settings.
 */
package com.leo.platformlib.config;

public class Constants {

    public static final String facebookKey = "facebook";

    public static final String admobkey = "admob";

    public static final String maxkey = "max";



    public static final String[] facebookPackages
            = new String[] { "com.facebook.katana", "com.facebook.orca", "com.facebook.lite" };

    public static final String LOG_TAG = "AD_LOG_PL";

    public static int logLevel = 2;

    public static String userId = "";

    public static String userName = "";
}
