/*
 * Static holder for the app's shared threads: two ScheduledThreadPoolExecutors for network and
 * general async work, a lazily created main-thread Handler, and one lazily started HandlerThread
 * for serial background work. init must be called before executeNetwork or executeAsync, because
 * both pools are null until then. Each pool names its threads through its own factory and throws
 * on rejection through RejectedTaskHandler.
 */
package com.leo.accelerate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 统一管理网络线程池、异步线程池以及主线程和子线程的Handler
 */
public class ThreadManager {

    private static ScheduledThreadPoolExecutor networkExecutor;

    private static final ThreadFactory networkThreadFactory = new NetworkThreadFactory();
    private static final ThreadFactory asyncTaskThreadFactory = new AsyncTaskThreadFactory();

    private static ScheduledThreadPoolExecutor createExecutor(int corePoolSize, int maximumPoolSize,
                                                              ThreadFactory threadFactory) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize, threadFactory);
        executor.setMaximumPoolSize(maximumPoolSize);
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        executor.setRejectedExecutionHandler(new RejectedTaskHandler());
        return executor;
    }


    /**
     * The network pool gets core 2 and maximum 4, and the async pool gets core 4 and maximum 20.
     * It also records whichever thread calls it as mainThread.
     */
    public static void init() {
        networkExecutor = createExecutor(
                2,
                4, networkThreadFactory);
        asyncTaskExecutor = createExecutor(
                4,
                20, asyncTaskThreadFactory);
        mainThread = Thread.currentThread();
    }

    public static void executeNetwork(Runnable r) {
        networkExecutor.execute(r);
    }


    private static ScheduledThreadPoolExecutor asyncTaskExecutor;

    public static void executeAsync(Runnable r){
        asyncTaskExecutor.execute(r);
    }


    private static Thread mainThread;
    private static Handler mainHandler;
    /**
     * Created on the first call and reused afterwards; whichever thread calls it, the handler
     * posts to the main looper.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postToMain(Runnable action) {
        getMainHandler().post(action);
    }

    public static void postToMainDelayed(Runnable action, long delayMillis) {
        getMainHandler().postDelayed(action, delayMillis);
    }



    /**
     * 每个进程只有一个这样的线程
     */
    private static Handler subThreadHandler;
    private static HandlerThread subThread;
    /**
     * Synchronized so that concurrent first calls start only one HandlerThread; getLooper waits
     * until the started thread has prepared its looper, so start must come first.
     */
    public static synchronized Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            subThread = new HandlerThread("sub_thread");
            subThread.start();
            subThreadHandler = new Handler(subThread.getLooper());
        }
        return subThreadHandler;
    }
    /**
     * Runnables posted here run one at a time, in posting order, on sub_thread.
     */
    public static void postToSubThread(Runnable r) {
        getSubThreadHandler().post(r);
    }
}
