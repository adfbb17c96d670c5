/*
 * Counts down the interstitial's close delay and shows the remaining seconds on each tick. When it
 * finishes, it hides the countdown text and only then attaches the close click listener.
 */
package com.leo.platformlib.business.request.engine;

import android.os.CountDownTimer;
import android.view.View;

class CloseCountDownTimer extends CountDownTimer{
	final InterstitialHandler handler;

	protected CloseCountDownTimer(InterstitialHandler handler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		handler.interstitial.mClose.setOnClickListener(new InterstitialCloseListener(this));
		handler.interstitial.mCloseIntervalText.setVisibility(View.GONE);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 4500 ms left shows "4".
		handler.interstitial.mCloseIntervalText.setText(String.valueOf(millisUntilFinished / 1000));
	}
}
