package org.fentetec.fundus.util;

/**
 * Checks of method arguments.
 */
public final class ArgumentAssert {

	private ArgumentAssert() {
	}

	/**
	 * @param arg
	 * @throws IllegalArgumentException when arg is null
	 */
	public static void notNull(Object arg) {
		if (arg == null) {
			throw new IllegalArgumentException("argument must not be null");
		}
	}
}
