/*
 * One lexed token: its kind, its text and where that text starts, linked to the tokens lexed
 * before and after it.
 */
package org.fentetec.fundus.json.lex;

public class Token {

	public int line;

	/**
	 * Column of the image's first char: the lexer's column minus the image length.
	 */
	public int column;

	public Enum<?> type;

	public String image;

	public Token previous;

	public Token next;

	public Token() {
		super();
	}

	public Token(int line, int column, Enum<?> type, String image) {
		super();
		this.line = line;
		this.column = column;
		this.type = type;
		this.image = image;
	}

	@Override
	public String toString() {
		return new StringBuilder("<").append(type).append(", ").append(image)
				.append("> @ line:").append(line).append(", column:")
				.append(column).toString();
	}

}
