/*
 * Event id set starting at 401: request 401, fill 402, fill failed 403, then impression 405 and
 * click 406, skipping 404.
 */
package com.leo.ad;

public class AdEventIds401 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z401";
    }

    @Override
    String getFillEventId() {
        return "z402";
    }

    @Override
    String getImpEventId() {
        return "z405";
    }

    @Override
    String getFillFailedEventId() {
        return "z403";
    }

    @Override
    String getClickEventId() {
        return "z406";
    }

}
