package com.leo.commonadimpl.screenlock.widget;

/**
 * Interface definition for a callback to be invoked when a drawer is closed.
 */
public interface OnDrawerCloseListener {
	/**
	 * Called when the drawer has been closed.
	 */
	public void onClose();
}
