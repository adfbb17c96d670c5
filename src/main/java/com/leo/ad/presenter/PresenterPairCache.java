/*
 * A process-wide map guarded by this object's lock, so pairs can be put and read on different
 * threads; a put under an existing name replaces the old pair.
 */
package com.leo.ad.presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's controller pairs by name, handed from the code that loads an ad to the screen that
 * shows it.
 */
public class PresenterPairCache {

    private static final PresenterPairCache instance = new PresenterPairCache();

    private final Map<String, PresenterPair> pairs = new HashMap<>();

    public static PresenterPairCache getInstance() {
        return instance;
    }

    public synchronized PresenterPair get(String key) {
        return pairs.get(key);
    }

    public synchronized void put(String key, PresenterPair pair) {
        pairs.put(key, pair);
    }
}
