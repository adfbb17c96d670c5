/*
 * Started fires when a drag or animated toggle begins; ended fires when an animation settles.
 */
package com.leo.commonadimpl.screenlock.widget;

/**
 * Interface definition for a callback to be invoked when the drawer starts and stops moving.
 */
public interface OnDrawerScrollListener {

	void onScrollStarted();

	void onScrollEnded();
}
