/*
 * Shared setup for engines backed by LeoAdPlatform: initEngine starts the SDK once per process and
 * loads the fixed position-to-placement table.
 */
package com.leo.ad;

import android.content.Context;

import com.leo.ad.util.AppContext;
import com.leo.accelerate.util.LogUtils;
import com.leo.platformlib.LeoAdPlatform;

public abstract class BaseAdEngine extends AdEngine {

    /**
     * Static, so it is shared by every engine. It is set only after start returns, so a start that
     * throws is tried again by the next initEngine.
     */
    private static boolean isMaxStarted = false;

    private static void startMaxSDK() {
        try {
            Context context = AppContext.getContext();
            LeoAdPlatform.getInstance().start(context, false);
            isMaxStarted = true;
        } catch (Exception e) {
            LogUtils.logError("native ad", "error when init max sdk:" + e.getMessage());
        }
    }

    @Override
	public void initEngine() {
        if (!isMaxStarted) {
            startMaxSDK();
        }
        // Only positions 1 to 3, 4 to 6 and 97 to 99 have placements; any other position resolves
        // to a null unit id.
        placementIds.put(1, "homepage_informationflow_1");
        placementIds.put(2, "homepage_informationflow_2");
        placementIds.put(3, "homepage_informationflow_3");

        placementIds.put(4, "accelerate_informationflow_1");
        placementIds.put(5, "accelerate_informationflow_2");
        placementIds.put(6, "accelerate_informationflow_3");

        placementIds.put(97, "native_lock");
        placementIds.put(98, "native_desk");
        placementIds.put(99, "inform");
	}

}
