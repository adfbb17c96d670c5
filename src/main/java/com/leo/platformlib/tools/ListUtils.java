/*
 * Null-safe list equality; one null list and one non-null list are never equal.
 */
package com.leo.platformlib.tools;

import java.util.List;

public class ListUtils {

	/**
	 * True when both are null, or both hold equal items in the same order.
	 */
	public static boolean isEqual(List<?> first, List<?> second) {
		return first == null ? second == null : first.equals(second);
	}
}
