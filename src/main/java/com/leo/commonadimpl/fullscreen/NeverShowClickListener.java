/*
 * Handles the confirm tap in the never-show panel: logs event z208 and sets
 * key_full_screen_ad_never_show, so FullScreenAdPresenter.canLoad refuses later loads. It then
 * dismisses the ad through the holder's listener when one is set.
 */
package com.leo.commonadimpl.fullscreen;

import android.view.View;

import com.leo.accelerate.util.LogUtils;
import com.leo.accelerate.pref.PrefStore;
import com.leo.accelerate.util.StatisticsUtils;

class NeverShowClickListener implements View.OnClickListener {

    final ToggleNeverShowListener parent;

    NeverShowClickListener(ToggleNeverShowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("z208");

        LogUtils.logDebug("native ad", "full screen ad never show click");

        PrefStore.putBoolean("key_full_screen_ad_never_show", true);

        if (parent.holder.listener != null) {
            parent.holder.listener.onAdDismissed(parent.holder);
        }
    }
}
