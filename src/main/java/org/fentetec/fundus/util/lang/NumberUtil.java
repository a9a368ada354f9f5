package org.fentetec.fundus.util.lang;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Parses number text into the number classes.
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * Parse the text as the requested type, primitive or boxed; BigDecimal for any other Number
	 * type.
	 * 
	 * @throws NumberFormatException when the text is no number of that type
	 */
	public static Number parseNumber(String text, Class<? extends Number> type) {
		if (type == byte.class || type == Byte.class) {
			return Byte.valueOf(text);
		} else if (type == short.class || type == Short.class) {
			return Short.valueOf(text);
		} else if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(text);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(text);
		} else if (type == BigInteger.class) {
			return new BigInteger(text);
		}
		return new BigDecimal(text);
	}
}
