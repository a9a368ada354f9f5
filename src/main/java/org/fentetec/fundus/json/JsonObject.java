package org.fentetec.fundus.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents an ECMAScript Object type. It can contain multiple properties. The name of property can be any
 * <code>CharSequence</code> type.
 */
public class JsonObject extends JsonType {
	/**
	 * HashMap, so toJsonString lists properties in no set order.
	 */
	private Map<CharSequence, JsonType> members = new HashMap<CharSequence, JsonType>();
	/**
	 * Construct empty JsonObject.
	 */
	public JsonObject() {
		
	}
	/**
	 * Construct JsonObject with a java.util.Map object.
	 * 
	 * @param map
	 */
	public JsonObject(Map<?, ?> map) {
		if(map != null) {
			Object key;
			Iterator<?> it = map.keySet().iterator();
			while(it.hasNext()) {
				key = it.next();
				// Keys are stored as their String form; a null key becomes "null". Keys with the
				// same string form collapse into one, and the last one iterated wins.
				members.put(String.valueOf(key), valueOf(map.get(key)));
			}
		}
	}
	/**
	 * Get names of all properties.
	 * 
	 * @return
	 */
	public Iterator<CharSequence> getPropertyNames() {
		return members.keySet().iterator();
	}
	/**
	 * Get JsonType corresponding to specified property.
	 * 
	 * @param propertyName
	 * @return
	 */
	public JsonType get(CharSequence propertyName) {
		// Keys are Strings, so a StringBuilder argument with the same characters does not match.
		return members.get(propertyName);
	}
	/**
	 * Associate JsonType with a property.
	 * 
	 * @param propertyName
	 * @param value
	 */
	public void put(String propertyName, JsonType value) {
		members.put(propertyName, value);
	}
	
	/**
	 * Returns the live map; changes made through it change this object.
	 */
	public Map<CharSequence, JsonType> members() {
		return members;
	}

	@Override
	public String toJsonString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for(Iterator<CharSequence> iterator = members.keySet().iterator(); iterator.hasNext();) {
			CharSequence property = iterator.next();
			// Names that pass isIdentifier are written without quotes, e.g. {a: 1, b: "x"}; other
			// names are quoted, e.g. {"my key": 1}.
			sb.append(isIdentifier(property) ? property : new JsonString(property).toJsonString());
			sb.append(": ");
			sb.append(members.get(property).toJsonString());
			if(iterator.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public String toString() {
		return members.toString();
	}
}
