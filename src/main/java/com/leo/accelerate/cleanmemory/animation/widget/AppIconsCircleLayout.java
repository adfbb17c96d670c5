/*
 * Ring of six app icon views positioned by a CircleLayout, plus a separate view that shows the
 * icon being cleaned. The six views sit in a queue that is cycled to pick which view goes to
 * rotateViewToCenter next and which view receives which bitmap. When the CircleLayout reports a
 * selected icon, that icon is hidden on the ring and its drawable moves to the cleaning view,
 * which starts shaking. The interactor is then told. The controller drives the ring through
 * setAppIconsBitmap, startAppIconsRotationAnimation, selectNextCleanApp and
 * startAppCleanAnimation.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.leo.accelerate.R;

import java.util.List;

public class AppIconsCircleLayout extends FrameLayout implements OnItemSelectedListener,
        OnRotationFinishedListener {

    private CircleLayout mCircleLayout;

    // six application icon views placed on the circle
    private AppIconCircleImageView mAppIconIv1;
    private AppIconCircleImageView mAppIconIv2;
    private AppIconCircleImageView mAppIconIv3;
    private AppIconCircleImageView mAppIconIv4;
    private AppIconCircleImageView mAppIconIv5;
    private AppIconCircleImageView mAppIconIv6;

    // this view show the deep clean icon for the given app
    private CleaningAppIconLayout mCleaningAppIconLayout;
    /**
     * The ring icon most recently selected; it is assigned only for AppIconCircleImageView
     * selections.
     */
    AppIconCircleImageView mCleaningAppIconIv;

    // a queue of the application icon views, cycled when taking the next icon
    private CircularQueue<AppIconCircleImageView> mAppIconsQueue = new CircularQueue<AppIconCircleImageView>();

    /**
     * Receives onAnimationFinish after each selection; may be null, and is set and cleared through
     * setIconsCircleLayoutInteractor.
     */
    AppIconAnimationCallback mInteractor;

    public AppIconsCircleLayout(Context context) {
        this(context, null);
    }

    public AppIconsCircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppIconsCircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the children inflated in onFinishInflate, so it must run after that inflate call.
     */
    private void init() {
        mCircleLayout = findViewById(R.id.circle_layout);

        mAppIconIv1 = findViewById(R.id.boosting_icon_1_iv);
        mCleaningAppIconLayout = findViewById(R.id.boosting_icon_5_layout);
        mAppIconIv2 = findViewById(R.id.boosting_icon_2_iv);
        mAppIconIv3 = findViewById(R.id.boosting_icon_3_iv);
        mAppIconIv4 = findViewById(R.id.boosting_icon_4_iv);
        mAppIconIv5 = findViewById(R.id.boosting_icon_5_iv);
        mAppIconIv6 = findViewById(R.id.boosting_icon_6_iv);

        // The order 5, 4, 3, 2, 1, 6 is the order in which views are handed out, and so the order
        // in which setAppIconsBitmap fills them.
        mAppIconsQueue.add(mAppIconIv5);
        mAppIconsQueue.add(mAppIconIv4);
        mAppIconsQueue.add(mAppIconIv3);
        mAppIconsQueue.add(mAppIconIv2);
        mAppIconsQueue.add(mAppIconIv1);
        mAppIconsQueue.add(mAppIconIv6);
    }

    /**
     * Removes a view and adds it straight back, so the queue keeps all six views and successive
     * calls cycle through them.
     */
    private AppIconCircleImageView takeNextAppIconView() {
        AppIconCircleImageView aciv = mAppIconsQueue.remove();
        mAppIconsQueue.add(aciv);
        return aciv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The ring's children are inflated into this layout itself before the views are looked up.
        inflate(getContext(), R.layout.layout_app_icons_rings, this);

        init();
    }

    @Override
    public void onItemSelected(View view) {
        Log.d("app circle layout", "on item selected:" + view.hashCode());
        // Selections of any other view type are ignored, and the interactor is not told.
        if (view instanceof AppIconCircleImageView) {
            mCleaningAppIconIv = (AppIconCircleImageView) view;
        } else {
            return;
        }

        // hide the cleaning icon selected in the circle layout
        mCleaningAppIconIv.setVisibility(View.INVISIBLE);
        // The ring icon is hidden and its drawable copied, so the same image appears to move into
        // the cleaning view.
        mCleaningAppIconLayout.setCleanAppIconDrawable(mCleaningAppIconIv.getDrawable());
        mCleaningAppIconLayout.startShakingAnimation();

        if (mInteractor != null) {
            // This is how the controller learns that a selection completed; it reports the event
            // to its listener as onCleaningStarted.
            mInteractor.onAnimationFinish();
        }
    }

    @Override
    public void onRotationFinished(View view) {
    }

    public void selectNextCleanApp() {
        // Each call advances the queue by one view, wrapping from the last view back to the first.
        AppIconCircleImageView aciv = takeNextAppIconView();
        if (aciv != null) {
            mCircleLayout.rotateViewToCenter(aciv);
        }
    }

    public void setAppIconsBitmap(List<Bitmap> bitmaps) {
        // Loops once per queued view, so a full cycle of six takes leaves the queue in its
        // starting order. Bitmap i goes to the i-th view handed out: with 4 bitmaps, icons 5, 4, 3
        // and 2 show them, while icons 1 and 6 stay invisible.
        for (int i = 0; i < mAppIconsQueue.size(); i++) {
            AppIconCircleImageView aciv = takeNextAppIconView();
            aciv.setVisibility(INVISIBLE);

            if (i < bitmaps.size()) {
                aciv.setImageBitmap(bitmaps.get(i));
                aciv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same assignment order and visibility rule as setAppIconsBitmap, but with drawables.
     */
    public void setAppIconsDrawable(List<Drawable> drawables) {
        for (int i = 0; i < mAppIconsQueue.size(); i++) {
            AppIconCircleImageView aciv = takeNextAppIconView();
            aciv.setVisibility(INVISIBLE);

            if (i < drawables.size()) {
                aciv.setImageDrawable(drawables.get(i));
                aciv.setVisibility(VISIBLE);
            }
        }
    }

    public void setIconsCircleLayoutInteractor(
            AppIconAnimationCallback interactor) {
        mInteractor = interactor;
    }

    public void startAppCleanAnimation() {
        // Shaking is stopped before the clean animation starts on the same view;
        // CleaningAnimationListener receives that animation's events.
        mCleaningAppIconLayout.stopShakingAnimation();

        mCleaningAppIconLayout.startCleanAnimation(new CleaningAnimationListener(this));
    }

    public void stopCleanAnimation() {
        mCleaningAppIconLayout.stopCleanAnimation();
        mCleaningAppIconLayout.stopShakingAnimation();
    }

    public void startAppIconsRotationAnimation() {
        mCircleLayout.setOnRotationFinishedListener(this);
        mCircleLayout.setOnItemSelectedListener(this);

        // animation of the next app icon in the queue
        AppIconCircleImageView aciv = takeNextAppIconView();
        mCircleLayout.rotateViewToCenter(aciv);
    }

    public void startShowingAnimation() {
        final Animation showingAnim = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in);
        // One-second fade-in for the whole ring.
        showingAnim.setDuration(1000);

        startAnimation(showingAnim);
        setVisibility(VISIBLE);
    }

}
