/*
 * Plain fields for one process; the filters read processName.
 */
package com.leo.accelerate.model;

/**
 * A running process, as the process list gives it.
 */
public class ProcessInfo {
    public String user;
    public String processName;
    public int pid;
    public int parentPid;
    public int priority;
}
