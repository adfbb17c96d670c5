/*
 * A process-wide singleton, created on first use from the caller's context. It lists the user's
 * installed apps afresh on each call and caches app icons by package name for the life of the
 * process.
 */
package com.leo.accelerate.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.leo.accelerate.model.AppItemInfo;
import com.leo.accelerate.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed apps and their icons; icons are kept once loaded.
 */
public class AppLoadEngine {

    private static AppLoadEngine instance;

    private final Context context;
    private final Map<String, Drawable> icons = new HashMap<>();

    private AppLoadEngine(Context context) {
        // Only the application context is kept, so a singleton first made from an activity does
        // not hold that activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLoadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AppLoadEngine(context);
        }
        return instance;
    }

    /**
     * The apps the user installed, this one left out.
     */
    public List<AppItemInfo> getAppItems() {
        List<AppItemInfo> items = new ArrayList<>();
        // Queried on every call with flags 0; nothing is cached, so the list follows installs and
        // removals.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (!AppUtils.isSystemApp(info) && !info.packageName.equals(context.getPackageName())) {
                AppItemInfo item = new AppItemInfo();
                item.packageName = info.packageName;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The app's icon, or null when it is not installed.
     */
    public synchronized Drawable getAppIcon(String packageName) {
        Drawable icon = icons.get(packageName);
        // A missing package is not put in the map, so a later call finds it once the package is
        // installed; loaded icons are never removed.
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
                icons.put(packageName, icon);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }
}
