package com.leo.platformlib;

import com.leo.platformlib.tools.ResourceUtils;

/**
 * Registers the R class for the host package.
 */
final class ResourceRegistrar implements Runnable {

	@Override
	public void run() {
		// start() must have set the context first, or getContext() returns null here.
		ResourceUtils.register(
				LeoAdPlatform.getContext().getPackageName(),
				R.class);
	}

}
