package com.leo.platformlib.business.request.engine;

/**
 * Base of the native ad data carriers.
 */
public class BaseNativeAdData {
}
