/*
 * Downloads each campaign's original image into a per-slot folder in the app cache. Once the file
 * is on disk, the campaign's preview URL is pointed at it by reflection, and isCached checks an
 * ad's first campaign for such a file. Call prepare first: without the folder the saver's stream
 * can't open, and the catch deletes the file.
 */
package com.leo.platformlib.tools;

import android.net.Uri;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.network.NetworkCallback;
import com.leo.platformlib.network.NetworkRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps local copies of a slot's preloaded ad images in the cache folder; a campaign whose copy is
 * saved shows it through its preview URL.
 */
public class AdCacheStore {

	private final String slot;
	private final LinkedList<BaseNativeAd> ads;

	public AdCacheStore(String slot, LinkedList<BaseNativeAd> ads) {
		this.slot = slot;
		this.ads = ads;
	}

	private static File folder(String slot) {
		return new File(LeoAdPlatform.getContext().getCacheDir(), "ad_cache/" + slot);
	}

	public static void prepare(String slot) {
		folder(slot).mkdirs();
	}

	/**
	 * True when the ad's first campaign shows a local copy that is still there.
	 */
	public static boolean isCached(BaseNativeAd ad) {
		List<Campaign> data = ad.getData();
		String preview = data == null || data.isEmpty() ? null : data.get(0).getImageUrl();
		return preview != null && preview.startsWith("file:") && new File(Uri.parse(preview).getPath()).exists();
	}

	public void save() {
		for (BaseNativeAd ad : ads) {
			List<Campaign> data = ad.getData();
			if (data == null) {
				continue;
			}
			for (Campaign campaign : data) {
				String url = campaign.getImageOrigUrl();
				if (url == null || url.isEmpty()) {
					continue;
				}
				// Files are named by the URL's hash in hex, so a URL hashing to 255 is saved as ff
				// and found under the same name on later saves.
				File file = new File(folder(slot), Integer.toHexString(url.hashCode()));
				if (!file.exists()) {
					NetworkRequest.sendRequest("GET", url, 10000, null, null, new ImageSaver(file));
				}
				// The file is checked again rather than in an else, so the preview is set only
				// when the file is there at this moment. A copy written later takes effect on a
				// later save.
				if (file.exists()) {
					try {
						ReflectUtils.setField(campaign, "mPreviewUrl", Uri.fromFile(file).toString());
					} catch (ReflectiveOperationException e) {
						Debug.e("AD_LOG_PL", "error at AdCacheStore.save : " + e.getMessage());
					}
				}
			}
		}
	}

	private static class ImageSaver implements NetworkCallback {
		private final File file;

		ImageSaver(File file) {
			this.file = file;
		}

		@Override
		public void onSuccess(byte[] data) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(data);
			} catch (IOException e) {
				// A failed write removes the partial file, so the next save downloads it again.
				file.delete();
			}
		}

		@Override
		public void onFailure(String errorMessage) {
			Debug.d("AD_LOG_PL", "ad image not cached : " + errorMessage);
		}
	}
}
