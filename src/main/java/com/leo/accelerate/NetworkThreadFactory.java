/*
 * Names each thread it creates "Network #n", with n counting up from 1; getAndIncrement keeps
 * names distinct when threads start concurrently.
 */
package com.leo.accelerate;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NetworkThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Network #" + threadCount.getAndIncrement());
    }
}
