/*
 * Event id set for 1206 to 1210, assigned in sequence to request, fill, fill failed, impression
 * and click events.
 */
package com.leo.ad;

public class AdEventIds1206 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1206";
    }

    @Override
    String getFillEventId() {
        return "z1207";
    }

    @Override
    String getImpEventId() {
        return "z1209";
    }

    @Override
    String getFillFailedEventId() {
        return "z1208";
    }

    @Override
    String getClickEventId() {
        return "z1210";
    }

}
