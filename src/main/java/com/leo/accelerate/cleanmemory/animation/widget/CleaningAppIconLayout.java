/*
 * Plays two animations of an app icon with a wind image, both views taken from a layout that
 * onFinishInflate inflates into this view. startShakingAnimation rocks the icon back and forth on
 * its own. startCleanAnimation stops that rocking and plays everything at once in one AnimatorSet:
 * a faster bouncing rock while icon and wind fade and drop toward the screen's vertical middle,
 * with scale values handed to listeners. Each start stops the other, and stopCleanAnimation
 * cancels the set and every animation in it. The setters and animations need onFinishInflate to
 * have run, since the views are null before.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.leo.accelerate.R;

import java.util.Collection;

public class CleaningAppIconLayout extends LinearLayout {

    /**
     * Icon alpha, scale and translation wait this long and the wind drop half of it, so the 600 ms
     * icon animations end 800 ms in, with the 800 ms wind ones; the wind drop ends at 700 ms.
     */
    private static final long APP_ICON_CLEAN_ANIMATION_DELAY = 200;
    // APP Icon 动画时间
    private static final long APP_ICON_CLEAN_ANIMATION_DURING_TIME = 600;
    // 清理动画时间
    private static final long WIND_CLEAN_ANIMATION_DURING_TIME = 800;

    ImageView mAppIconIv;
    ImageView mWindIv;
    private AnimatorSet animatorSet;
    private ObjectAnimator shakingAnimator;
    boolean wasCanceled = false;

    public CleaningAppIconLayout(Context context) {
        super(context);
    }

    public CleaningAppIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleaningAppIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ObjectAnimator getAppIconAlphaAnimator() {

        // Fades to 0.1 rather than to 0.
        ObjectAnimator appIconAlphaAnimator = ObjectAnimator
                .ofFloat(mAppIconIv, "alpha", 1, 0.1f);
        appIconAlphaAnimator.setInterpolator(new LinearInterpolator());
        appIconAlphaAnimator.setDuration(APP_ICON_CLEAN_ANIMATION_DURING_TIME);
        appIconAlphaAnimator.setStartDelay(APP_ICON_CLEAN_ANIMATION_DELAY);
        return appIconAlphaAnimator;
    }

    private ValueAnimator getAppIconScaleAnimator() {
        // Values run from 1 down to 0.4 and go to the update listener, which receives this view.
        ValueAnimator appIconScaleAnimator = ValueAnimator.ofFloat(1, 0.4f);
        appIconScaleAnimator.setInterpolator(new AccelerateInterpolator());
        appIconScaleAnimator.setDuration(APP_ICON_CLEAN_ANIMATION_DURING_TIME);
        appIconScaleAnimator.setStartDelay(APP_ICON_CLEAN_ANIMATION_DELAY);

        appIconScaleAnimator.addUpdateListener(new AppIconScaleListener(this));
        appIconScaleAnimator.addListener(new CleanAnimationEndListener(this));

        return appIconScaleAnimator;
    }

    private ObjectAnimator getAppIconShakingAnimator(boolean isClean) {
        // Keyframes swing to -10, back, to +10 and back to 0 degrees. 30 repeats mean 31 passes:
        // during cleaning 200 ms each with a bounce, 6200 ms in all; idle 500 ms each, 15500 ms.
        ObjectAnimator appIconShakingAnimator = ObjectAnimator
                .ofFloat(mAppIconIv, "rotation", 0, -10, 0, 10, 0);
        if (isClean) {
            appIconShakingAnimator.setInterpolator(new BounceInterpolator());
        }
        appIconShakingAnimator.setRepeatCount(30);
        appIconShakingAnimator.setDuration(isClean ? WIND_CLEAN_ANIMATION_DURING_TIME / 4 : WIND_CLEAN_ANIMATION_DURING_TIME * 5 / 8);
        return appIconShakingAnimator;
    }

    private ObjectAnimator getAppIconTranslationAnimator() {
        // The drop is measured once, when the animation is built.
        float distance = getWidgetToScreenCenter(mAppIconIv);
        ObjectAnimator appIconTranslationAnimator = ObjectAnimator.ofFloat(mAppIconIv, "translationY", 0, distance);
        appIconTranslationAnimator.setInterpolator(new AccelerateInterpolator());
        appIconTranslationAnimator.setDuration(APP_ICON_CLEAN_ANIMATION_DURING_TIME);
        appIconTranslationAnimator.setStartDelay(APP_ICON_CLEAN_ANIMATION_DELAY);
        return appIconTranslationAnimator;
    }

    private float getWidgetToScreenCenter(View widget) {

        int[] location = new int[2];
        widget.getLocationOnScreen(location);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Distance from the view's top edge to the middle of the display: on a 1920 px display
        // with the view's top at 400, 960 − 400 = 560 px downward. A view below the middle gets a
        // negative, upward distance.
        return displayMetrics.heightPixels / 2 - location[1];
    }

    private ObjectAnimator getWindAlphaAnimator() {
        // Four evenly spaced keyframes keep the wind opaque for the first two thirds of the
        // interpolated progress and fade it in the last third.
        ObjectAnimator windAlphaAnimator = ObjectAnimator
                .ofFloat(mWindIv, "alpha", 1, 1, 1, 0);
        windAlphaAnimator.setInterpolator(new DecelerateInterpolator());
        windAlphaAnimator.setDuration(WIND_CLEAN_ANIMATION_DURING_TIME);

        return windAlphaAnimator;
    }

    private ValueAnimator getWindScaleAnimator() {
        // Values grow from 0.2 to 1, hold, then fall back through 0.6 to 0.2, and each is passed
        // to the update listener.
        ValueAnimator windScaleAnimator = ValueAnimator.ofFloat(0.2f, 1,1,0.6f,0.2f);
        windScaleAnimator.setInterpolator(new AccelerateInterpolator());
        windScaleAnimator.setDuration(WIND_CLEAN_ANIMATION_DURING_TIME);

        windScaleAnimator.addUpdateListener(new WindIconScaleListener(this));

        return windScaleAnimator;
    }

    private ObjectAnimator getWindTranslationAnimator() {

        float distance = getWidgetToScreenCenter(mWindIv);
        ObjectAnimator windTranslationAnimator = ObjectAnimator.ofFloat(mWindIv, "translationY", 0, distance);
        windTranslationAnimator.setInterpolator(new AccelerateInterpolator());
        windTranslationAnimator.setDuration(APP_ICON_CLEAN_ANIMATION_DURING_TIME);
        windTranslationAnimator.setStartDelay(APP_ICON_CLEAN_ANIMATION_DELAY / 2);
        return windTranslationAnimator;
    }

    /**
     * Both images start hidden; startShakingAnimation makes the icon visible.
     */
    private void init() {
        mAppIconIv = findViewById(R.id.cleaning_app_icon_iv);
        mWindIv = findViewById(R.id.cleaning_wind_anim_iv);

        mAppIconIv.setVisibility(View.INVISIBLE);
        mWindIv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child layout is inflated into this view only now, so the ImageViews exist only after
        // this call, and setters called earlier reach null fields.
        inflate(getContext(), R.layout.main_page_cleaning_animation_layout, this);
        init();
    }

    /**
     * 设置清理app图标
     *
     * @param bitmap
     */
    public void setCleanAppIconBitmap(Bitmap bitmap) {
        mAppIconIv.setImageBitmap(bitmap);
    }

    public void setCleanAppIconDrawable(Drawable drawable) {
        mAppIconIv.setImageDrawable(drawable);
    }

    /**
     * 开始清理
     */
    public void startCleanAnimation(Animator.AnimatorListener listener) {

        // A clean that is already running is left alone, and the new listener is dropped.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }

        // The idle rocking is cancelled so that only the set's own shaking drives the rotation.
        stopShakingAnimation();

        ObjectAnimator appIconShakingAnimator = getAppIconShakingAnimator(true);

        ValueAnimator appIconScaleAnimator = getAppIconScaleAnimator();

        ObjectAnimator appIconTranslationAnimator = getAppIconTranslationAnimator();

        ObjectAnimator appIconAlphaAnimator = getAppIconAlphaAnimator();

        ValueAnimator windScaleAnimator = getWindScaleAnimator();

        ObjectAnimator windTranslationAnimator = getWindTranslationAnimator();

        ObjectAnimator windAlphaAnimator = getWindAlphaAnimator();

        animatorSet = new AnimatorSet();

        if (listener != null) {
            // The caller's listener sits on the scale animator, so it hears the scale end at 800
            // ms, not the end of the whole set.
            appIconScaleAnimator.addListener(listener);
        }

        animatorSet.addListener(new AppIconAnimatorListener(this));

        // All seven start together; the set lasts until its longest child, the 6200 ms shaking,
        // ends or is cancelled.
        animatorSet.play(appIconShakingAnimator)
                .with(appIconScaleAnimator)
                .with(appIconTranslationAnimator)
                .with(appIconAlphaAnimator)
                .with(windScaleAnimator)
                .with(windTranslationAnimator)
                .with(windAlphaAnimator);

        animatorSet.start();
    }

    public void startShakingAnimation() {
        stopCleanAnimation();
        stopShakingAnimation();

        ObjectAnimator appIconShakingAnimator = getAppIconShakingAnimator(false);
        shakingAnimator = appIconShakingAnimator;
        // Pivot at the centre so the icon rocks around its middle; alpha goes back to 1 because a
        // clean fades it to 0.1.
        mAppIconIv.setPivotX(mAppIconIv.getWidth() / 2);
        mAppIconIv.setPivotY(mAppIconIv.getHeight() / 2);
        mAppIconIv.setAlpha(1);
        mAppIconIv.setVisibility(View.VISIBLE);
        appIconShakingAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stopCleanAnimation() {
        if (animatorSet == null || !animatorSet.isRunning()) {
            return;
        }

        // Every child is cancelled one by one before the set itself.
        Collection<Animator> animators = animatorSet.getChildAnimations();
        for (Animator animator : animators) {
            animator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void stopShakingAnimation() {
        // Clears any view animation as well as the stored animator; the clean set's shaking is not
        // stored here and stops only through stopCleanAnimation.
        mAppIconIv.clearAnimation();
        if (shakingAnimator != null) {
            shakingAnimator.cancel();
        }
    }

}
