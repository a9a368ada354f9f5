package org.fentetec.fundus.json;

/**
 * JSON String type is a sequence of zero or more 16-bit code units.
 */
public final class JsonString extends JsonType {
	/**
	 * sequence() exposes this buffer. Changing it changes equals and hashCode, so do not change it
	 * while the instance is a map or set key.
	 */
	private StringBuffer sequence = new StringBuffer();
	/**
	 * Construct empty JsonString.
	 */
	public JsonString() {
		this("");
	}
	/**
	 * Construct JsonString from specified Object.
	 * 
	 * @param obj
	 */
	public JsonString(Object obj) {
		// A null argument is stored as the text "null".
		sequence.append(String.valueOf(obj));
	}
	/**
	 * Get character with specified sequence number.
	 * 
	 * @param idx
	 * @return the character.
	 */
	public char charAt(int idx) {
		return sequence.charAt(idx);
	}
	/**
	 * Get the index of specified JsonString.
	 * 
	 * @param js
	 * @return
	 */
	public int indexOf(JsonString js) {
		// Returns -1 when not found. js must not be null.
		return sequence.indexOf(String.valueOf(js.sequence));
	}
	/**
	 * Get the length of this JsonString sequence.
	 * 
	 * @return
	 */
	public int length() {
		return sequence.length();
	}
	/**
	 * Regex match
	 * 
	 * @param regex
	 * @return
	 */
	public boolean match(String regex) {
		return sequence.toString().matches(regex);
	}
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JsonString) {
			JsonString json = (JsonString) obj;
			return json.sequence.toString().equals(sequence.toString());
		} else {
			return false;
		}
	}
	@Override
	public int hashCode() {
		return sequence.toString().hashCode();
	}
	@Override
	public String toJsonString() {
		// Contents are wrapped in double quotes; quotes, backslashes and control chars are escaped.
		StringBuilder sb = new StringBuilder("\"");
		for(int i = 0; i < sequence.length(); i++) {
			char c = sequence.charAt(i);
			int esc = "\"\\\b\f\n\r\t".indexOf(c);
			if(esc != -1) {
				sb.append('\\').append("\"\\bfnrt".charAt(esc));
			} else if(c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
	@Override
	public String toString() {
		return String.valueOf(sequence);
	}
	public StringBuffer sequence() {
		return sequence;
	}
}
