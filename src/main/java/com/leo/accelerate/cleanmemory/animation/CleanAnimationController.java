/*
 * Drives the memory-cleaning animation over a list of package names, tying together the fan, the
 * ring of app icons and the result panel. startCleaning stores the list and the cache size, then
 * preloads up to six icons through IconPreloadTask. start then fades in the container, spins the
 * fan and rotates the first icon toward the center. On each onIconAnimationStart call, appIndex
 * advances, the name and progress text update, and the icon view passed in is reused for the next
 * package whose icon is not yet loaded. Once every package has been visited, the result panel
 * takes over.
 */
package com.leo.accelerate.cleanmemory.animation;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.app.LeoAccelerateApplication;
import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.cleanmemory.animation.widget.AppIconAnimationCallback;
import com.leo.accelerate.cleanmemory.animation.widget.AppIconCircleImageView;
import com.leo.accelerate.cleanmemory.animation.widget.AppIconsCircleLayout;
import com.leo.accelerate.cleanmemory.animation.widget.BoostFanView;
import com.leo.accelerate.cleanmemory.animation.widget.BoostResultLayout;
import com.leo.accelerate.util.AppUtils;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.util.ReportScheduler;

import java.util.ArrayList;
import java.util.List;

public class CleanAnimationController implements AppIconAnimationCallback {

    private static int[] placeholderIcons = {
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon,
            R.mipmap.placeholder_app_icon};

    /**
     * Receives progress notifications and may be null; every call site checks for that.
     */
    private AnimationCallback listener;

    private View container;
    private BoostFanView fanView;
    /**
     * Package-private so IconApplyTask can hand it the preloaded bitmaps.
     */
    AppIconsCircleLayout iconsLayout;
    private BoostResultLayout resultLayout;

    private TextView appNameView;
    private TextView progressView;

    /**
     * Index of the next package whose icon has not been loaded. startCleaning resets it to 0 and
     * IconPreloadTask raises it once per preloaded icon. With 10 packages it reaches 6, and later
     * steps load packages 6 to 9 one at a time.
     */
    int iconIndex = 6;
    /**
     * Index of the app currently shown as being cleaned; it equals packageNames.size() once
     * cleaning is done.
     */
    private int appIndex = 0;

    /**
     * Also read by IconPreloadTask; startCleaning replaces its contents but keeps the same list
     * object.
     */
    List<String> packageNames = new ArrayList<String>();

    /**
     * Total cache size in kilobytes, used only to build the result text.
     */
    private long cacheSizeKb = 0;

    public CleanAnimationController(View container, BoostFanView fan, AppIconsCircleLayout icons,
                                    BoostResultLayout boost, TextView appName, TextView progress, AnimationCallback cb) {
        this.listener = cb;
        this.container = container;
        this.fanView = fan;
        this.iconsLayout = icons;
        this.resultLayout = boost;
        this.appNameView = appName;
        this.progressView = progress;
    }


    /**
     * load application icon for package, if can not loaded then get a default icon instead.
     */
    Bitmap loadAppIcon(String packageName) {
        Drawable icon = AppUtils.getAppIcon(packageName);
        // Only a BitmapDrawable can hand back its bitmap directly; any other drawable type, or
        // null, falls back to the bundled default icon.
        if (icon != null && icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        return BitmapFactory.decodeResource(LeoAccelerateApplication.getInstance().getResources(), R.drawable.img_default_application_icon);
    }

    /**
     * Looks up the label through the package manager of the name view's context; an unknown
     * package is logged and yields an empty name.
     */
    private String getAppName(String packageName) {
        String name = "";
        PackageManager packageManager = appNameView.getContext().getPackageManager();
        try {
            ApplicationInfo info = packageManager.getPackageInfo(packageName, 0).applicationInfo;
            name = info.loadLabel(packageManager).toString();

        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("app deep clean", "error when get app name for" + packageName + ", message:" + e.getMessage());
        }

        return name;
    }

    /**
     * shows the container at beginning
     */
    private void fadeInContainer() {
        AlphaAnimation showingAnim = new AlphaAnimation(0, 1);
        showingAnim.setAnimationListener(new RotateStartListener(this));
        showingAnim.setDuration(400);
        // The container is made visible before the fade starts; an invisible view would draw
        // nothing during the fade.
        container.setVisibility(View.VISIBLE);
        container.startAnimation(showingAnim);
    }

    /**
     * The fan pop-in lasts 600 ms and the rotation has a 600 ms start offset, so starting both
     * together makes the spin begin as the pop-in ends.
     */
    private void startFanAnimations() {
        fanView.startShowingAnimation();
        fanView.startBoostAnimation();
    }

    /**
     * Rotates the first queued icon toward the center, fades the ring in, and shows the name and
     * progress for the app at appIndex 0.
     */
    private void startIconAnimations() {
        iconsLayout.startAppIconsRotationAnimation();
        iconsLayout.startShowingAnimation();
        if (listener != null) {
            listener.onIconChanged();
        }
        updateAppInfo();
    }

    private void updateAppInfo() {
        // Requires a non-empty packageNames; without apps start() goes straight to the result.
        String packageName = packageNames.get(appIndex);
        final String appName = getAppName(packageName);
        final int totalCount = packageNames.size();
        // Progress is one-based: with 3 packages, appIndex 0 shows 1/3 and the last app shows 3/3.
        final String progress = (appIndex + 1) + "/" + totalCount;

        appNameView.setText(appName);
        progressView.setText(progress);
    }

    /**
     * True while some packages still have no icon loaded; with 4 packages, preloading leaves
     * iconIndex at 4, so this is false.
     */
    private boolean hasMoreIcons() {
        return iconIndex < packageNames.size();
    }

    /**
     * Returns the icon of the package at iconIndex and advances the index, or null once every
     * package has been loaded.
     */
    private Bitmap nextIconBitmap() {
        Bitmap bitmap = null;
        if (iconIndex < packageNames.size()) {
            String packageName = packageNames.get(iconIndex++);
            bitmap = loadAppIcon(packageName);
        }
        return bitmap;
    }

    private boolean isCleanFinished() {
        // appIndex grows by one per step from 0, so it meets the size exactly after the last app.
        return appIndex == packageNames.size();
    }

    private void showCleanResult() {
        // Integer division truncates: 1536 KB gives 1M, and anything under 1024 KB gives 0M.
        long sizeMb = cacheSizeKb / 1024;
        String result = sizeMb + "M";
        resultLayout.setCleanResult(result);
    }

    /**
     * Stops the ring's clean animation, starts the fan's finishing step and reveals the result
     * panel. It then records the current time under the scan.running.app.time preference before
     * notifying the listener.
     */
    private void finishAnimation() {
        iconsLayout.stopCleanAnimation();
        fanView.startFinishingAnimation();
        resultLayout.startShowingAnimation();

        PrefStore.putLong("scan.running.app.time", System.currentTimeMillis());

        if (listener != null) {
            listener.onCleanFinished();
        }
    }

    /**
     * start fan animation and app icon rotation animation
     */
    public void start() {
        // Registers as the ring's interactor; hideViews removes the registration again.
        iconsLayout.setIconsCircleLayoutInteractor(this);

        appIndex = 0;
        // With no packages the fade-in, fan and ring are skipped, and the result panel and finish
        // sequence appear at once.
        if (packageNames.isEmpty()) {
            showCleanResult();
            finishAnimation();
            return;
        }

        fadeInContainer();
        startFanAnimations();
        startIconAnimations();

        // The event is recorded through ReportScheduler only when there is at least one app to
        // clean.
        ReportScheduler.onEvent("z1100");
    }

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onIconAnimationStart(AppIconCircleImageView currentIcon) {
        // The index advances before the check, so with 3 packages the third call reaches 3 and
        // ends the run instead of showing a fourth app.
        appIndex++;

        if (!isCleanFinished()) {
            iconsLayout.selectNextCleanApp();
            if (listener != null) {
                listener.onIconChanged();
            }

            // When unloaded packages remain, the icon view passed in is reused for the next one
            // and fades back in.
            if (hasMoreIcons()) {
                Bitmap next = nextIconBitmap();
                // A null bitmap leaves the view unchanged.
                if (next != null) {
                    currentIcon.setImageBitmap(next);
                    currentIcon.startShowingAnimation();
                }
            }
            updateAppInfo();
        } else {
            showCleanResult();
            finishAnimation();
        }
    }

    // start load app icons, and show it in animation

    public void startCleaning(List<String> packages, long cacheSize, Runnable callback) {
        cacheSizeKb = cacheSize;

        // Reset so preloading counts from the first package.
        iconIndex = 0;
        packageNames.clear();
        packageNames.addAll(packages);

        // The callback runs only after IconApplyTask has given the preloaded bitmaps to the ring.
        ThreadManager.postToSubThread(new IconPreloadTask(this, callback));
    }

    public void startCleanAnimation() {
        // The ring stops the cleaning icon's shaking before starting the clean animation on it.
        iconsLayout.startAppCleanAnimation();
    }

    /**
     * Hides all three views and unregisters from the ring, so later ring events no longer reach
     * this controller.
     */
    public void hideViews() {
        resultLayout.setVisibility(View.INVISIBLE);
        fanView.setVisibility(View.INVISIBLE);
        container.setVisibility(View.INVISIBLE);

        iconsLayout.setIconsCircleLayoutInteractor(null);
    }

    @Override
    public void onAnimationFinish() {
        // The ring calls this after it selects an icon and starts shaking it; the event is
        // forwarded as onCleaningStarted.
        if (listener != null) {
            listener.onCleaningStarted();
        }
    }


}
