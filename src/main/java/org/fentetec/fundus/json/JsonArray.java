package org.fentetec.fundus.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Represents ECMAScript Array type. The element of this array can be any sub type of <code>JsonType</code>.
 */
public final class JsonArray extends JsonType {
	/**
	 * NaN marker for arrays; always <code>null</code>.
	 */
	static final JsonObject NAN = null;
	/**
	 * Keeps insertion order and allows duplicates; every method here reads and writes this one
	 * list.
	 */
	private List<JsonType> elements = new ArrayList<JsonType>();
	/**
	 * Construct empty JsonArray.
	 */
	public JsonArray() {
		
	}
	/**
	 * Construct JsonArray with Collection, Set, List, etc.
	 * 
	 * @param it
	 */
	public JsonArray(Iterable<?> it) {
		this();
		// A null source gives an empty array instead of throwing.
		if(it != null) {
			for(Iterator<?> i = it.iterator(); i.hasNext();) {
				// Each element goes through valueOf, so a null element becomes JsonNull.NULL
				// rather than a null entry.
				elements.add(valueOf(i.next()));
			}
		}
	}
	/**
	 * Construct JsonArray from java.util.Vector, java.util.Properties, etc.
	 * 
	 * @param e
	 */
	public JsonArray(Enumeration<?> e) {
		this();
		if(e != null) {
			while(e.hasMoreElements()) {
				elements.add(valueOf(e.nextElement()));
			}
		}
	}
	/**
	 * Construct JsonArray from Iterator.
	 * 
	 * @param it
	 */
	public JsonArray(Iterator<?> it) {
		this();
		if(it != null) {
			while(it.hasNext()) {
				elements.add(valueOf(it.next()));
			}
		}
	}
	/**
	 * Construct JsonArray from boolean array.
	 * 
	 * @param bools
	 */
	public JsonArray(boolean... bools) {
		this();
		for(int i = 0; i < bools.length; i++) {
			elements.add(valueOf(bools[i]));
		}
	}
	/**
	 * Construct JsonArray from byte array.
	 * 
	 * @param bytes
	 */
	public JsonArray(byte... bytes) {
		this();
		for(int i = 0; i < bytes.length; i++) {
			elements.add(valueOf(bytes[i]));
		}
	}
	/**
	 * Construct JsonArray from char array.
	 * 
	 * @param chars
	 */
	public JsonArray(char... chars) {
		this();
		for(int i = 0; i < chars.length; i++) {
			// Each char becomes a one-character JsonString, not a number.
			elements.add(valueOf(chars[i]));
		}
	}
	/**
	 * Construct JsonArray from short array.
	 * 
	 * @param shorts
	 */
	public JsonArray(short... shorts) {
		this();
		for(int i = 0; i < shorts.length; i++) {
			elements.add(valueOf(shorts[i]));
		}
	}
	/**
	 * Construct JsonArray from int array.
	 * 
	 * @param ints
	 */
	public JsonArray(int... ints) {
		this();
		for(int i = 0; i < ints.length; i++) {
			elements.add(valueOf(ints[i]));
		}
	}
	/**
	 * Construct JsonArray from long array.
	 * 
	 * @param longs
	 */
	public JsonArray(long... longs) {
		this();
		for(int i = 0; i < longs.length; i++) {
			elements.add(valueOf(longs[i]));
		}
	}
	/**
	 * Construct JsonArray from float array.
	 * 
	 * @param floats
	 */
	public JsonArray(float... floats) {
		this();
		for(int i = 0; i < floats.length; i++) {
			elements.add(valueOf(floats[i]));
		}
	}
	/**
	 * Construct JsonArray from double array.
	 * 
	 * @param doubles
	 */
	public JsonArray(double... doubles) {
		this();
		for(int i = 0; i < doubles.length; i++) {
			elements.add(valueOf(doubles[i]));
		}
	}
	
	/**
	 * Construct JsonArray from Object varargs.
	 * 
	 * @param objs
	 */
	public JsonArray(Object... objs) {
		this();
		// A null array gives an empty array, while new JsonArray((Object) null) gives one JsonNull
		// element.
		if(objs != null) {
			for(int i = 0; i < objs.length; i++) {
				elements.add(valueOf(objs[i]));
			}
		}
	}
	
	/**
	 * Return the elements of this JsonArray as <code>Collection</code>.
	 * 
	 * @return the <code>Collection</code> type instance.
	 */
	public Collection<JsonType> elements() {
		// This is the backing list itself, so changes made through it change this array.
		return elements;
	}
	/**
	 * Append JsonType element to this JsonArray.
	 * 
	 * @param json
	 */
	public void add(JsonType json) {
		// No conversion happens here. Pass JsonNull.NULL rather than null, because toJsonString
		// calls a method on every element.
		elements.add(json);
	}
	/**
	 * Remove JsonType element from this JsonArray.
	 * 
	 * @param json
	 */
	public void remove(JsonType json) {
		// Removes only the first element that equals json. A JsonNaN never equals anything, so it
		// cannot be removed this way.
		elements.remove(json);
	}
	/**
	 * Remove element under specified index.
	 * 
	 * @param idx
	 */
	public void remove(int idx) throws UnsupportedOperationException, IndexOutOfBoundsException {
		elements.remove(idx);
	}
	/**
	 * Get JsonType element under specified index.
	 * 
	 * @param idx
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	public JsonType get(int idx) throws IndexOutOfBoundsException {
		return elements.get(idx);
	}
	/**
	 * Return the size of this JsonArray.
	 * 
	 * @return
	 */
	public int size() {
		return elements.size();
	}
	@Override
	public String toJsonString() {
		// Elements are joined with ", ", e.g. [1, "a", true]; an empty array gives [].
		StringBuffer buff = new StringBuffer();
		buff.append("[");
		for(Iterator<JsonType> it = elements.iterator(); it.hasNext();) {
			buff.append(it.next().toJsonString());
			if(it.hasNext()) {
				buff.append(", ");
			}
		}
		return buff.append("]").toString();
	}
	@Override
	public String toString() {
		// Uses each element's toString, so strings appear without quotes, e.g. [1, a].
		return elements.toString();
	}
}
