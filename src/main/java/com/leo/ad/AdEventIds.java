/*
 * Supplies the five statistics event ids that an engine reports for one request: request, fill,
 * impression, fill failed and click.
 */
package com.leo.ad;

public abstract class AdEventIds {
    abstract String getRequestEventId();
    
    abstract String getFillEventId();
    
    abstract String getImpEventId();
    
    abstract String getFillFailedEventId();
    
    abstract String getClickEventId();
}
