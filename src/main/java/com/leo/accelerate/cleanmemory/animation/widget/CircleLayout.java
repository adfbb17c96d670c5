/*
 * Places its children evenly around a circle and turns them by animating one angle, the position
 * of the first visible child. setChildAngles lays each visible child out from that angle in equal
 * steps, stores each child's angle as its tag and marks as selected the child nearest the
 * firstChildPosition direction. rotateViewToCenter turns a child's tag into a target for
 * animateTo, whose ObjectAnimator calls setAngle every frame so the children are laid out again.
 * Adding or removing children re-lays them and turns the selected one to that direction. Positions
 * depend on the radius and size set in onLayout, which lays the children out again.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.leo.accelerate.R;

import java.security.InvalidParameterException;

public class CircleLayout extends ViewGroup {
	/**
	 * -1 means unset: onLayout then replaces it once with a third of the smaller side, and
	 * setRadius refuses negatives, so after that it stays non-negative.
	 */
	private float radius = -1;
	private ViewMarker onItemClickListener = null;
	OnItemSelectedListener onItemSelectedListener = null;
	private LayoutMarker onCenterClickListener = null;
	OnRotationFinishedListener onRotationFinishedListener = null;
	private View selectedView = null;
	private int maxChildWidth = 0;
	private int maxChildHeight = 0;
	// 默认速度
	private int speed = 25;
	/**
	 * Degrees of the first visible child, kept within (-360, 360) by setAngle; 0 points right and,
	 * since screen y grows downward, 270 points up.
	 */
	private float angle = 270;
	// 默认第一个子view在正上方
	private Direction firstChildPosition = Direction.NORTH;
	/**
	 * Chooses in setFirstChildPosition between an animated turn and an immediate jump.
	 */
	private boolean isRotating = true;
	private boolean didMove = false;
	private double touchStartAngle;
	private boolean[] quadrantTouched;
	private int circleHeight;
	private int circleWidth;
	/**
	 * The one current rotation, shared by animateTo and startRotation; each of them cancels a
	 * running one before starting its own.
	 */
	private ObjectAnimator animator;
	// 动画时间
	private static final long ROTATION_ANIMATION_DURING_TIME = 1400L;

	public CircleLayout(Context context) {
		this(context, null);
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * 设置转盘角度
	 * 
	 * @param endAngle
	 * @param durationMillis
	 */
	private void animateTo(float endAngle, long durationMillis) {
		// A rotation still running is given up, silently, for this one.
		stopAnimation();

		// Within 1 degree of the target no animation runs, and both listeners get the current
		// selection at once.
		if (Math.abs(angle - endAngle) < 1f) {
			if (onRotationFinishedListener != null) {
				View selectedItem = getSelectedItem();
				onRotationFinishedListener.onRotationFinished(selectedItem);
			}
			if (onItemSelectedListener != null) {
				View selectedItem = getSelectedItem();
				onItemSelectedListener.onItemSelected(selectedItem);
			}
			return;
		}

		// The "angle" property is written through setAngle, so each frame reduces the value modulo
		// 360 and lays the children out again; decelerating makes the turn slow into place.
		animator = ObjectAnimator.ofFloat(this, "angle", angle, endAngle);
		animator.setDuration(durationMillis);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new CircleRotationListener(this));
		animator.start();
	}

	/**
	 * Turns a touch point into degrees counter-clockwise from the right of the centre, with y
	 * flipped to point up. On a 200×200 circle, (100, 0) gives x 0, y 100, quadrant 1, asin(1) =
	 * 90; (100, 200) gives y -100, quadrant 4, 360 − 90 = 270; (0, 100) gives x -100, quadrant 2,
	 * 180 − 0 = 180.
	 */
	private double getPositionAngle(double touchX, double touchY) {
		double cartesianX = touchX - circleWidth / 2d;
		double cartesianY = circleHeight - touchY - circleHeight / 2d;
		// 判断在哪个象限
		switch (getPositionQuadrant(cartesianX, cartesianY)) {
		case 1:
			return Math.asin(cartesianY / Math.hypot(cartesianX, cartesianY))
					* 180 / Math.PI;
		case 2:
		case 3:
			return 180 - Math.asin(cartesianY / Math.hypot(cartesianX, cartesianY))* 180/Math.PI;
		case 4:
			return 360 + Math.asin(cartesianY / Math.hypot(cartesianX, cartesianY)) * 180
					/ Math.PI;
		default:
		}
		return 0;
	}

	/**
	 * Points on an axis go to the quadrant on the non-negative side, so (0, 0) counts as quadrant
	 * 1.
	 */
	private static int getPositionQuadrant(double cartesianX, double cartesianY) {
		if (cartesianX >= 0) {
			return cartesianY >= 0 ? 1 : 4;
		} else {
			return cartesianY >= 0 ? 2 : 3;
		}
	}

	private void rotateButtons(float degrees) {
		angle += degrees;
		setChildAngles();
	}

	private void setChildAngles() {
		// 获取ViewGroup子View的数量
		int childCount = getChildCount();

		// Spacing counts all children, GONE ones included, while only visible children advance the
		// angle: with 4 children and one GONE, the 3 visible ones sit 90 degrees apart and leave a
		// 90-degree gap. With no children the division gives infinity, but the loop never runs.
		float degreesPerChild = 360.0f / (float) childCount;
		// A child is selected when it lies within half a step of the target direction, on either
		// side of 0/360.
		float positionMargin = degreesPerChild / 2.0f;

		float childAngle = this.angle;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {

				// Folds the angle back into 0..360 after each step; 4 children starting from 270
				// get 270, 360, 450 → 90 and 180.
				childAngle = childAngle > 360 ? childAngle - 360
						: childAngle < 0 ? 360 + childAngle : childAngle;

				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				// cos and sin put the child's centre on the circle in screen coordinates. For a
				// 300×300 circle, radius 100 and a 40×40 child at 270: left = 150 − 20 + 0 = 130
				// and top = 150 − 20 − 100 = 30, so it sits above the centre.
				int childLeft = Math.round((float) (circleWidth / 2d - childWidth
						/ 2d + radius * Math.cos(Math.toRadians(childAngle))));
				int childTop = Math.round((float) (circleHeight / 2d - childHeight
						/ 2d + radius * Math.sin(Math.toRadians(childAngle))));

				// rotateViewToCenter reads this tag back as the child's current angle.
				child.setTag((Float) childAngle);

				// With 4 children (margin 45) and a target of 270, the child at 270 has diff 0 and
				// is selected, while the one at 360 has diff 90 and is not; if two children both
				// lie exactly on a margin, the later one wins.
				float diff = Math.abs(childAngle - firstChildPosition.getAngle());

				boolean currentChildSelected = (diff <= positionMargin) || (diff >= 360.0f - positionMargin);

				if (currentChildSelected && (selectedView != child))
					selectedView = child;

				// 设置子布局的位置
				child.layout(childLeft, childTop, childLeft + childWidth,
						childTop + childHeight);

				childAngle += degreesPerChild;
			}
		}
	}

	/**
	 * Only a running animator is cancelled and dropped; a finished one stays referenced.
	 */
	private void stopAnimation() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * Re-lays the children after their number changed, then turns the selected one to the target
	 * direction.
	 */
	private void updateAngle() {
		setChildAngles();
		// Nothing turns while no visible child is selected, as when there are none.
		if (selectedView != null) {
			rotateViewToCenter(selectedView);
		}
	}

	/**
	 * 重写该方法，添加子view到ViewGroup中
	 */
	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		updateAngle();
	}

	/**
	 * 获取转盘角度
	 * 
	 * @return
	 */
	public float getAngle() {
		return angle;
	}

	/**
	 * 获取第一个子View的一个位置
	 * 
	 * @return
	 */
	public Direction getFirstChildPosition() {
		return firstChildPosition;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Falls back to the first child when nothing has been selected yet; with no children,
	 * getChildAt gives null.
	 */
	public View getSelectedItem() {
		if (selectedView == null) {
			selectedView = getChildAt(0);
		}

		return selectedView;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * 初始化数据，获取com.leo.accelerate:CircleLayout中layout属性的默认值
	 * 
	 * @param attrs
	 */
	protected void init(AttributeSet attrs) {
		quadrantTouched = new boolean[] { false, false, false, false, false };

		if (attrs != null) {
			// Each attribute falls back to the current field value; without attrs all defaults
			// stay and setWillNotDraw is not called.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleLayout);
			//获取属性值
			speed = typedArray.getInt(R.styleable.CircleLayout_speed, speed);
			radius = typedArray.getDimension(R.styleable.CircleLayout_radius, radius);
			isRotating = typedArray.getBoolean(R.styleable.CircleLayout_isRotating, isRotating);
			// startAngle is read as an integer, and firstChildPosition changes only when a
			// Direction has exactly that angle; otherwise NORTH remains.
			angle = typedArray.getInt(R.styleable.CircleLayout_startAngle, (int) angle);
			// 获取第一个子View的位置
			for (Direction pos : Direction.values()) {
				if (pos.getAngle() == angle) {
					firstChildPosition = pos;
					break;
				}
			}
			typedArray.recycle();
			setWillNotDraw(false);
		}
	}

	public boolean isRotating() {
		return isRotating;
	}

	/**
	 * 为每个ViewGroup中的子View摆放位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int w = r - l;
		int h = b - t;
		// 未定义半径的情况，使用宽高最小值的1/3作为半径
		if (radius < 0) {
			// A 300×400 view gives 300 / 3 = 100 by integer division. This runs only while radius
			// is negative, so later layouts keep the first value.
			radius = w <= h ? w / 3 : h / 3;
		}

		// ViewGroup的高度
		this.circleHeight = getHeight();
		// ViewGroup的宽度
		this.circleWidth = getWidth();

		// 设置子布局的位置
		setChildAngles();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		maxChildWidth = 0;
		maxChildHeight = 0;

		// 测量子View
		int childSize = MeasureSpec.getSize(widthMeasureSpec);
		// Each child may be at most as wide and as tall as this view's offered width.
		int childMode = MeasureSpec.AT_MOST;
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, childMode);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, childMode);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
				// Get the maximum size of the child
				maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
				maxChildHeight = Math.max(maxChildHeight,child.getMeasuredHeight());
			}
		}

		// 测量该layout的宽高
		int desireWidth = 0;
		int desireHeight = 0;

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Under AT_MOST both sides take the smaller offered size, keeping the circle square;
		// unconstrained, a side makes room for three of the largest child, and resolveSize then
		// keeps the result within the parent's limits.
		if (widthMode == MeasureSpec.EXACTLY) {
			desireWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			desireWidth = Math.min(widthSize, heightSize);
		} else {
			// Allow the width to get as big as it wants
			desireWidth = 3 * maxChildWidth;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			desireHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			desireHeight = Math.min(heightSize, widthSize);
		} else {
			// Allow the height to get as big as it wants
			desireHeight = 3 * maxChildHeight;
		}

		// 设置layout的宽高
		setMeasuredDimension(resolveSize(desireWidth, widthMeasureSpec), resolveSize(desireHeight, heightMeasureSpec));
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		updateAngle();
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		updateAngle();
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
		updateAngle();
	}

	/**
	 * 将指定的子View旋转到第一个子View的位置
	 * 
	 * @param view
	 */
	public void rotateViewToCenter(View view) {
		// The tag from setChildAngles is the child's angle; a child never laid out counts as 0.
		float viewAngle = view.getTag() != null ? (float) view.getTag() : 0.0f;

		// With a target of 270, a view at 0 needs 270, which is over 180 and becomes -90, so the
		// circle turns back 90 degrees instead of forward 270; a view at 90 needs 180 and keeps
		// it.
		float endAngle = (float) firstChildPosition.getAngle() - viewAngle;

		if (endAngle < 0) {
			endAngle += 360;
		}

		// decrease the angle to 180 so that we don't rotate more then half the
		// circle
		endAngle = endAngle > 180 ? -1 * (360 - endAngle) : endAngle;

		animateTo(angle + endAngle, ROTATION_ANIMATION_DURING_TIME);
	}

	public void setAngle(float angle) {
		// The modulo keeps the sign: 450 becomes 90 and -30 stays -30; setChildAngles folds each
		// child's angle into range.
		this.angle = angle % 360;
		setChildAngles();
	}

	public void setFirstChildPosition(Direction position) {
		firstChildPosition = position;
		// Only acts when something is selected; without rotation, the circle jumps so its first
		// child sits at the new direction.
		if (selectedView != null) {
			if (isRotating) {
				rotateViewToCenter(selectedView);
			} else {
				setAngle(position.getAngle());
			}
		}
	}

	public void setOnCenterClickListener(LayoutMarker listener) {
		onCenterClickListener = listener;
	}

	public void setOnItemClickListener(ViewMarker listener) {
		onItemClickListener = listener;
	}

	/**
	 * 设置转盘选中监听
	 *
	 * @param listener
	 */
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * 设置转盘旋转监听
	 *
	 * @param listener
	 */
	public void setOnRotationFinishedListener(OnRotationFinishedListener listener) {
		onRotationFinishedListener = listener;
	}

	public void setRadius(float radius) {
		// Zero is accepted.
		if (radius < 0)
			throw new InvalidParameterException("Radius cannot be negative");

		this.radius = radius;
		setChildAngles();
	}

	public void setRotating(boolean isRotating) {
		this.isRotating = isRotating;
	}

	/**
	 * 设置转盘速度
	 *
	 * @param speed
	 */
	public void setSpeed(int speed) {
		if (speed <= 0)
			throw new InvalidParameterException("Speed must be a positive integer number");

		// Only stored and returned in this class.
		this.speed = speed;
	}

	/**
	 * 设置旋转角度
	 * 
	 * @param angle
	 * @param durationMillis
	 * @param repeat
	 * @param listener
	 */
	public void startRotation(float angle, long durationMillis, boolean repeat, Animator.AnimatorListener listener) {
		// The angle given is relative and becomes the end value: a current 90 plus 720 ends at
		// 810, which setAngle reduces modulo 360 frame by frame. Any running turn is cancelled
		// before the new one starts.
		if ((animator != null && animator.isRunning()) || (Math.abs(this.angle - angle) < 1f)) {
			stopAnimation();
		}

		angle = this.angle + angle;

		int rcount = 0;// 动画重复次数
		animator = ObjectAnimator.ofFloat(this, "angle", this.angle, angle);
		animator.setDuration(durationMillis);
		// Without repeat the animation plays once.
		animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : rcount);
		// Linear timing keeps the speed constant, so repeated turns join without easing; the
		// caller's listener is added after the class's own.
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new CircleAnimationListener(this));
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

}
