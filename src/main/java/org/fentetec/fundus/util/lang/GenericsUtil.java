package org.fentetec.fundus.util.lang;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the classes given as generic type arguments.
 */
public final class GenericsUtil {

	private GenericsUtil() {
	}

	/**
	 * The class given as first type argument to the nearest generic superclass: JsonArray for a
	 * class extending <code>Converter&lt;JsonArray&gt;</code>; Object.class where none is given.
	 */
	public static Class<?> getSuperClassGenericTypeArgumentClass(Class<?> clazz) {
		for (Class<?> cl = clazz; cl != null; cl = cl.getSuperclass()) {
			Type type = cl.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				return toClass(((ParameterizedType) type).getActualTypeArguments()[0]);
			}
		}
		return Object.class;
	}

	/**
	 * The element class of a collection field: String for <code>List&lt;String&gt;</code>;
	 * Object.class where the declaration names none.
	 */
	public static Class<?> getCollectionFieldComponentType(Field field) {
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			return toClass(((ParameterizedType) type).getActualTypeArguments()[0]);
		}
		return Object.class;
	}

	private static Class<?> toClass(Type type) {
		return type instanceof Class ? (Class<?>) type : Object.class;
	}
}
