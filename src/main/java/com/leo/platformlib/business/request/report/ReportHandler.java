/*
 * Runs on the thread whose Looper created it; message 0 drains one queued report record.
 */
package com.leo.platformlib.business.request.report;

import android.os.Handler;
import android.os.Message;

final class ReportHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			RequestHelper.instance.drain();
			break;

		default:
			break;
		}
	}
}
