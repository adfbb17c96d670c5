/*
 * Holds a native ad's display data: title, call to action, description, image, icon and preview
 * URLs, width, height and index. There are getters only. Every field except index is protected, so
 * values are set by subclasses or package code, while the public index can be written by anyone.
 */
package com.leo.platformlib.business.request.engine;

public class NativeAdInfo extends BaseNativeAdData {

	protected String title;
	protected String callToAction;
	protected String imageUrl;
	protected String description;
	protected String iconUrl;
	protected String previewUrl;
	protected int width;
	protected int height;
	public int index;

	public String getTitle() {
		return title;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIndex() {
		return index;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
