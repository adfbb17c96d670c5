/*
 * Plain public fields, stored by name in PresenterPairCache.
 */
package com.leo.ad.presenter;

import com.leo.ad.AdRequest;

/**
 * A controller with the request it loads.
 */
public class PresenterPair {
    public AdController controller;
    public AdRequest request;
}
