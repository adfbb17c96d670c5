/*
 * Runs drawer animation steps on this handler's thread: a message whose what is 1000 calls
 * doAnimation, and other messages are ignored.
 */
package com.leo.commonadimpl.screenlock.widget;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {

	final MultipleOrientationSlidingDrawer drawer;

	AnimationHandler(final MultipleOrientationSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
			// animation step message
			case 1000:
				drawer.doAnimation();
				break;
			default:
				break;
		}
	}

}
