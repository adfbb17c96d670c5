/*
 * Sets a field by name through reflection. Only the target's own class is searched, so an
 * inherited field throws NoSuchFieldException.
 */
package com.leo.platformlib.tools;

import java.lang.reflect.Field;

public class ReflectUtils {

	/**
	 * Writes a field declared by the target's class, private or not.
	 */
	public static void setField(Object target, String fieldName, Object value) throws ReflectiveOperationException {
		Field field = target.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(target, value);
	}
}
