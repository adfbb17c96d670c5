/*
 * Single callback signalling that an ad image has finished loading.
 */
package com.leo.platformlib.business.request.engine;

public interface ImageLoadListener {
	void onImageLoaded();
}
