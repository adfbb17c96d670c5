package com.leo.accelerate.ad.nativead;

import com.leo.ad.AdEventIds;

/**
 * Immutable pairing of an ad position number with its AdEventIds.
 */
class AdPositionPair {

    final int position;
    final AdEventIds adType;


    AdPositionPair(int position, AdEventIds adType) {
        this.position = position;
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "AdPositionPair{" +
                "position=" + position +
                ", adType=" + adType +
                '}';
    }
}
