/*
 * When the network becomes available, resumes AdSourceManager, but only if a non-empty
 * "ad_source_sequence" string is stored in PreferenceHelper. Losing the network does nothing.
 */
package com.leo.platformlib;

import android.content.Context;

import com.leo.platformlib.business.adsource.AdSourceManager;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.PreferenceHelper;

final class NetworkChangeListener implements com.leo.platformlib.business.NetworkStateCallback {
	@Override
	public void onNetworkStateChanged(final Context context, final boolean isAvailable) {
		if (isAvailable) {
			String sequence = (String) PreferenceHelper.getInstance().get(
					"ad_source_sequence",
					String.class, "");
			// An empty string, which is also the default when nothing is stored, means there is no
			// ad source sequence to resume.
			if (!sequence.equals("")) {
				AdSourceManager.getInstance(context).resume();
				Debug.d("AD_LOG_PL", "网络状况变化了 有网络准备采集");
			}
		}
	}
}
