/*
 * Event id set covering 1211 to 1215; the ids go to request, fill, fill failed, impression and
 * click in that order.
 */
package com.leo.ad;

public class AdEventIds1211 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1211";
    }

    @Override
    String getFillEventId() {
        return "z1212";
    }

    @Override
    String getImpEventId() {
        return "z1214";
    }

    @Override
    String getFillFailedEventId() {
        return "z1213";
    }

    @Override
    String getClickEventId() {
        return "z1215";
    }

}
