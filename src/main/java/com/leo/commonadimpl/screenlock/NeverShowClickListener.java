package com.leo.commonadimpl.screenlock;

import android.view.View;

import com.leo.base.util.LogUtils;
import com.leo.base.util.PrefUtils;
import com.leo.base.util.StatUtils;

class NeverShowClickListener implements View.OnClickListener {

	final ViewToggleListener outer;

	NeverShowClickListener(final ViewToggleListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		LogUtils.log("native ad", "screen lock ad never show click");
		StatUtils.onEvent("z308");
		// The preference is written before the holder's listener is told, and it is written even
		// when no listener is set.
		PrefUtils.putBoolean("key_screen_lock_ad_never_show", true);
		if (null != outer.holder.listener) {
			outer.holder.listener.onNeverShowClicked(outer.holder);
		}
	}

}
