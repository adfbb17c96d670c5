/*
 * Retry budget shared across one preload chain: it starts at two, each startPreload spends one,
 * and preloadNext stops once it reaches zero.
 */
package com.leo.platformlib.business.request.engine;

public class PreloadRetryState {
    public int remainingAttempts;
    final PreloadManager owner;

    public PreloadRetryState(PreloadManager owner) {
        this.owner = owner;
        remainingAttempts = 2;
    }
}
