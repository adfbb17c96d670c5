/*
 * Event id set numbered 1016 to 1020: request takes the first, then fill, fill failed, impression
 * and click in turn.
 */
package com.leo.ad;

public class AdEventIds1016 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1016";
    }

    @Override
    String getFillEventId() {
        return "z1017";
    }

    @Override
    String getImpEventId() {
        return "z1019";
    }

    @Override
    String getFillFailedEventId() {
        return "z1018";
    }

    @Override
    String getClickEventId() {
        return "z1020";
    }

}
