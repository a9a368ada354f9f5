package org.fentetec.fundus.util;

/**
 * Unchecked base of the faults this library reports.
 */
public class FaultException extends RuntimeException {

	private static final long serialVersionUID = 4386511342709358911L;

	public FaultException() {
		super();
	}

	public FaultException(Throwable ex) {
		super(ex);
	}

	/**
	 * The message is kept as given; a Throwable given first among args becomes the cause.
	 */
	public FaultException(String message, Object... args) {
		super(message, args.length > 0 && args[0] instanceof Throwable ? (Throwable) args[0] : null);
	}
}
