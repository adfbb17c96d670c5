/*
 * Fan made of a leaf image inside an inflated layout, with three phases: a 600 ms pop-in of the
 * whole view, an endless spin of the leaf, and a finishing step posted 800 ms later. The spin's
 * start offset equals the pop-in length, so calling startShowingAnimation and startBoostAnimation
 * together makes the leaf spin once the fan is fully shown.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.leo.accelerate.R;

public class BoostFanView extends RelativeLayout {

    private static final int SHOWING_ANIMATION_DURING_TIME = 600;

    /**
     * Null until onFinishInflate has inflated the layout, so startBoostAnimation needs inflation
     * to have happened first.
     */
    View mFanLeafIv;

    public BoostFanView(Context context) {
        super(context);
    }

    public BoostFanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostFanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initWidgets() {
        mFanLeafIv = findViewById(R.id.boost_fan_leaf_iv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflate(getContext(), R.layout.layout_boost_fan_view, this);
        initWidgets();
    }

    public void startBoostAnimation() {
        // rotate the fan ten circles every 7.2 seconds
        Animation operatingAnim = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 3600 degrees in 7200 ms is 500 degrees per second, held constant by the linear
        // interpolator.
        operatingAnim.setDuration(7200L);

        // animation runs after the showing animation finished
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setStartOffset(SHOWING_ANIMATION_DURING_TIME);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setAnimationListener(new FanAnimationListener(this));

        mFanLeafIv.startAnimation(operatingAnim);
    }

    public void startFinishingAnimation() {
        // LeafFadeRunnable runs after an 800 ms delay through the view's message queue.
        postDelayed(new LeafFadeRunnable(this), 800);
    }

    public void startShowingAnimation() {
        Animation fadeAnimation = new AlphaAnimation(0f, 1f);

        Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Fade and scale share one interpolator and duration, going from 0 to 1 about the center
        // over 600 ms and speeding up toward the end.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(SHOWING_ANIMATION_DURING_TIME);
        animationSet.setInterpolator(new AccelerateInterpolator());

        startAnimation(animationSet);
        setVisibility(VISIBLE);
    }

}
