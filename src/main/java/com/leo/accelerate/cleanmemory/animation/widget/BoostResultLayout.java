/*
 * Result panel shown after cleaning: a background, a finished icon, size text in a horizontal and
 * a vertical info layout, and an info stream view. startShowingAnimation fades in the background
 * and pops in the finished icon, with ResultExitListener and ResultAdListener attached to those
 * two animations. setCleanResult fills both size texts. showBoostResultInfoWithAd moves and
 * shrinks the finished icon toward the horizontal info layout while the stream view slides in.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leo.accelerate.R;
import com.leo.accelerate.util.ReportScheduler;

import java.util.Locale;

public class BoostResultLayout extends RelativeLayout {

    /**
     * The finished icon's pop-in lasts 800 ms after an 800 ms delay; the move in
     * showBoostResultInfoWithAd also lasts 800 ms.
     */
    private static final long SHOWING_ANIMATION_DURING_TIME = 800;
    private static final long SHOWING_ANIMATION_DELAY_TIME = 800;

    private View mBgView;
    View mFinishedIv;
    private View mFinishedIvSmall;
    View mExitIv;
    View mAppWallIv;

    View mHorResultInfoLayout;
    private TextView mHorResultSizeTv;
    private View mVerResultInfoLayout;
    private TextView mVerResultSizeTv;
    private InfoFlowView mFlowView;

    public BoostResultLayout(Context context) {
        super(context);
    }

    public BoostResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size text views are searched inside the two info layouts, so this must run after the
     * layout is inflated in onFinishInflate.
     */
    private void init() {
        mBgView = findViewById(R.id.result_bg_view);

        mFinishedIv = findViewById(R.id.boosting_finsied_iv);
        mFinishedIvSmall = findViewById(R.id.boosting_finsied_small_iv);

        mExitIv = findViewById(R.id.boosting_exit_iv);
        mAppWallIv = findViewById(R.id.boosting_app_wall_iv);

        mHorResultInfoLayout = findViewById(R.id.horizontal_result_info_layout);
        mVerResultInfoLayout = findViewById(R.id.vertical_result_info_layout);

        mHorResultSizeTv = mHorResultInfoLayout.findViewById(R.id.hor_result_size_tv);
        mVerResultSizeTv = mVerResultInfoLayout.findViewById(R.id.ver_result_size_tv);

        mFlowView = findViewById(R.id.boosting_result_info_stream_view);
    }

    final void showBoostResultInfoWithAd() {

        // Positions are read from the views' current layout, so this must run after layout has
        // placed them.
        float srcX = mFinishedIv.getX();
        float srcY = mFinishedIv.getY();
        float desX = mHorResultInfoLayout.getX();
        float desY = mHorResultInfoLayout.getY();

        float xDistance = desX - srcX;
        float yDistance = desY - srcY;

        // Ratio of the small icon to the full icon; for example, 48 px over 96 px gives 0.5.
        float smallScale = (float) mFinishedIvSmall.getWidth() / mFinishedIv.getWidth();

        // Moves by twice the measured offset: an icon at (100, 200) and an info layout at (40,
        // 260) give a move of -120 and +120.
        Animation translateAnim = new TranslateAnimation(0, xDistance * 2,
                0, yDistance * 2);

        // No pivot is given, so the scale is about the view's top-left corner.
        Animation scaleAnimation = new ScaleAnimation(1, smallScale, 1, smallScale);

        // With false, each child keeps its own interpolator, while the duration set below applies
        // to both.
        AnimationSet finishedAnimation = new AnimationSet(false);
        finishedAnimation.addAnimation(translateAnim);
        finishedAnimation.addAnimation(scaleAnimation);
        finishedAnimation.setDuration(SHOWING_ANIMATION_DURING_TIME);
        finishedAnimation.setAnimationListener(new ResultInfoListener(this));

        // change the finished image view position with translate animation
        mFinishedIv.startAnimation(finishedAnimation);

        // The stream view rises 100 px into place while fading in, both over 800 ms with one
        // shared interpolator.
        TranslateAnimation flowTransAnim = new TranslateAnimation(0, 0, 100, 0);
        AlphaAnimation flowAlphaAnim = new AlphaAnimation(0, 1);
        AnimationSet flowAnimSet = new AnimationSet(true);
        flowAnimSet.addAnimation(flowTransAnim);
        flowAnimSet.addAnimation(flowAlphaAnim);
        flowAnimSet.setDuration(SHOWING_ANIMATION_DURING_TIME);

        mFlowView.startAnimation(flowAnimSet);
        mFlowView.setVisibility(View.VISIBLE);
        mFlowView.checkNativeAdContainer();
    }

    private void showBoostResultInfoWithoutAd() {
        // step 1, play the show transition animation
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, -60);
        transAnim.setDuration(400);
        transAnim.setFillAfter(true);
        mFinishedIv.startAnimation(transAnim);

        // step 2, play fade-in and transition (bottom up) animation, then change the visibility
        // of vertical result info layout
        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeInAnim);
        animationSet.addAnimation(transAnim);
        animationSet.setDuration(400);
        animationSet.setFillAfter(true);

        mVerResultInfoLayout.setAnimation(animationSet);
        mVerResultInfoLayout.setVisibility(VISIBLE);
    }

    private void showResultInfo() {
        // fade in and scale up the finished image view after a delay
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnim);
        animationSet.setDuration(SHOWING_ANIMATION_DURING_TIME);
        animationSet.setStartOffset(SHOWING_ANIMATION_DELAY_TIME);
        // fillAfter keeps the icon fully opaque and at full size after the animation ends.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new ResultAdListener(this));

        mFinishedIv.startAnimation(animationSet);
    }

    /**
     * 加载自定义布局
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflate(getContext(), R.layout.layout_boost_result, this);
        init();
    }

    /**
     * The result, such as 1M, is formatted into the string resource with the default locale, then
     * parsed as HTML so markup in the resource is rendered. Both info layouts get the same text.
     */
    public void setCleanResult(String result) {
        String sizeStr;

        sizeStr = String.format(Locale.getDefault(), getResources().getString(R.string.shengxia), result);
        mHorResultSizeTv.setText(Html.fromHtml(sizeStr));
        mVerResultSizeTv.setText(Html.fromHtml(sizeStr));
    }

    public void startShowingAnimation() {
        AlphaAnimation bgShowingAlphaAnim = new AlphaAnimation(0f, 1f);
        // The background fades in from 1000 ms to 1800 ms, while the finished icon pops in from
        // 800 ms to 1600 ms.
        bgShowingAlphaAnim.setDuration(800);
        bgShowingAlphaAnim.setStartOffset(1000);
        bgShowingAlphaAnim.setAnimationListener(new ResultExitListener(this));
        mBgView.startAnimation(bgShowingAlphaAnim);
        showResultInfo();
        setVisibility(VISIBLE);

        // Records an event through ReportScheduler each time the panel is shown.
        ReportScheduler.onEvent("z1200");
    }

}
