/*
 * Engine for the Du ad network. Its loadAd, registerView and release do nothing; its work is SDK
 * start-up, native ad prefill and opening the app wall. initEngine hands DuAdInitTask to a
 * background thread, which reads the bundled config and posts DuAdNetworkInit to the main thread
 * to start the SDK.
 */
package com.leo.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duapps.ad.list.DuNativeAdsManager;
import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.ThreadManager;
import com.leo.commonadimpl.appwall.DuAppWallActivity;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DuAdEngine extends AdEngine {

	@Override
	public void initEngine() {
		ThreadManager.executeAsync(new DuAdInitTask(this));
	}

	@Override
	public void registerView(View container, AdRequest request, AdResponse response) {
		
	}

	@Override
	public void loadAd(AdRequest request, AdLoadCallback callback) {
		
	}
	
	@Override
	public void release(AdRequest request, AdResponse response) {
		
	}
	
	public void loadNativeAds() {
		new DuNativeAdsManager(context, 137207, 10).fill();
	}

	public void openAppWall(Context context) {
		Intent intent = new Intent(context, DuAppWallActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("pid", 137207);
		intent.putExtras(bundle);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	String readAssetConfig(Context context) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedInputStream stream = null;
		try {
			stream = new BufferedInputStream(context.getAssets().open("baidu_ad_default_config.json"));
			byte[] buffer = new byte[4096];
			int nCur = 0;
			// read returns -1 at the end of the stream, which ends the loop; the asset is copied
			// in chunks of up to 4096 bytes.
			while ((nCur = stream.read(buffer)) > 0)
			    bos.write(buffer, 0, nCur);
		} catch (IOException e) {
			LogUtils.logError("native ad", "IOException :" + e.getMessage());
		} finally {
			IoUtils.closeSilently(stream);
		}
		return bos.toString();
	}
}
