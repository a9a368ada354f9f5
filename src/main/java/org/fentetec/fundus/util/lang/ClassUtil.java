package org.fentetec.fundus.util.lang;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the fields of a class and its superclasses.
 */
public final class ClassUtil {

	private ClassUtil() {
	}

	/**
	 * The instance fields that the class and its superclasses declare; static fields are left out.
	 */
	public static Field[] getAllDeclaredFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> cl = clazz; cl != null; cl = cl.getSuperclass()) {
			for (Field field : cl.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					fields.add(field);
				}
			}
		}
		return fields.toArray(new Field[fields.size()]);
	}

	/**
	 * The field of that name in the class or its nearest superclass that declares one; null where
	 * there is none.
	 */
	public static Field getDeclaredField(Class<?> clazz, String name) {
		for (Class<?> cl = clazz; cl != null; cl = cl.getSuperclass()) {
			try {
				return cl.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
