/*
 * Builds a JsonType tree from JsonLexer tokens by recursive descent. parse reads one token and
 * dispatches on its kind. It hands braces to parseObject and brackets to parseArray, and those
 * reach nested values through parse or through each other. Every step stores the token it reads in
 * currToken, which parseString, parseNumber and the error builders read, so each must run right
 * after that token is read. Single-quoted strings, unquoted keys and empty array slots are
 * accepted.
 */
package org.fentetec.fundus.json.lex;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.fentetec.fundus.json.JsonArray;
import org.fentetec.fundus.json.JsonBoolean;
import org.fentetec.fundus.json.JsonNull;
import org.fentetec.fundus.json.JsonNumber;
import org.fentetec.fundus.json.JsonObject;
import org.fentetec.fundus.json.JsonString;
import org.fentetec.fundus.json.JsonType;

public final class JsonParser extends Parser {

	/**
	 * Constructor
	 * 
	 * @param reader
	 */
	public JsonParser(Reader reader) {
		this(new JsonLexer(reader));
	}

	/**
	 * Constructor
	 * 
	 * @param lexer
	 */
	public JsonParser(JsonLexer lexer) {
		super(lexer);
	}

	/**
	 * @return the parsed value
	 * @throws IOException
	 */
	public JsonType parse() throws IOException {
		// Empty or blank input gives JsonNull.NULL, because hasNext is false once only whitespace
		// remains. Only one value is read, and any tokens after it stay unread.
		if (!lexer.hasNext()) {
			return JsonNull.NULL;
		}

		JsonType json = null;
		currToken = lexer.next();
		TokenType type = (TokenType) currToken.type;
		switch (type) {
		case NUMBER:
			if ("Infinity".equals(currToken.image)) {
				return JsonNumber.POSITIVE_INFINITY;
			}
			if ("-Infinity".equals(currToken.image)) {
				return JsonNumber.NEGATIVE_INFINITY;
			}
			return new JsonNumber(currToken.image);
		case STRING:
			return parseString();
		// A sign the lexer did not join to a number, as in "- 5" or "-.5", is its own token; MINUS
		// then yields "-5" or "-.5", and PLUS drops the sign.
		case PLUS:
		case MINUS:
			if (lexer.hasNext()) {
				currToken = lexer.next();
				if (currToken.type == TokenType.NUMBER) {
					return type == TokenType.MINUS ? new JsonNumber("-" + currToken.image) : parseNumber();
				}
				// Infinity takes its sign from the token before it, so "-Infinity" gives
				// NEGATIVE_INFINITY; NaN ignores the sign.
				if ("Infinity".equals(currToken.image)) {
					type = (TokenType) currToken.previous.type;
					switch (type) {
					case PLUS:
						return JsonNumber.POSITIVE_INFINITY;
					case MINUS:
						return JsonNumber.NEGATIVE_INFINITY;
					default:
						break;
					}
				} else if ("NaN".equals(currToken.image)) {
					return JsonNumber.NAN;
				}
			}
			throw invalidToken();
		case LBRACE:
			return parseObject();
		case LBRACKET:
			return parseArray();
		case KEYWORD:
			String word = currToken.image.trim();
			if ("true".equals(word)) {
				json = new JsonBoolean(true);
			} else if ("false".equals(word)) {
				json = new JsonBoolean(false);
			} else if ("null".equals(word) || "undefined".equals(word)) {
				return JsonNull.NULL;
			} else if ("NaN".equals(word)) {
				return JsonNumber.NAN;
			} else if ("Infinity".equals(word)) {
				return JsonNumber.POSITIVE_INFINITY;
			} else {
				throw invalidToken();
			}
			break;
		default:
			throw invalidToken();
		}
		return json;
	}

	/**
	 * "{}" is allowed, but "{a:1,}" fails with expect identifier: a brace only ends the object
	 * here while the map is empty, and a key must be an ID or STRING token.
	 */
	private JsonType parseObject() throws IOException {
		Map<String, JsonType> map = new HashMap<String, JsonType>();
		for (;/* forever */;) {
			if (!lexer.hasNext()) {
				throw expectToken("}");
			}
			currToken = lexer.next();
			TokenType type = (TokenType) currToken.type;
			if (type == TokenType.RBRACE && map.isEmpty()) {
				break;
			}
			switch (type) {
			case ID:
			case STRING:
				break;
			default:
				throw expectToken("identifier");
			}

			currToken = lexer.next();
			if (null == currToken || currToken.type != TokenType.COLON) {
				throw expectToken(":");
			}

			// Quoted keys lose their quotes and are unescaped; ID keys are used as is. A
			// duplicate key keeps the last value.
			if (type == TokenType.STRING) {
				// currToken is now the colon, so the key is its previous token; dropping the first
				// and last chars removes the quotes.
				StringBuilder key = new StringBuilder(
						currToken.previous.image.trim());
				key.deleteCharAt(0);
				key.deleteCharAt(key.length() - 1);
				// parse reads the whole value, nested ones included, and leaves currToken on that
				// value's last token.
				map.put(unescape(key.toString()), parse());
			} else {
				map.put(currToken.previous.image, parse());
			}

			if (!lexer.hasNext()) {
				throw expectToken("}");
			}

			currToken = lexer.next();
			type = (TokenType) currToken.type;
			switch (type) {
			case COMMA:
				continue;
			case RBRACE:
				break;
			default:
				throw invalidToken();
			}
			break;
		}

		// The HashMap does not keep input order, so the keys reach JsonObject in hash order.
		return new JsonObject(map);
	}

	/**
	 * A comma right after "[" or another comma adds JsonNull.NULL, so "[,1]" is [null, 1] and
	 * "[1,,2]" is [1, null, 2]. A trailing comma, as in "[1,]", adds nothing. previous is the
	 * token just before the comma in the input, such as the "]" in "[[1],,2]".
	 */
	private JsonArray parseArray() throws IOException {
		JsonArray json = new JsonArray();
		for (;/* forever */;) {
			if (!lexer.hasNext()) {
				throw expectToken("]");
			}

			currToken = lexer.next();
			TokenType type = (TokenType) currToken.type;
			switch (type) {
			case NUMBER:
				json.add(parseNumber());
				break;
			case STRING:
				json.add(parseString());
				break;
			case LBRACE:
				json.add(parseObject());
				break;
			case LBRACKET:
				json.add(parseArray());
				break;
			case RBRACKET:
				return json;
			case COMMA:
				type = (TokenType) currToken.previous.type;
				switch (type) {
				case COMMA:
				case LBRACKET:
					json.add(JsonNull.NULL);
					break;
				default:
					break;
				}
				break;
			// NaN, Infinity and sign tokens are rejected as elements, though parse accepts them.
			case KEYWORD:
				String word = currToken.image.trim();
				if ("true".equals(word)) {
					json.add(JsonBoolean.TRUE);
				} else if ("false".equals(word)) {
					json.add(JsonBoolean.FALSE);
				} else if ("null".equals(word) || "undefined".equals(word)) {
					json.add(JsonNull.NULL);
				} else {
					throw invalidToken();
				}
				break;
			default:
				throw invalidToken();
			}
		}
	}

	/**
	 * An image that starts with a quote must be at least two chars long and end with the same
	 * quote, so "\"ab", cut off at end of input, fails with expect ".
	 */
	private JsonString parseString() {
		String img = currToken.image;
		if (img.startsWith("\"")) {
			if (img.length() < 2 || !img.endsWith("\"")) {
				throw expectToken("\"");
			}
		} else if (img.startsWith("'")) {
			if (img.length() < 2 || !img.endsWith("'")) {
				throw expectToken("'");
			}
		}
		return new JsonString(unescape(img.substring(1, img.length() - 1)));
	}

	/**
	 * Replaces each escape sequence with the char it stands for: \b, \f, \n, \r and \t, a u with four
	 * hex digits, or any other char after a backslash, such as \" or \\.
	 */
	private static String unescape(String text) {
		// A lone backslash at the end is kept. A u with fewer than four chars after it stays as u,
		// without its backslash. Non-hex digits make parseInt throw NumberFormatException.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				c = text.charAt(++i);
				int esc = "bfnrt".indexOf(c);
				if (esc != -1) {
					c = "\b\f\n\r\t".charAt(esc);
				} else if (c == 'u' && i + 4 < text.length()) {
					c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
					i += 4;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private JsonNumber parseNumber() {
		return new JsonNumber(currToken.image);
	}

	/**
	 * The image fills both {0} and {3}. MessageFormat groups the digits of line and column by
	 * locale, as 1,234 in English.
	 */
	private SyntaxError invalidToken() {
		return new SyntaxError(
				"invalid token {0} at line {1}, column {2}: {3}",
				currToken.image, currToken.line, currToken.column,
				currToken.image);
	}

	/**
	 * The column points just past the current token: a token "abc" at column 5 gives column 9.
	 */
	private SyntaxError expectToken(String token) {
		return new SyntaxError("expect {0} at line {1}, column {2}: {3}",
				token, currToken.line, currToken.column
						+ currToken.image.length() + 1, currToken.image);
	}

}
