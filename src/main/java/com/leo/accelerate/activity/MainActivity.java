/*
 * Runs the main screen: a row of running apps, a boost button, and a scrolling info flow that can
 * hold native ads. On each resume it either asks for a new check, when the last scan is over five
 * minutes old, and lets FinishCheckReceiver fill runningApps and the status text, or shows the
 * info flow at once. Releasing the boost button after its shrink animation opens the boost screen.
 * The listener, adapter and receiver classes read and write the package-private fields here, so
 * those fields are state shared with them.
 */
package com.leo.accelerate.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.ad.nativead.NativeAdManager;
import com.leo.accelerate.cleanmemory.AppMemoryUsage;
import com.leo.accelerate.cleanmemory.BoostEventReceiver;
import com.leo.accelerate.cleanmemory.BoostTracker;
import com.leo.accelerate.cleanmemory.BoostAnimationActivity;
import com.leo.accelerate.cleanmemory.animation.widget.InfoFlowView;
import com.leo.accelerate.cleanmemory.animation.widget.NativeAdLoader;
import com.leo.accelerate.pref.PrefStore;
import com.leo.commonadimpl.appwall.AppWallController;
import com.leo.accelerate.util.ReportScheduler;
import com.leo.accelerate.util.StatisticsUtils;
import com.leo.accelerate.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements
                                                   View.OnClickListener,
                                                   NativeAdLoader {


    TextView statusText;

    ImageView boostButton;

    RecyclerView appList;

    View loadingView;

    InfoFlowView infoFlowView;

    private final long scanIntervalMs = 5 * 60 * 1000;//5 minutes;

    /**
     * FinishCheckReceiver fills this list in place and then notifies appAdapter, which reads the
     * list for its count and rows.
     */
    List<AppMemoryUsage> runningApps = new ArrayList<>();

    /**
     * One instance serves both the layout's boost button and the head view's.
     */
    private View.OnTouchListener touchListener = new BoostTouchListener(this);

    /**
     * Guards both the register and the unregister calls, since unregistering a receiver that is
     * not registered throws.
     */
    private boolean receiverRegistered = false;

    RecyclerView.Adapter<AppViewHolder> appAdapter = new AppListAdapter(this);

    private BroadcastReceiver finishReceiver = new FinishCheckReceiver(this);

    private View headView;
    boolean listScrolled = false;
    boolean infoFlowScrolled = false;

    /**
     * Keyed by package name; a cleared weak reference means the icon is loaded again.
     */
    private Map<String, WeakReference<Drawable>> drawableCache = new HashMap<>();

    private View backgroundView;


    /**
     * Lets the next resume with an expired scan put the screen back into its scanning state.
     */
    private boolean boostStarted = false;

    private NativeAdManager adLoader;


    // Estimates freed memory as 120% of the apps' usage, capped at the given system value
    String formatFreedMemory(long sysTotalFree, List<AppMemoryUsage> appUsages) {
        long appTotal = 0;
        for (AppMemoryUsage usage: appUsages) {
            appTotal += usage.getMemoryUsage();
        }

        // Example: an app total of 2048 gives 2457 after truncation. Against a system value of
        // 4096 it stays 2457, and 2457 / 1024 gives "2M ".
        long freedMemory = (long) (appTotal * 1.2);
        if (freedMemory >= sysTotalFree) {
            freedMemory = sysTotalFree;
        }
        return freedMemory / 1024 + "M ";
    }

    void updateBackgroundAlpha(float scrollY) {
        // Example: with a 200 px item, scrolling 100 px either way gives 0.5, a color halfway from
        // transparent to the status color. Past 200 px the scale stays at full color.
        float scale = Math.abs(scrollY) /
                      getResources().getDimensionPixelSize(R.dimen.native_ad_item_height);
        if (scale > 1.0f) {
            scale = 1.0f;
        }

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int color = (int) evaluator.evaluate(scale, Color.TRANSPARENT, getResources().getColor(R.color.statusBottomColor));
        backgroundView.setBackgroundColor(color);
    }


    void pressDownAnimation(View v) {
        ObjectAnimator xscale = ObjectAnimator.ofFloat(v,
                                                       View.SCALE_X,
                                                       1.0F, 0.9F);
        ObjectAnimator yscale = ObjectAnimator.ofFloat(v,
                                                       View.SCALE_Y,
                                                       1.0F, 0.9F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xscale, yscale);
        set.setDuration(100L);
        set.start();
    }

    /**
     * Mirrors pressDownAnimation from 0.9 back to 1.0 over 100 ms, and a given listener hears when
     * the restore finishes.
     */
    void releaseAnimation(View v, Animator.AnimatorListener listener) {
        ObjectAnimator xscale = ObjectAnimator.ofFloat(v,
                View.SCALE_X,
                0.9F, 1.0F);
        ObjectAnimator yscale = ObjectAnimator.ofFloat(v,
                View.SCALE_Y,
                0.9F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xscale, yscale);
        set.setDuration(100L);
        if (listener != null) {
            set.addListener(listener);
        }

        set.start();
    }


    void loadAppIcon(String pkgname, ImageView imageView) {
        // A hit needs both an entry and an uncollected referent. Otherwise the icon is loaded
        // again and a new reference replaces the entry.
        if (drawableCache.get(pkgname) != null &&
                drawableCache.get(pkgname).get() != null) {
            imageView.setImageDrawable(drawableCache.get(pkgname).get());
        } else {
            Drawable icon = AppUtils.getAppIcon(pkgname);
            WeakReference<Drawable> reference = new WeakReference<>(icon);
            imageView.setImageDrawable(reference.get());
            drawableCache.put(pkgname, reference);
        }
    }


    // True when the last scan of running apps is older than the scan interval
    private boolean isScanExpired() {
        // No saved timestamp reads as 0, so a device with no recorded scan counts as expired.
        final long lastScanTime = PrefStore.getLong("scan.running.app.time", 0l);
        final long currentTime = System.currentTimeMillis();
        final long duration = currentTime - lastScanTime;
        return duration > scanIntervalMs;
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Called when the release animation ends. boostStarted is set first so that a later resume
     * knows a boost happened.
     */
    final void startBoost() {
        boostStarted = true;
        Intent intent = new Intent(this, BoostAnimationActivity.class);
        intent.putExtra("request_from", "home");

        // NEW_TASK with CLEAR_TASK clears the task the boost screen opens in before that screen
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
        BoostTracker.onBoostStarted(this);

        showNativeAd();
    }

    private void showNativeAd() {
        ViewGroup adContainer = infoFlowView.getAdContainer(0);
        // adLoader stays null until late in onCreate, and the first container may not exist, so
        // both are checked.
        if (adLoader != null && adContainer != null) {
            adLoader.prepareAd(0, 0, adContainer);
        }
    }

    private void openAppWall() {
        StatisticsUtils.onEventWithValue("ZC", "z1000");
        AppWallController.openAppWall(this);
    }

    private void releaseAds() {
        if (adLoader != null) {
            adLoader.release();
        }

        // Detaching stops the info flow from holding this activity as its ad loader.
        if (infoFlowView != null) {
            infoFlowView.setNativeAdLoader(null);
        }
    }

    @Override
    public void loadAd(final int pos, final ViewGroup group) {
        if (adLoader != null) {
            adLoader.prepareAd(0, pos, group);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReportScheduler.onEvent("ZA");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_settings:
                ReportScheduler.onEvent("z1002");
                openSettings();
                break;
            case R.id.btnAppwall:
                openAppWall();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportScheduler.onEvent("z1000");
        setContentView(R.layout.activity_main);


        boostButton = (ImageView) findViewById(R.id.mach_boost_btn);
        boostButton.setOnTouchListener(touchListener);

        appList = (RecyclerView) findViewById(R.id.lst_main_apps);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        appList.setLayoutManager(llm);
        appList.setAdapter(appAdapter);

        infoFlowView = (InfoFlowView) findViewById(R.id.mainListContainer);
        infoFlowView.setNativeAdLoader(this);

        findViewById(R.id.home_settings).setOnClickListener(this);
        findViewById(R.id.btnAppwall).setOnClickListener(this);


        statusText = (TextView) findViewById(R.id.txt_main_status);
        statusText.setText(R.string.txt_scanning_apps);


        loadingView = findViewById(R.id.mainListLoadingView);

        headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_head_layout, null);
        // The head view carries its own boost button, which gets the same touch listener as the
        // layout's button.
        headView.findViewById(R.id.mach_boost_btn).setOnTouchListener(touchListener);


        infoFlowView.setHeadView(headView);
        infoFlowView.setAddToHome(true);

        backgroundView = findViewById(R.id.bottomStatusBar);


        infoFlowView.addOnScrollListener(new InfoFlowScrollListener(this));
        appList.addOnScrollListener(new ListScrollListener(this));
        // adLoader is created after the info flow already has this activity as its ad loader, so
        // loadAd must check it for null.
        adLoader = new NativeAdManager();

        AppWallController.releaseAppWall();
        BoostTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is registered only on the expired-scan path, so it is unregistered only
        // when the flag says so.
        if (receiverRegistered) {
            unregisterReceiver(finishReceiver);
        }
        releaseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isScanExpired()) {
            // The button stays disabled until FinishCheckReceiver reports that the check has
            // finished.
            boostButton.setEnabled(false);
            if (boostStarted) {
                loadingView.setVisibility(View.VISIBLE);
                appList.setVisibility(View.GONE);
                statusText.setText(R.string.txt_scanning_apps);
                boostStarted = false;
            }
            // The result comes back as the finish-check broadcast, and the flag below keeps
            // repeated resumes from registering the receiver twice.
            Intent intent = new Intent(BoostEventReceiver.ACTION_START_CHECK);
            sendBroadcast(intent);
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter("com.leo.accelerate.finishcheck");
                registerReceiver(finishReceiver, filter);
                receiverRegistered = true;
            }
        } else {
               // With a recent scan no result is expected, so the receiver is dropped and the info
               // flow replaces the app list.
               if (receiverRegistered) {
                   unregisterReceiver(finishReceiver);
               }
               receiverRegistered = false;
               infoFlowView.setVisibility(View.VISIBLE);
               infoFlowView.checkNativeAdContainer();
               appList.setVisibility(View.GONE);
                ReportScheduler.onEvent("z1005");


        }
    }

}
