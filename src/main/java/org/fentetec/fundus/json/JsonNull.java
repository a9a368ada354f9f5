package org.fentetec.fundus.json;

/**
 * JSON null type, corresponding to ECMAScript null. There is one shared instance, {@link #NULL}.
 */
public final class JsonNull extends JsonType {
	public static final JsonNull NULL = new JsonNull();

	private JsonNull() {
	}

	@Override
	public String toJsonString() {
		return "null";
	}

	@Override
	public String toString() {
		return "null";
	}
}
