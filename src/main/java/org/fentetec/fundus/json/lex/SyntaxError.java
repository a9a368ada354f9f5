/*
 * Syntax error whose message is formatted with MessageFormat, so {0}, {1} and so on are replaced
 * by the args in order.
 */
package org.fentetec.fundus.json.lex;

import java.text.MessageFormat;

import org.fentetec.fundus.util.FaultException;

public class SyntaxError extends FaultException {

	private static final long serialVersionUID = -3720678008461664801L;

	public SyntaxError() {
		super();
	}

	public SyntaxError(Throwable ex) {
		super(ex);
	}

	public SyntaxError(Throwable ex, String message, Object... args) {
		// The cause goes to the superclass in a one-element array, after the formatted message.
		super(MessageFormat.format(message, args), new Object[] { ex });
	}

	public SyntaxError(String message, Object... args) {
		super(MessageFormat.format(message, args));
	}

}
