/*
 * Holds only the package name of an installed app.
 */
package com.leo.accelerate.model;

/**
 * An installed app.
 */
public class AppItemInfo {
    public String packageName;
}
