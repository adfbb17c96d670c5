/*
 * Tells the caller whether an ad source sequence request succeeded.
 */
package com.leo.platformlib.business.adsource;

public interface RequestListener {
	public void onSuccess();
	public void onError(String msg);
}
