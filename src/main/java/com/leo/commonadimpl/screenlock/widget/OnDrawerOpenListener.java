package com.leo.commonadimpl.screenlock.widget;

/**
 * Interface definition for a callback to be invoked when a drawer is opened.
 */
public interface OnDrawerOpenListener {
	/**
	 * Called when the drawer has been opened.
	 */
	public void onOpen();
}
