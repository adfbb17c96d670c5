// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices badge: here an empty plain view. */
public class AdChoicesView extends View {

    /**
     * The ad and the flag are ignored and nothing is drawn, while the SDK's view shows the
     * AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
