/*
 * Background view that paints two drawables stacked over its full area: the backdrop first, then
 * the middle circle image on top. Both are reloaded in onSizeChanged and stretched to the new
 * width and height, so their bounds follow each size change.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.leo.accelerate.R;

public class BoostFanBgView extends View {

    private Drawable mBgDrawable;
    private Drawable mMidCircleDrawable;

    public BoostFanBgView(Context context) {
        this(context, null);
    }

    public BoostFanBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostFanBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both drawables are null until the first onSizeChanged, so a draw before layout paints
        // nothing.
        if (mBgDrawable != null) {
            mBgDrawable.draw(canvas);
        }

        // Save and restore keep any canvas change made while drawing the circle from affecting
        // later drawing.
        canvas.save();
        if (mMidCircleDrawable != null) {
            mMidCircleDrawable.draw(canvas);
        }
        canvas.restore();

        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Resources res = getContext().getResources();

        mBgDrawable = res.getDrawable(R.drawable.bg);
        if (mBgDrawable != null) {
            mBgDrawable.setBounds(0, 0, getWidth(), getHeight());
        }

        mMidCircleDrawable = res.getDrawable(R.drawable.img_b_mm_boost_bg);
        if (mMidCircleDrawable != null) {
            mMidCircleDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

}
