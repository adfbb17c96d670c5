package com.leo.commonadimpl.screenlock.widget;

/**
 * Interface definition for a callback to be invoked when a drawer is opened or
 * closed.
 */
public interface OnDrawerStateListener {

	/**
	 * See an open event.
	 */
	void onOpen();

	/**
	 * See a close event.
	 */
	void onClose();

}
