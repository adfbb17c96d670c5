/*
 * Rejection policy for ThreadManager's pools that always throws, naming the task by its enclosing
 * class when it is an inner or anonymous class.
 */
package com.leo.accelerate;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String className;
        try {
            //通过内部类的this$0获取到外部类, 从而打印到log中
            Field outerClass = r.getClass().getDeclaredField("this$0");
            outerClass.setAccessible(true);
            className = outerClass.getType().getName();
        } catch (NoSuchFieldException e) {
            className = r.getClass().getName();
        }
        throw new RejectedExecutionException("Task " + className + " rejected from " + executor.toString());
    }
}
