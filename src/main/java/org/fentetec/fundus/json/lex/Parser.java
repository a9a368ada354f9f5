/*
 * Base of parsers: holds the lexer that parse reads from and the token read last.
 */
package org.fentetec.fundus.json.lex;

import java.io.IOException;

public abstract class Parser {

	protected Lexer lexer;

	protected Token currToken;

	public Parser(Lexer lexer) {
		this.lexer = lexer;
	}

	public abstract Object parse() throws SyntaxError, IOException;

}
