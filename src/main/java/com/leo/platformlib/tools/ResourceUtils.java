/*
 * A synchronized registry of R classes; registering a package again replaces its earlier class.
 */
package com.leo.platformlib.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The host packages' R classes, by package name.
 */
public class ResourceUtils {

	private static final Map<String, Class<?>> rClasses = new HashMap<String, Class<?>>();

	public static synchronized void register(String packageName, Class<?> rClass) {
		rClasses.put(packageName, rClass);
	}
}
