/*
 * Event id set from 1216 to 1220, handed out in order to request, fill, fill failed, impression
 * and click.
 */
package com.leo.ad;

public class AdEventIds1216 extends AdEventIds {

    @Override
    String getRequestEventId() {
        return "z1216";
    }

    @Override
    String getFillEventId() {
        return "z1217";
    }

    @Override
    String getImpEventId() {
        return "z1219";
    }

    @Override
    String getFillFailedEventId() {
        return "z1218";
    }

    @Override
    String getClickEventId() {
        return "z1220";
    }

}
