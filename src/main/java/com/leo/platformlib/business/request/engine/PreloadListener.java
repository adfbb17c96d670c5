/*
 * Callback contract for preload results: a success names its slot, and a failure carries no
 * details.
 */
package com.leo.platformlib.business.request.engine;

interface PreloadListener {
    void onLoaded(String slot);

    void onFailed();
}
