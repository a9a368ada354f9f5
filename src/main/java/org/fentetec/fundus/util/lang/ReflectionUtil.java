package org.fentetec.fundus.util.lang;

import java.lang.reflect.Field;

/**
 * Reads and writes fields, private ones too.
 */
public final class ReflectionUtil {

	private ReflectionUtil() {
	}

	public static Object getFieldValue(Object obj, Field field) throws IllegalAccessException {
		field.setAccessible(true);
		return field.get(obj);
	}

	/**
	 * @throws IllegalStateException when the field cannot be written
	 */
	public static void setFieldValue(Object obj, Field field, Object value) {
		field.setAccessible(true);
		try {
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
