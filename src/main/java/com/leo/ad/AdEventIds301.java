/*
 * Event id set numbered 301 to 305: request, fill, fill failed, impression and click take them in
 * sequence.
 */
package com.leo.ad;

public class AdEventIds301 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z301";
    }

    @Override
    String getFillEventId() {
        return "z302";
    }

    @Override
    String getImpEventId() {
        return "z304";
    }

    @Override
    String getFillFailedEventId() {
        return "z303";
    }

    @Override
    String getClickEventId() {
        return "z305";
    }

}
