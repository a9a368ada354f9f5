package org.fentetec.fundus.json;

/**
 * JSON boolean type is corresponding to ECMAScript boolean primitive. The value of JsonBoolean is either true or false
 * strictly.
 */
public final class JsonBoolean extends JsonType {
	static final JsonObject NAN = null;
	private boolean bool;
	/**
	 * These shared instances are not final, and valueOf(boolean) creates new ones. Compare with
	 * equals, not ==.
	 */
	public static JsonBoolean TRUE = new JsonBoolean(true);
	public static JsonBoolean FALSE = new JsonBoolean(false);
	/**
	 * Construct JsonBoolean with specified boolean value.
	 * 
	 * @param bool
	 */
	public JsonBoolean(boolean bool) {
		this.bool = bool;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JsonBoolean) {
			if(((JsonBoolean)obj).bool == bool) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	@Override
	public int hashCode() {
		// Matches Boolean's hash, so equal values always hash equally.
		return (bool ? Boolean.TRUE : Boolean.FALSE).hashCode();
	}
	@Override
	public String toJsonString() {
		return String.valueOf(bool);
	}
	@Override
	public String toString() {
		return String.valueOf(bool);
	}
	/**
	 * Convert to java boolean primitive.
	 * 
	 * @return the java boolean type value.
	 */
	public boolean bool() {
		return bool;
	}
}
