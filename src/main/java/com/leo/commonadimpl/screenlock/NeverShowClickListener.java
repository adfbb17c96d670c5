/*
 * Handles a click on the "never show" footer by logging it, recording event "z308", saving true
 * under "key_screen_lock_ad_never_show" in PrefStore, and notifying the ad view's listener.
 */
package com.leo.commonadimpl.screenlock;

import android.view.View;

import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.util.StatisticsUtils;

class NeverShowClickListener implements View.OnClickListener {

	final ViewToggleListener parent;

	NeverShowClickListener(final ViewToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logDebug("native ad", "screen lock ad never show click");
		StatisticsUtils.onEvent("z308");
		PrefStore.putBoolean("key_screen_lock_ad_never_show", true);
		// The listener is reached through the parent toggle listener's holder and may be absent,
		// so it is checked first.
		if (null != parent.holder.listener) {
			parent.holder.listener.onNeverShowClicked(parent.holder);
		}
	}

}
