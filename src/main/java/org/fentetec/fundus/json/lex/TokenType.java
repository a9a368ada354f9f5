/*
 * Token kinds made by the lexer. JsonParser acts on values, signs, keywords, IDs, braces,
 * brackets, commas and colons, and throws on any other kind.
 */
package org.fentetec.fundus.json.lex;

public enum TokenType {

	ID, NUMBER, STRING, SQUOTE, DQUOTE, BACKSLASH,

	LBRACE, RBRACE, // "{", "}"
	LBRACKET, RBRACKET, // "[", "]"
	LPAREN, RPAREN, // "(", ")"

	COMMA, SEMICOLON, COLON, // ",", ";", ":"

	ASSIGN, BANG, // "=", "!"
	GT, GET, LT, LET, EQ, // ">", ">=", "<", "<=", "=="

	PLUS, MINUS, MULTIPLY, DIVID, // "+", "-", "*", "/"
	LINECOMM, LCOMM, RCOMM, // "//", "/\\*", "*/"

	DOT,

	KEYWORD, UNDEFINED,

}
