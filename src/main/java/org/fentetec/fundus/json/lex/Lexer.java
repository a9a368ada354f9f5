package org.fentetec.fundus.json.lex;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.fentetec.fundus.util.ds.CharStack;

public abstract class Lexer {

	/**
	 * Pushback capacity: no more than this many chars can be unread before the next read.
	 */
	protected static int BUFF_SIZE = 255;

	protected int line = 1;

	protected int column = 1;

	/**
	 * The column before the last line break was read, so that unread can restore it.
	 */
	protected int lastColumn = 1;

	protected boolean isCR;

	protected boolean isLF;

	protected CharStack stack = new CharStack();

	protected PushbackReader reader;

	protected Token currToken;

	public Lexer(Reader reader) {
		this.reader = new PushbackReader(new BufferedReader(reader), BUFF_SIZE);
	}

	public Lexer(InputStream is) {
		this(new InputStreamReader(is));
	}

	/**
	 * @param is
	 * @param charsetName
	 *            the name of a supported charset
	 * @throws UnsupportedEncodingException
	 */
	public Lexer(InputStream is, String charsetName)
			throws UnsupportedEncodingException {
		this(new InputStreamReader(is, charsetName));
	}

	/**
	 * @param is
	 * @param charset
	 */
	public Lexer(InputStream is, Charset charset) {
		this(new InputStreamReader(is, charset));
	}

	/**
	 * Skips whitespace as a side effect; returns false only when end of input is reached or the
	 * reader was already closed.
	 */
	public boolean hasNext() {
		try {
			skipWhite();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public abstract Token next() throws IOException;

	/**
	 * read a char from reader
	 * 
	 * @return the char read
	 * @throws EOFException
	 * @throws IOException
	 */
	protected char read() throws EOFException, IOException {
		int c = -1;
		// A null reader means next() already hit end of input and closed it, so this counts as end
		// of input too.
		if (null == reader || (c = reader.read()) == -1) {
			throw new EOFException();
		}
		switch (c) {
		case '\n':
		case '\r':
			isLF = true;
			isCR = (c == '\r');
			lastColumn = column;
			column = 1;
			// A '\r' resets column but never advances line; only '\n' does, so "\r\n" counts as
			// one line break.
			if (isCR && isLF) {
				break;
			}
			line++;
			break;
		default:
			column++;
			isCR = isLF = false;
			break;
		}
		return (char) c;
	}

	/**
	 * End of input, -1, is not pushed back.
	 */
	protected void unread(int c) throws IOException {
		if (c == -1) {
			return;
		}
		reader.unread(c);
		// Pushing back a line break restores line and column as they were before it was read;
		// only '\n' advanced line.
		switch (c) {
		case '\n':
			line--;
		case '\r':
			column = lastColumn;
			break;
		default:
			column = (column < 1) ? 1 : column - 1;
			break;
		}
	}

	protected String dumpStack() {
		String image = stack.toString();
		stack.clear();
		return image;
	}

	/**
	 * read() throws at end of input instead of returning -1, so end of input always leaves as
	 * EOFException.
	 */
	protected void skipWhite() throws EOFException, IOException {
		int c = read();
		if (c == -1) {
			return;
		}

		for (;;) {
			if (!Character.isWhitespace(c)) {
				unread(c);
				return;
			}
			c = read();
			if (c == -1) {
				return;
			}
		}
	}

	protected Token createToken(Enum<?> type) {
		String image = dumpStack();
		// column is already past the image, so subtracting its length gives the start; after
		// "true" starting at column 1, column is 5 and the token gets 1.
		Token token = new Token(line, column - image.length(), type, image);
		token.previous = currToken;
		if (null != currToken) {
			currToken.next = token;
		}
		currToken = token;
		return token;
	}

}
