/*
 * Clean task used for models starting with MI; it adds nothing to the base class.
 */
package com.leo.accelerate.cleanmemory.task;

public class MiuiCleanTask extends AppCleanTask {
    public MiuiCleanTask(String pkg) {
        super(pkg);
    }
}
