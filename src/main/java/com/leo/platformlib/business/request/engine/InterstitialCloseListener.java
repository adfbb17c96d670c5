/*
 * Hides the interstitial on click, but only while it is shown. CloseCountDownTimer attaches this
 * listener once its countdown ends.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;

class InterstitialCloseListener implements View.OnClickListener {

	private final CloseCountDownTimer countdown;

	protected InterstitialCloseListener(CloseCountDownTimer countdown) {
		this.countdown = countdown;
	}

	@Override
	public void onClick(View v) {
		if (countdown.handler.interstitial.isShown()) {
			countdown.handler.interstitial.hide();
		}
	}
}
