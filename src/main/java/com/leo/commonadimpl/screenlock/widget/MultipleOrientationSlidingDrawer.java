/*
 * Lays out a handle and a content view in one column and moves both by one offset. Layout puts the
 * content's bottom and the handle's top at that offset. Touches reach it by intercepting downs on
 * the handle, and drags set the offset directly. A release either counts as a tap or starts a step
 * animation driven by Handler message 1000. mExpanded holds the settled state. mOffset leaves 0 or
 * the content height only while tracking or animating, and finishAt is the one place that settles
 * it and tells the open and close listeners.
 */
package com.leo.commonadimpl.screenlock.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer with two children, the handle first and the content second, whose content slides down
 * from the top. The handle stays on the lower edge of the content; a tap on it toggles the drawer,
 * a drag moves it.
 */
public class MultipleOrientationSlidingDrawer extends ViewGroup {

	/**
	 * One animation step every 16 ms, each moving at most 48 px, so opening a 200 px content takes
	 * five steps: 48, 96, 144, 192, 200.
	 */
	private static final int ANIMATION_FRAME_DURATION = 16;
	private static final int ANIMATION_STEP = 48;
	/**
	 * Pixels a drag must exceed before the offset follows it; smaller jitter still ends as a tap.
	 */
	private static final int TAP_THRESHOLD = 6;

	private HandlePosition mHandlePosition = HandlePosition.LEFT;
	private int mHandlePadding;

	/** How far the content has come out, from 0 (closed) to its full size (open). */
	private int mOffset;
	/**
	 * Where the running animation heads: 0 or the content height.
	 */
	private int mTarget;
	private boolean mExpanded;
	private boolean mAnimating;
	private boolean mTracking;
	private float mTouchStart;
	private int mOffsetAtTouch;

	/**
	 * While set, a touch-down starts no new drag, but a drag already tracking goes on.
	 */
	boolean mLocked;
	boolean mAnimateOnClick = true;

	/**
	 * Message 1000 on this handler is one animation step. animateTo and doAnimation send it, and a
	 * touch-down and finishAt remove it.
	 */
	private final Handler mHandler = new AnimationHandler(this);

	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;
	private OnDrawerScrollListener mOnDrawerScrollListener;

	public MultipleOrientationSlidingDrawer(Context context) {
		super(context);
	}

	public MultipleOrientationSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getHandle().setOnClickListener(new DrawerClickListener(this));
	}

	private View getHandle() {
		return getChildAt(0);
	}

	private View getContent() {
		return getChildAt(1);
	}

	private int contentSize() {
		return getContent().getMeasuredHeight();
	}

	public void setHandlePadding(int padding) {
		mHandlePadding = padding;
		requestLayout();
	}

	public void setHandlePosition(HandlePosition position) {
		mHandlePosition = position;
		requestLayout();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mOnDrawerCloseListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		mOnDrawerScrollListener = listener;
	}

	public boolean isOpened() {
		return mExpanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(getHandle(), widthMeasureSpec, heightMeasureSpec);
		measureChild(getContent(), widthMeasureSpec, heightMeasureSpec);
		View handle = getHandle();
		View content = getContent();
		int width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		int height = handle.getMeasuredHeight() + content.getMeasuredHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
		// Outside a drag or animation the offset snaps to the settled state, so an open drawer
		// follows a new content height after remeasure.
		if (!mTracking && !mAnimating) {
			mOffset = mExpanded ? contentSize() : 0;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View handle = getHandle();
		View content = getContent();
		int handleWidth = handle.getMeasuredWidth();
		int handleLeft = across(r - l, handleWidth);
		// With height 200 and offset 0 the content sits at -200..0, above the drawer's top. At
		// offset 200 it fills 0..200 and the handle hangs below it.
		content.layout(0, mOffset - contentSize(), content.getMeasuredWidth(), mOffset);
		handle.layout(handleLeft, mOffset, handleLeft + handleWidth, mOffset + handle.getMeasuredHeight());
	}

	/** The handle's place across the drawer's edge, from its position and padding. */
	private int across(int space, int handleSize) {
		// With 300 px of width, a 60 px handle and padding 10: CENTER gives 120, RIGHT gives 230
		// and LEFT gives 10. CENTER ignores the padding.
		switch (mHandlePosition) {
			case CENTER:
				return (space - handleSize) / 2;
			case RIGHT:
				return space - handleSize - mHandlePadding;
			default:
				return mHandlePadding;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once a drag is tracked, every later event of the gesture is intercepted and so reaches
		// onTouchEvent instead of the children.
		if (mLocked || event.getAction() != MotionEvent.ACTION_DOWN) {
			return mTracking;
		}
		View handle = getHandle();
		float x = event.getX();
		float y = event.getY();
		// The hit test uses the handle's current bounds, which move with the offset. The down is
		// taken from the handle, so its click is raised on release instead.
		if (x >= handle.getLeft() && x < handle.getRight() && y >= handle.getTop() && y < handle.getBottom()) {
			mTracking = true;
			mTouchStart = y;
			mOffsetAtTouch = mOffset;
			// Grabbing the handle stops a running animation where it is, and the drag continues
			// from that offset.
			mHandler.removeMessages(1000);
			mAnimating = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTracking) {
			return super.onTouchEvent(event);
		}
		float moved = event.getY() - mTouchStart;
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The second test keeps a drag that has started following the finger, even when
				// the finger comes back within 6 px of the start.
				if (Math.abs(moved) > TAP_THRESHOLD || mOffset != mOffsetAtTouch) {
					if (mOffset == mOffsetAtTouch && mOnDrawerScrollListener != null) {
						mOnDrawerScrollListener.onScrollStarted();
					}
					// Clamped to 0..content height: with height 200, a start of 150 and a 100 px
					// pull, the offset stops at 200.
					mOffset = Math.max(0, Math.min(contentSize(), mOffsetAtTouch + (int) moved));
					requestLayout();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mTracking = false;
				// A release with the offset where the touch found it counts as a tap, including a
				// push past either end; ACTION_CANCEL is handled the same way.
				if (mOffset == mOffsetAtTouch) {
					getHandle().performClick();
				} else {
					// Otherwise the nearer end wins: with height 200, a release at 120 animates
					// open and a release at 100 animates closed.
					animateTo(mOffset > contentSize() / 2);
				}
				break;
			default:
				break;
		}
		return true;
	}

	public void open() {
		finishAt(true);
	}

	public void close() {
		finishAt(false);
	}

	public void toggle() {
		finishAt(!mExpanded);
	}

	/**
	 * Unlike toggle, this notifies the scroll listener and moves step by step; open, close and
	 * toggle snap at once.
	 */
	public void animateToggle() {
		if (mOnDrawerScrollListener != null) {
			mOnDrawerScrollListener.onScrollStarted();
		}
		animateTo(!mExpanded);
	}

	private void animateTo(boolean open) {
		mTarget = open ? contentSize() : 0;
		mAnimating = true;
		mHandler.removeMessages(1000);
		mHandler.sendEmptyMessage(1000);
	}

	/** One step of the animation, run by the AnimationHandler every frame until the target is reached. */
	final void doAnimation() {
		// A step still queued after finishAt or a touch-down does nothing.
		if (!mAnimating) {
			return;
		}
		int step = Math.min(ANIMATION_STEP, Math.abs(mTarget - mOffset));
		mOffset += mTarget > mOffset ? step : -step;
		if (mOffset == mTarget) {
			mAnimating = false;
			// A target above 0 is the open end.
			finishAt(mTarget > 0);
			if (mOnDrawerScrollListener != null) {
				mOnDrawerScrollListener.onScrollEnded();
			}
		} else {
			requestLayout();
			mHandler.sendEmptyMessageDelayed(1000, ANIMATION_FRAME_DURATION);
		}
	}

	/** Settles the drawer; its listeners hear of a change of state only. */
	private void finishAt(boolean open) {
		mHandler.removeMessages(1000);
		mAnimating = false;
		boolean changed = mExpanded != open;
		mExpanded = open;
		mOffset = open ? contentSize() : 0;
		requestLayout();
		if (!changed) {
			return;
		}
		if (open && mOnDrawerOpenListener != null) {
			mOnDrawerOpenListener.onOpen();
		} else if (!open && mOnDrawerCloseListener != null) {
			mOnDrawerCloseListener.onClose();
		}
	}
}
