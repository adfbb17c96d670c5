/*
 * Holds one package's memory figure in kilobytes and whether it is a placeholder entry, with
 * identity based on the package name alone.
 */
package com.leo.accelerate.cleanmemory;

public class AppMemoryUsage {
    String packageName;
    long memoryUsage;
    /**
     * True for entries added by fillSelectedApps, and for running packages whose summed usage is
     * at most 6000.
     */
    boolean dummy;

    public String getPackageName() {
        return packageName;
    }

    public long getMemoryUsage() {
        return memoryUsage;
    }

    public boolean isDummy() {
        return dummy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppMemoryUsage)) return false;

        AppMemoryUsage other = (AppMemoryUsage) o;

        if (packageName != null) {
            return packageName.equals(other.packageName);
        } else {
            return other.packageName == null;
        }
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AppMemoryUsage{" +
                "packageName='" + packageName + '\'' +
                ", memoryUsage=" + memoryUsage +
                ", isDummy=" + dummy +
                '}';
    }
}
