/*
 * Runs the boost screen. It reads the apps and their memory from the clean notification's task
 * list, hands the package names and the raised total to the animation controller, and then follows
 * the controller's callbacks. Each onIconChanged moves current to the next package. The
 * onCleaningStarted that follows kills that package's processes off the main thread before the
 * clean animation goes on. The result's info flow asks this activity for ads, which it forwards to
 * one native ad manager that is released with the screen.
 */
package com.leo.accelerate.cleanmemory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.ThreadManager;
import com.leo.accelerate.ad.nativead.NativeAdManager;
import com.leo.accelerate.cleanmemory.animation.AnimationCallback;
import com.leo.accelerate.cleanmemory.animation.CleanAnimationController;
import com.leo.accelerate.cleanmemory.animation.widget.AppIconsCircleLayout;
import com.leo.accelerate.cleanmemory.animation.widget.BoostFanView;
import com.leo.accelerate.cleanmemory.animation.widget.BoostResultLayout;
import com.leo.accelerate.cleanmemory.animation.widget.InfoFlowView;
import com.leo.accelerate.cleanmemory.animation.widget.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost screen: the home list's apps pass through the clean animation one by one, each app's
 * processes are killed as it passes, then the result shows the memory freed, with its info flow.
 */
public class BoostAnimationActivity extends AppCompatActivity implements AnimationCallback, NativeAdLoader {

    CleanAnimationController animationController;

    /**
     * The package names in the order getTasks gave them; this is the same list passed to
     * startCleaning, so current indexes it.
     */
    private final List<String> packages = new ArrayList<>();

    /**
     * The app in the centre of the ring; onIconChanged moves it on.
     */
    private int current = -1;

    private final NativeAdManager adLoader = new NativeAdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_leo_accelerate_screen_boost_float);
        animationController = new CleanAnimationController(findViewById(R.id.rocket_layout),
                (BoostFanView) findViewById(R.id.fan_view), (AppIconsCircleLayout) findViewById(R.id.icons_layout),
                (BoostResultLayout) findViewById(R.id.result_layout), (TextView) findViewById(R.id.app_name_tv),
                (TextView) findViewById(R.id.footer_text_layout), this);
        findViewById(R.id.boosting_exit_iv).setOnClickListener(new BoostAnimationFinishListener(this));
        findViewById(R.id.screen_lock_float_close_btn).setOnClickListener(new BoostAnimationFinishListener(this));
        findViewById(R.id.boosting_app_wall_iv).setOnClickListener(new AppWallClickListener(this));
        ((InfoFlowView) findViewById(R.id.boosting_result_info_stream_view)).setNativeAdLoader(this);

        // Summed across all tasks as a long: for example, usages of 300 and 200 make 500, which
        // startCleaning receives as 600.
        long memory = 0;
        for (AppMemoryUsage usage : CleanNotificationManager.getInstance(this).getTasks()) {
            packages.add(usage.getPackageName());
            memory += usage.getMemoryUsage();
        }
        // The figure that home promised: the apps' usage plus 20%.
        animationController.startCleaning(packages, (long) (memory * 1.2), new BoostStartTask(this));
    }

    @Override
    public void onIconChanged() {
        current++;
    }

    /**
     * The app has reached the centre: its processes are killed and it flies off.
     */
    @Override
    public void onCleaningStarted() {
        // Guards the end of the list: once current has passed the last package, nothing is killed,
        // though the animation still runs.
        if (current < packages.size()) {
            // A new one-element list is built for each call, so the task only ever gets the
            // package now in the centre.
            List<String> app = new ArrayList<>();
            app.add(packages.get(current));
            ThreadManager.executeAsync(new KillProcessesTask(this, app, app));
        }
        animationController.startCleanAnimation();
    }

    @Override
    public void onCleanFinished() {
    }

    /**
     * The result's info flow asks for the second group of ads, positions 4 to 6.
     */
    @Override
    public void loadAd(int pos, ViewGroup group) {
        adLoader.prepareAd(1, pos, group);
    }

    @Override
    protected void onDestroy() {
        // Releases the ads the info flow asked for, since this screen owns the manager.
        adLoader.release();
        super.onDestroy();
    }
}
