/*
 * Holds, in final fields, an ad position number and its event-id set; NativeAdManager's table
 * stores these and passes them to each InfoFlowNativeAd.
 */
package com.leo.accelerate.ad.nativead;

import com.leo.ad.AdEventIds;

class AdPositionPair {

    final int position;
    final AdEventIds eventIds;


    AdPositionPair(int position, AdEventIds eventIds) {
        this.position = position;
        this.eventIds = eventIds;
    }

    @Override
    public String toString() {
        return "AdPositionPair{" +
                "position=" + position +
                ", eventIds=" + eventIds +
                '}';
    }
}
