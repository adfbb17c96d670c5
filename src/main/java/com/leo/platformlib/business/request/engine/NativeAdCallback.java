/*
 * Declares no methods and serves only as a type.
 */
package com.leo.platformlib.business.request.engine;

public interface NativeAdCallback {
}
