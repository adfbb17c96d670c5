/*
 * Clean task with no behavior beyond the base class; the factory uses it for non-MI models.
 */
package com.leo.accelerate.cleanmemory.task;

public class DefaultCleanTask extends AppCleanTask {

    public DefaultCleanTask(String pkg) {
        super(pkg);
    }

}
