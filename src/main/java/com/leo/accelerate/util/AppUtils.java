/*
 * Static helpers for installed packages and outside intents: icons, labels, install and system
 * checks, and opening apps, store pages and URLs. Icon lookups chain together: getAppIcon asks
 * AppLoadEngine first and falls back to getScaledApplicationIcon, which loads through
 * getApplicationIcon and shrinks the result with scaleIconDrawable. Icon and label lookups use the
 * application instance as their context, while the launch and open helpers start activities with a
 * new-task flag from whatever context they are given. Many failures are swallowed, giving null,
 * false, an empty label or no action.
 */
package com.leo.accelerate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.leo.accelerate.R;
import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.engine.AppLoadEngine;

import java.io.Closeable;

public class AppUtils {
    private static final char[] EMPTY_CHARS = new char[]{};

    // scale drawable down to the app icon size
    public static Drawable scaleIconDrawable(Drawable src) {
        // The result is either src itself or a new square BitmapDrawable: src comes back unchanged
        // when it has no positive size or already fits the target; otherwise its pixels are scaled
        // to exactly target by target, so a 192×144 icon with a 144-pixel target becomes 144×144
        // and loses its aspect ratio.
        if (src == null) {
            return null;
        }
        Context ctx = LeoAccelerateApplication.getInstance();
        Bitmap bitmap = null;
        if (src instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) src).getBitmap();
        } else {
            // Other drawables are rendered into a fresh bitmap at their intrinsic size, falling
            // back to their current bounds when the intrinsic size is unknown, as with a colour
            // drawable that reports -1.
            int w = src.getIntrinsicWidth();
            int h = src.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                Rect bound = src.getBounds();
                if (bound != null) {
                    w = bound.width();
                    h = bound.height();
                }
                if (w <= 0 || h <= 0) {
                    return src;
                }
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // This changes the caller's drawable bounds as a side effect; drawing needs bounds
            // that match the bitmap so the whole image lands on the canvas.
            src.setBounds(0, 0, w, h);
            Canvas canvas = new Canvas(bitmap);
            src.setFilterBitmap(true);
            src.draw(canvas);
        }

        int appIconWidth = 0;
        try {
            // app icon size dimension resource
            appIconWidth = ctx.getResources().getDimensionPixelSize(
                    R.dimen.app_icon_size);
        } catch (Resources.NotFoundException e) {
            // Fallback when the dimension is missing: 48 dp, for example 96 pixels at density 2.
            appIconWidth = DensityUtils.dpToPx(ctx, 48);
        }

        if (bitmap != null) {
            if (bitmap.getWidth() > appIconWidth
                    || bitmap.getHeight() > appIconWidth) {
                // Scaling happens when either side is over the target, and always to a square; the
                // final true asks for filtered sampling.
                bitmap = Bitmap.createScaledBitmap(bitmap, appIconWidth,
                        appIconWidth, true);
            } else {
                // Returning src rather than the rendered bitmap means an already small non-bitmap
                // drawable keeps its original type.
                return src;
            }
        }

        return new BitmapDrawable(ctx.getResources(), bitmap);
    }

    public static Drawable getAppIcon(String pkg) {
        AppLoadEngine engine =AppLoadEngine
                .getInstance(LeoAccelerateApplication.getInstance());
        Drawable icon = engine.getAppIcon(pkg);
        // Only a null from the engine triggers the PackageManager fallback, so the result can
        // still be null when the package is unknown.
        if (icon == null) {
            icon = getScaledApplicationIcon(pkg);
        }
        return icon;
    }

    public static void openMarketPage(Context context, String packageName,
                                      String ref) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=" + ref));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pinning the intent to the Play Store app keeps other market handlers from answering; if
        // that app is absent, the start fails, the exception is swallowed and nothing opens.
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static void closeQuietly(Closeable closeable) {
        // Catching Throwable means even Errors raised by close are dropped, and a null argument is
        // simply skipped.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static boolean isPackageInstalled(Context context, String targetPkg) {
        try {
            // Finding the package in any form counts as installed; only NameNotFoundException
            // means absent, and other exceptions reach the caller.
            context.getPackageManager()
                    .getApplicationInfo(targetPkg,
                            PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        // True both for apps preinstalled in the system image and for such apps after the user
        // updates them, since either flag counts.
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * 根据包名获得应用名称
     *
     * @return 如果成功获得名称， 则返回名称，否则为“”
     */
    public static String getAppLabel(String packageName) {
        Context context = LeoAccelerateApplication.getInstance();
        PackageManager pmManager = context.getPackageManager();

        String appName = "";
        try {
            PackageInfo packageInfo = pmManager.getPackageInfo(packageName, 0);
            appName = packageInfo.applicationInfo.loadLabel(pmManager)
                    .toString();

        } catch (PackageManager.NameNotFoundException e) {
            // Logged at error level, the one level LogUtils prints.
            LogUtils.logError("AppUtil", "error when get app name for"
                    + packageName + ", message:" + e.getMessage());
        }

        return appName;
    }

    public static void openUrl(Context context, String url) {

        // Any URL string is accepted; if no installed app handles the resulting intent, the
        // failure is swallowed and nothing opens.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static boolean isOnExternalStorage(ApplicationInfo appInfo) {
        // The flag is set for apps installed on external storage, such as those moved to an SD
        // card.
        return (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }


    public static Drawable getApplicationIcon(String packageName) {
        final Context context = LeoAccelerateApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        // Unknown packages print a stack trace and yield null; Errors such as an OutOfMemoryError
        // while loading the icon are dropped silently and also yield null.
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Error e) {
            // do nothing
        }

        return icon;
    }

    public static void launchApp(Context ctx, String pkg) {
        PackageManager pkManager = ctx.getPackageManager();
        Intent intent = pkManager
                .getLaunchIntentForPackage(pkg);
        // A package with no launcher activity has nothing to open.
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-activity context start the app; CLEAR_TOP clears any activities
        // above an existing instance of the launch activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Unlike the other open helpers, a failed start here is not caught and reaches the caller.
        ctx.startActivity(intent);
    }

    /**
     * Loads the application icon and scales it to the app icon size.
     */
    public static Drawable getScaledApplicationIcon(String packageName) {
        Drawable icon = getApplicationIcon(packageName);
        // scaleIconDrawable may hand back the same drawable when it already fits, so the result is
        // not always a new object.
        if (icon != null) {
            icon = AppUtils.scaleIconDrawable(icon);
        }
        return icon;
    }

    public static boolean isProtectedPackage(String pkgName) {
        // Plain prefix matching against four fixed package prefixes, so any package whose name
        // merely starts with one of them also matches; a null name throws NullPointerException.
        return pkgName.startsWith("com.leo.appmaster")
                || pkgName.startsWith("com.leo.privacylock")
                || pkgName.startsWith("com.cool.coolbrowser")
                || pkgName.startsWith("com.leo.accelerate");
    }
}
