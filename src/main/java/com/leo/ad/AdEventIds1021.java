/*
 * Event id set running from 1021 to 1025 in the order request, fill, fill failed, impression,
 * click, each id prefixed "z".
 */
package com.leo.ad;

public class AdEventIds1021 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1021";
    }

    @Override
    String getFillEventId() {
        return "z1022";
    }

    @Override
    String getImpEventId() {
        return "z1024";
    }

    @Override
    String getFillFailedEventId() {
        return "z1023";
    }

    @Override
    String getClickEventId() {
        return "z1025";
    }

}
