package com.leo.accelerate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class SystemInfoUtils {

    /***
     * 获得渠道
     */
    public static String getChannel(Context context) {
        return "";
    }



    /**
     * Get the application version name as configured in the manifest
     *
     * @return The version name as a string
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try{
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS).versionName;
            if(versionName == null || "".equals(versionName)){
                versionName = "unknow";
            }
        }catch (PackageManager.NameNotFoundException e){
        }
        return versionName;
    }

    /**
     * Get the locale tag in the form of 'en-US'
     *
     * @return The locale tag as a string
     */
    public static String getLocaleTag(Context context) {

        // Get language
        String language = Locale.getDefault().getLanguage();

        // Get region

        String region = getCountryCode(context);

        // Check if there is a need to delimiter
        if (!"".equalsIgnoreCase(language) && !"".equalsIgnoreCase(region)) {
            language += "-" + region;
        }

        return language;
    }

    public static String getCountryCode(Context context) {
        String countryCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm.getSimCountryIso();
            if(TextUtils.isEmpty(code)){
                code = Locale.getDefault().getCountry();
            }
            code = code == null ?"":code;
            countryCode = code.toLowerCase();
        }catch (Exception e){
        }
        return countryCode;
    }
}
