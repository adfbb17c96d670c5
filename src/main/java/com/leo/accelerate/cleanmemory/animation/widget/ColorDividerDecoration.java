/*
 * Draws a solid colour strip of a fixed dp height under every RecyclerView child: getItemOffsets
 * reserves that gap below each item, and onDraw paints the divider there, spanning the list's
 * width inside its horizontal padding.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.accelerate.util.DensityUtils;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Height in dp, converted to pixels on each use; at density 3, a height of 1 gives 3 pixels.
     */
    private float dividerHeight;

    public ColorDividerDecoration(float dividerHeight,final int dividerColor) {
        divider = new ColorDrawable(dividerColor);
        this.dividerHeight = dividerHeight;
    }

    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + DensityUtils.dpToPx(parent.getContext(),dividerHeight);

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same bottom gap, the last one included, so the final row is also
        // followed by a divider.
        outRect.set(0, 0, 0, DensityUtils.dpToPx(parent.getContext(), dividerHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent, state);
    }
}
