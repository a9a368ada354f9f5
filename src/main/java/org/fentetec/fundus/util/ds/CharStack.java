package org.fentetec.fundus.util.ds;

/**
 * A stack of chars; index 0 is the bottom, and toString gives the chars from bottom to top.
 */
public class CharStack {

	private StringBuilder chars = new StringBuilder();

	public void push(int c) {
		chars.append((char) c);
	}

	public char pop() {
		char c = peek();
		chars.setLength(chars.length() - 1);
		return c;
	}

	public char peek() {
		return chars.charAt(chars.length() - 1);
	}

	/**
	 * @param index counted from the bottom
	 */
	public char get(int index) {
		return chars.charAt(index);
	}

	/**
	 * @return the index counted from the bottom, or -1 when c is not on the stack
	 */
	public int indexOf(char c) {
		return chars.indexOf(String.valueOf(c));
	}

	public void clear() {
		chars.setLength(0);
	}

	@Override
	public String toString() {
		return chars.toString();
	}
}
