/*
 * Loads native ads into up to three slots per manager. A static table maps group 0 or 1 and index
 * 0–2 to an ad position and event-id set. prepareAd looks up the pair, lazily builds an
 * InfoFlowNativeAd for that index, and requests an ad into the native_ad_container found under the
 * caller's view. Each slot skips while its last request is still running and loads at most twice;
 * release destroys the three controllers.
 */
package com.leo.accelerate.ad.nativead;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.leo.accelerate.R;
import com.leo.ad.AdEventIds1011;
import com.leo.ad.AdEventIds1016;
import com.leo.ad.AdEventIds1021;
import com.leo.ad.AdEventIds1206;
import com.leo.ad.AdEventIds1211;
import com.leo.ad.AdEventIds1216;
import com.leo.ad.AdRequest;
import com.leo.ad.presenter.AdController;
import com.leo.accelerate.util.LogUtils;

public class NativeAdManager {

    private static final Boolean DEBUG = false;


    /**
     * The outer key is the group and the inner key the index within it; group 0 holds positions
     * 1–3 and group 1 holds positions 4–6.
     */
    private static final SparseArray<SparseArray<AdPositionPair>> adPools = new SparseArray<>(2);

    static {
        SparseArray<AdPositionPair> groupEx = new SparseArray<>();

        groupEx.put(0, new AdPositionPair(1, new AdEventIds1011()));
        groupEx.put(1, new AdPositionPair(2, new AdEventIds1016()));
        groupEx.put(2, new AdPositionPair(3, new AdEventIds1021()));


        SparseArray<AdPositionPair> groupSub = new SparseArray<>();

        groupSub.put(0, new AdPositionPair(4, new AdEventIds1206()));
        groupSub.put(1, new AdPositionPair(5, new AdEventIds1211()));
        groupSub.put(2, new AdPositionPair(6, new AdEventIds1216()));

        adPools.put(0, groupEx);
        adPools.put(1, groupSub);
    }



    /**
     * Per-slot state: the last request, used to detect one still in flight; the controller; and
     * how many loads were started, which is never reset, even by release.
     */
    private AdRequest firstRequest;
    private AdController firstAd;
    private int firstLoadCount = 0;

    private AdRequest secondRequest;
    private AdController secondAd;
    private int secondLoadCount = 0;

    private AdRequest thirdRequest;
    private AdController thirdAd;
    private int thirdLoadCount = 0;


    public NativeAdManager() {
    }

    /**
     * Controllers are destroyed and nulled, so the next prepareAd builds fresh ones, but the load
     * counts and last requests stay.
     */
    public void release() {
        if (firstAd != null) {
            firstAd.destroy();
            firstAd = null;
        }

        if (secondAd != null) {
            secondAd.destroy();
            secondAd = null;
        }

        if (thirdAd != null) {
            thirdAd.destroy();
            thirdAd = null;
        }
    }

    /**
     * 每个位置最多加载2次, 正在加载时直接返回
     */
    public void prepareAd(int group, int index, ViewGroup container) {

        // Without this check, an unknown group would make adPools.get return null and fail on the
        // inner lookup.
        if (group != 0 && group != 1) {
            throw new IllegalArgumentException("adGroup must be 0 or 1");
        }

        // An index other than 0, 1 or 2 gives a null pair, and the call does nothing. Example:
        // group 1, index 1 gives position 5 with AdEventIds1211.
        AdPositionPair pair = adPools.get(group).get(index);

        if (pair != null) {
            if (DEBUG) {
                LogUtils.logDebug("native ad", "native ad container prepared, group=" + group + ", index=" + index + ", adPosition=" + pair.position);
            }

            // Slots are keyed by index only: a slot's controller is built from the pair of the
            // first call for that index, and later calls with the other group reuse it.
            switch (index) {
                case 0:
                    if (firstAd == null) {
                        firstAd = new InfoFlowNativeAd(pair.position, pair.eventIds);
                    }
                    if (firstRequest != null && firstAd.isRequesting(firstRequest)) {
                        if (DEBUG) {
                            LogUtils.logDebug("native ad", "native ad One is preparing, just return");
                        }
                        break;
                    }

                    // The count rises only when native_ad_container exists, so a missing container
                    // does not use up one of the two loads.
                    if (firstAd.canLoad() && firstLoadCount < 2) {

                        // findViewById also matches the passed view itself if it carries this id.
                        ViewGroup adContainer = container.findViewById(R.id.native_ad_container);
                        if (adContainer != null) {

                            firstLoadCount++;
                            // Example: the first call raises the count from 0 to 1 and the next
                            // from 1 to 2; after that, firstLoadCount < 2 fails and the slot stops
                            // loading.
                            firstRequest = firstAd.requestAd(adContainer);
                        }

                    }
                    break;
                case 1:
                    if (secondAd == null) {
                        secondAd = new InfoFlowNativeAd(pair.position, pair.eventIds);
                    }
                    // Same in-flight guard, count limit and container lookup as slot 0, applied to
                    // the controller for index 1.
                    if (secondRequest != null && secondAd.isRequesting(secondRequest)) {
                        if (DEBUG) {
                            LogUtils.logDebug("native ad", "native ad Two is preparing, just return");
                        }
                        break;
                    }

                    if (secondAd.canLoad() && secondLoadCount < 2) {

                        ViewGroup adContainer = container.findViewById(R.id.native_ad_container);
                        if (adContainer != null) {

                            secondLoadCount++;
                            secondRequest = secondAd.requestAd(adContainer);
                        }

                    }

                    break;

                case 2:
                    if (thirdAd == null) {
                        thirdAd = new InfoFlowNativeAd(pair.position, pair.eventIds);
                    }

                    // Slot 2 follows the same rules with its own request, controller and count.
                    if (thirdRequest != null && thirdAd.isRequesting(thirdRequest)) {
                        if (DEBUG) {
                            LogUtils.logDebug("native ad", "native ad Three is preparing, just return");
                        }
                        break;
                    }

                    if (thirdAd.canLoad() && thirdLoadCount < 2) {

                        ViewGroup adContainer = container.findViewById(R.id.native_ad_container);
                        if (adContainer != null) {

                            thirdLoadCount++;
                            thirdRequest = thirdAd.requestAd(adContainer);
                        }

                    }

                    break;
            }

        }
    }

}
