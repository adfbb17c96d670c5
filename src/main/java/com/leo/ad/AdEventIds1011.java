/*
 * Event id set numbered 1011 to 1015, given in order to request, fill, fill failed, impression and
 * click, each prefixed with "z".
 */
package com.leo.ad;

public class AdEventIds1011 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1011";
    }

    @Override
    String getFillEventId() {
        return "z1012";
    }

    @Override
    String getImpEventId() {
        return "z1014";
    }

    @Override
    String getFillFailedEventId() {
        return "z1013";
    }

    @Override
    String getClickEventId() {
        return "z1015";
    }

}
