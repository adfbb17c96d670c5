/*
 * Collects button labels from another app's string resources by resource name.
 * collectSettingsStrings always adds the system OK string first. It then appends, in key order,
 * the package's string for each key that exists. When the package can't be opened, lookups fall
 * back to this app's own resources.
 */
package com.leo.accelerate.cleanmemory.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.util.LogUtils;

import java.util.List;

public class SettingsStringCollector {
    private static Resources getPackageResources(Context context, String pkg) {
        Resources resources = null;
        // The own package uses its resources directly; any other package needs a package context.
        if (context.getPackageName().equals(pkg)) {
            resources = context.getResources();
        } else {
            try {
                Context c = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
                resources = c.getResources();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // With this fallback, the lookups below search this app's resources using the
                // other package's name.
                resources = context.getResources();
            }
        }
        return resources;
    }

    public static void collectSettingsStrings(String[] keys, List<String> labels, String pkg) {
        Context context = LeoAccelerateApplication.getContext();
        Resources resources = getPackageResources(context, pkg);
        String ok = context.getResources().getString(android.R.string.ok);
        labels.add(ok);
        LogUtils.logDebug("app deep clean", "find ok string in system :" + ok);
        for (String key : keys) {
            int resId = resources.getIdentifier(key, "string", pkg);
            // getIdentifier returns 0 when no such string exists, so missing names are skipped.
            if (resId > 0) {
                String res = resources.getString(resId);
                labels.add(res);
                LogUtils.logDebug("app deep clean", "find string in settings app :" + res + ", with name:" + key);
            }
        }
    }
}
