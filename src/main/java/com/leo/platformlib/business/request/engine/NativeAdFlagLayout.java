/*
 * A plain FrameLayout subclass whose type marks the flag slot. The two constructors allow creation
 * from code and from XML inflation.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The slot in a native ad's layout that holds the ad network's own flag (such as AdChoices).
 */
public class NativeAdFlagLayout extends FrameLayout {

	public NativeAdFlagLayout(Context context) {
		super(context);
	}

	public NativeAdFlagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
