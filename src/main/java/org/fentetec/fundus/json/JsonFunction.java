/*
 * A JsonType subclass whose JSON and string forms return null.
 */
package org.fentetec.fundus.json;

public class JsonFunction extends JsonType {

	@Override
	public String toJsonString() {
		return null;
	}

	@Override
	public String toString() {
		return null;
	}

}
