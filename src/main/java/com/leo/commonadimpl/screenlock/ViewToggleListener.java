/*
 * Records event "z307" on each click and flips the target's never_show_ad_footer between VISIBLE
 * and GONE.
 */
package com.leo.commonadimpl.screenlock;

import android.view.View;

import com.leo.accelerate.util.StatisticsUtils;
import com.leo.commonadimpl.R;

class ViewToggleListener implements View.OnClickListener {

	final ScreenLockAdView holder;

	final View target;

	ViewToggleListener(final ScreenLockAdView holder, final View target) {
		this.holder = holder;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent("z307");
		// show or hide the "never show" footer
		View footerView = target.findViewById(R.id.never_show_ad_footer);
		if (footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
			// Each time the footer is shown, it gets a new NeverShowClickListener, which replaces
			// the one set the last time. The footer's visibility is the only state; hiding it
			// leaves its listener in place.
			footerView.setOnClickListener(new NeverShowClickListener(this));
		}
	}

}
