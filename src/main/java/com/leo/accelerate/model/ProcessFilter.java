/*
 * Implementations return true to keep the process from being cleaned.
 */
package com.leo.accelerate.model;

/**
 * Decides whether a process is kept out of cleaning.
 */
public interface ProcessFilter {
    boolean shouldFilter(ProcessInfo process);
}
