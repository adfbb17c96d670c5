/*
 * Toggles the drawer on a click unless mLocked is set, animating when mAnimateOnClick is true and
 * switching at once otherwise.
 */
package com.leo.commonadimpl.screenlock.widget;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {

	final MultipleOrientationSlidingDrawer drawer;

	DrawerClickListener(final MultipleOrientationSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(View view) {
		if (!drawer.mLocked) {
			if (drawer.mAnimateOnClick) {
				drawer.animateToggle();
			} else {
				drawer.toggle();
			}
		}
	}

}
