/*
 * Runs the manager's timed work on the handler's thread: messages 1 and 3 re-run the sequence or
 * report task without touching retry counters, while 2 and 4 restart that chain with a full retry
 * budget. Other codes are ignored.
 */
package com.leo.platformlib.business.adsource;

import android.os.Handler;
import android.os.Message;

import com.leo.platformlib.tools.Debug;

class ManagerHandler extends Handler {
	final AdSourceManager manager;

	ManagerHandler(AdSourceManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// retry request ad source sequence
			manager.mExecutor.execute(manager.sequenceTask);
			break;
		case 2:
			Debug.d("AD_LOG_PL", "通知～～到时间采集广告源信息了");
			manager.restartSequenceRequest();
			break;
		case 3:
			// retry report request
			manager.mExecutor.execute(manager.reportTask);
			break;
		case 4:
			Debug.d("AD_LOG_PL", "通知～～到时间采集report信息了");
			manager.restartReportRequest();
			break;
		default:
			break;
		}
	}
}
