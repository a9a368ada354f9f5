package org.fentetec.fundus.json.lex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.fentetec.fundus.json.JsonType;

/**
 * Tokenizer for JSON with JavaScript-style extras: hex and octal numbers, single quotes, comments
 * and comparison operators.
 */
public final class JsonLexer extends Lexer {


	public JsonLexer(Reader reader) {
		super(reader);
	}

	public JsonLexer(InputStream is, String charsetName)
			throws UnsupportedEncodingException {
		this(new InputStreamReader(is, charsetName));
	}

	public JsonLexer(InputStream is, Charset charset)
			throws UnsupportedEncodingException {
		this(new InputStreamReader(is, charset));
	}

	/**
	 * Returns null at end of input; the reader is then closed and set to null.
	 */
	public Token next() throws IOException {
		Token t = null;
		try {
			skipWhite();

			int c = read();
			stack.push(c);

			// A leading '0' picks the radix: "0x1F" is hex, "017" octal, a lone "0" a plain
			// NUMBER.
			if (Character.isDigit(c)) {
				// .123 E- nextaa 错误格式
				if (c == '0') {
					c = readInToken();
					stack.push(c);
					if (c == 'x' || c == 'X') {
						t = readHex();
					} else if (isOctal(c)) {
						t = readOctal();
					} else if (Character.isDigit(c) || c == '.' || c == 'e' || c == 'E') {
						t = readDecimal();
					} else {
						// Push back the char after '0' and drop it from the stack so the image is
						// just "0".
						unread(c);
						stack.pop();
						t = createToken(TokenType.NUMBER);
					}
				} else {
					t = readDecimal();
				}
			} else if (isIdentifier(c) && !Character.isDigit(c)) {
				t = readIdentifier();
			} else {
				t = readOther();
			}
		} catch (EOFException e) {
			// End of input before a token begins gives null.
			if (null != reader) {
				reader.close();
				reader = null;
			}
		}
		return t;
	}

	/**
	 * Like read, but returns -1 at end of input, which ends the token being read.
	 */
	private int readInToken() throws IOException {
		try {
			return read();
		} catch (EOFException e) {
			return -1;
		}
	}

	private Token readOctal() throws IOException {
		for (;;) {
			int c = readInToken();
			if (isOctal(c)) {
				stack.push(c);
			} else {
				unread(c);
				break;
			}
		}
		return createToken(TokenType.NUMBER);
	}

	/**
	 * Accepts at most one '.', one e/E, and a sign only right after e/E; "12.5e-3" is one NUMBER.
	 * The chars read so far are already on the stack, such as the "0e" of "0e-1".
	 */
	private Token readDecimal() throws IOException {
		// e 指数 [e|E][+|-]123
		int p = stack.peek();
		for (;;) {
			int c = readInToken();
			if (Character.isDigit(c)) {
			} else if (c == '.') {
				if (stack.indexOf('.') != -1) {
					unread(c);
					break;
				}
			} else if (c == 'e' || c == 'E') {
				if (stack.indexOf('e') != -1 || stack.indexOf('E') != -1) {
					unread(c);
					break;
				}
			} else if (c == '+' || c == '-') {
				if (p == 'e' || p == 'E') {
					// sign of the exponent belongs to the number
				} else {
					unread(c);
					break;
				}
			} else {
				unread(c);
				break;
			}
			stack.push(c);
			p = c;
		}
		return createToken(TokenType.NUMBER);
	}

	private Token readHex() throws IOException {
		for (;;) {
			int c = readInToken();
			if (isHex(c)) {
				stack.push(c);
			} else {
				unread(c);
				break;
			}
		}
		return createToken(TokenType.NUMBER);
	}

	private Token readIdentifier() throws IOException {
		for (;;) {
			int c = readInToken();
			if (isIdentifier(c)) {
				stack.push(c);
			} else {
				unread(c);
				break;
			}
		}
		// The token is an ID unless its image is in JsonType.KEYWORDS.
		Token t = createToken(TokenType.ID);
		if (isKeyword(t.image)) {
			t.type = TokenType.KEYWORD;
		}
		return t;
	}

	/**
	 * The opening quote is at stack index 0. A matching unescaped quote or a line break ends the
	 * string, and so does end of input. The terminator is kept, so an unterminated string ends in a
	 * line break or its last char, and parseString rejects it.
	 */
	private Token readString() throws IOException {
		// ' " \\ \n \r
		int c = 0;
		int p = stack.get(0);
		int quote = p;
		for (;;) {
			c = readInToken();
			if (quote == c && p != '\\' || c == '\r' || c == '\n' || c == -1) {
				break;
			}
			// an escaped backslash does not escape the following char
			p = (p == '\\' && c == '\\') ? 0 : c;
			stack.push(c);
		}
		if (c != -1) {
			stack.push(c);
		}
		return createToken(TokenType.STRING);
	}

	private Token readOther() throws IOException {
		int c;
		c = stack.peek();
		switch (c) {
		case '{':
			return createToken(TokenType.LBRACE);
		case '}':
			return createToken(TokenType.RBRACE);
		case '[':
			return createToken(TokenType.LBRACKET);
		case ']':
			return createToken(TokenType.RBRACKET);

		case '(':
			return createToken(TokenType.LPAREN);
		case ')':
			return createToken(TokenType.RPAREN);

		case ',':
			return createToken(TokenType.COMMA);

		case ':':
			return createToken(TokenType.COLON);

		case ';':
			return createToken(TokenType.SEMICOLON);

		case '>':
			if ((c = readInToken()) == '=') {
				stack.push(c);
				return createToken(TokenType.GET);
			}
			unread(c);
			return createToken(TokenType.GT);
		case '<':
			if ((c = readInToken()) == '=') {
				stack.push(c);
				return createToken(TokenType.LET);
			}
			unread(c);
			return createToken(TokenType.LT);
		case '=':
			if ((c = readInToken()) == '=') {
				stack.push(c);
				return createToken(TokenType.EQ);
			}
			unread(c);
			return createToken(TokenType.ASSIGN);

		case '+':
			return createToken(TokenType.PLUS);
		case '-':
			// A '-' followed directly by a digit stays on the stack, so the recursive next()
			// yields a signed NUMBER such as "-5". With whitespace in between, MINUS is returned
			// instead.
			c = readInToken();
			if (Character.isDigit(c)) {
				unread(c);
				return next();
			}
			unread(c);
			return createToken(TokenType.MINUS);
		case '*':
			return createToken(TokenType.MULTIPLY);

		case '/':
			c = readInToken();
			if (c == '/') {
				// Clearing the stack drops the '/' so a comment leaves no token; next() then
				// returns whatever follows it. End of input inside a comment makes next() return
				// null.
				stack.clear();
				for (c = read(); c != '\r' && c != '\n'; c = read()) {
				}
				return next();
			} else if (c == '*') {
				stack.clear();
				for (int p = 0;/* forever */; p = c) {
					if ((c = read()) == '/' && p == '*') {
						break;
					}
				}
				return next();
			} else {
				unread(c);
			}
			return createToken(TokenType.DIVID);
		case '\\':
			return createToken(TokenType.BACKSLASH);
		case '.':
			// ".5" is read as a NUMBER; the '.' is already on the stack, so a second '.' ends it.
			c = readInToken();
			if (Character.isDigit(c)) {
				stack.push(c);
				return readDecimal();
			}
			unread(c);
			return createToken(TokenType.DOT);

		case '\"':
		case '\'':
			return readString();

		default:
			return createToken(TokenType.UNDEFINED);
		}
	}

	/**
	 * c = {0..9}, c = {a..f}, c = {A..F}
	 * 
	 * @param c
	 * @return true - is hex
	 */
	public static boolean isHex(int c) {
		if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A'
				&& c <= 'F')) {
			return false;
		}
		return true;
	}

	/**
	 * c = {'0'..'7'}
	 * 
	 * @param c
	 * @return true - is octal
	 */
	public static boolean isOctal(int c) {
		if (!(c >= '0' && c <= '7')) {
			return false;
		}
		return true;
	}

	/**
	 * (Character.isLetter(c) || Character.isDigit(c) || c == '_' || c == '$')
	 * 
	 * @param c
	 *            - char
	 * @return true - is identifier
	 */
	public static boolean isIdentifier(int c) {
		if (!(Character.isLetter(c) || Character.isDigit(c) || c == '_' || c == '$')) {
			return false;
		}
		return true;
	}

	/**
	 * is javascript keyword
	 * 
	 * @param word
	 * @return true - is keyword
	 */
	public static boolean isKeyword(String word) {
		if (null == word) {
			return false;
		}
		word = word.trim();
		if (JsonType.KEYWORDS.contains(word)) {
			return true;
		}
		return false;
	}

}
