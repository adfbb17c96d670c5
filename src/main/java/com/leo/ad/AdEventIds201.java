/*
 * Event id set numbered 201 to 205, given in order to request, fill, fill failed, impression and
 * click events.
 */
package com.leo.ad;

public class AdEventIds201 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z201";
    }

    @Override
    String getFillEventId() {
        return "z202";
    }

    @Override
    String getImpEventId() {
        return "z204";
    }

    @Override
    String getFillFailedEventId() {
        return "z203";
    }

    @Override
    String getClickEventId() {
        return "z205";
    }

}
