package org.fentetec.fundus.json;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fentetec.fundus.json.convert.ArrayConverter;
import org.fentetec.fundus.json.convert.BooleanConverter;
import org.fentetec.fundus.json.convert.CharSequenceConverter;
import org.fentetec.fundus.json.convert.CollectionConverter;
import org.fentetec.fundus.json.convert.Converter;
import org.fentetec.fundus.json.convert.DateConverter;
import org.fentetec.fundus.json.convert.MapConverter;
import org.fentetec.fundus.json.convert.NumberConverter;
import org.fentetec.fundus.json.convert.ObjectConverter;
import org.fentetec.fundus.util.ArgumentAssert;

/**
 * JsonType represents one syntax type of JSON. The JSON types defined here follow ECMAScript.
 * <p>
 * There is no <code>JsonMap</code>. JsonObject can represent multiple types of java objects including
 * <code>Map</code>.
 */
public abstract class JsonType {
	private static Log log = LogFactory.getLog(JsonType.class);
	/**
	 * JavaScript Keywords
	 */
	public static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
			"break", "do", "if", "switch", "typeof", "case", "else", "in", "this", "var", "catch", "false",
			"instanceof", "throw", "void", "continue", "finally", "new", "true", "while", "default", "for", "null",
			"try", "with", "delete", "function", "return",
			// reserved words
			"abstract", "double", "goto", "native", "static", "boolean", "enum", "implements", "package", "super",
			"byte", "export", "import", "private", "synchronized", "char", "extends", "int", "protected", "throws",
			"class", "final", "interface", "public", "transient", "const", "float", "long", "short", "volatile",
			"debugger",
			// built-in property names
			"arguments", "encodeURI", "Infinity", "Object", "String", "Array", "Error", "isFinite", "parseFloat",
			"SyntaxError", "Boolean", "escape", "isNaN", "parseInt", "TypeError", "Date", "eval", "Math", "RangeError",
			"undefined", "decodeURI", "EvalError", "NaN", "ReferenceError", "unescape", "decodeURIComponent", "Function",
			"Number", "RegExp", "URIError"));
	/**
	 * Valid JavaScript Identifier RegExp. It also matchs Keywords.
	 */
	private static final String PATTERN_ID = "^[\\$_a-zA-Z][0-9a-zA-Z_\\$]*$";
	/**
	 * Valid JavaScript String Identifier RegExp.
	 */
	private static final String PATTERN_STRING_ID = "(^\'[\\$_a-zA-Z][0-9a-zA-Z_\\$]*\'$)|(^\"[\\$_a-zA-Z][0-9a-zA-Z_\\$]*\"$)";
	/**
	 * JavaScript Number type RegExp similar to Java.
	 */
	private static final String PATTERN_NUMBER = "^((\\-)?(\\d+\\.)?(\\d+)([eE][\\+\\-]\\d+)?)?$";
	
	/**
	 * Map of each supported class to the converter registered for it.
	 */
	protected static Map<Class<?>, Converter<? extends JsonType>> CONVERTERS = new HashMap<Class<?>, Converter<? extends JsonType>>();
	
	static {
		// The map is keyed by class, so a later converter for the same type replaces an earlier
		// one. The order of these calls therefore matters.
		registerConverter(new CollectionConverter());
		registerConverter(new ArrayConverter());
		registerConverter(new BooleanConverter());
		registerConverter(new CharSequenceConverter());
		registerConverter(new DateConverter(new SimpleDateFormat("yyyy-MM-dd")));
		registerConverter(new MapConverter());
		registerConverter(new NumberConverter());
		registerConverter(new ObjectConverter());
		// Lets a value that is already a JsonType pass through valueOf unchanged.
		registerConverter(new Converter<JsonType>() {
			@Override
			public JsonType convert(Object obj) {
				return (JsonType)obj;
			}
			@Override
			public <K> K revert(JsonType jt, Class<K> clazz) {
				expectSupported(jt, clazz);
				return (K) jt;
			}
			@Override
			public Class<?>[] getSupportedTypes() {
				return new Class<?>[]{JsonType.class};
			}
		});
	}
	/**
	 * Find the registered class that most closely matches the specified class.
	 */
	protected static Class<?> getMoreAccurate(Class<?> clazz) {
		ArgumentAssert.notNull(clazz);
		// Takes a snapshot of the registered types.
		Class<?>[] classes = new Class[CONVERTERS.keySet().size()];
		classes = CONVERTERS.keySet().toArray(classes);
		Class<?> moreAccurate = null;
		// Prefer a subtype over its supertype, an interface over a class, and between two unrelated interfaces
		// the one whose simple name sorts last.
		for(int i = 0; i < classes.length; i++) {
			if(classes[i].isAssignableFrom(clazz)) {
				if(moreAccurate == null) {
					moreAccurate = classes[i];
				} else {
					if(moreAccurate.isAssignableFrom(classes[i])) {
						moreAccurate = classes[i];
					} else {
						if(classes[i].isInterface() && (!moreAccurate.isInterface())) {
							moreAccurate = classes[i];
						} else if(classes[i].isInterface() && moreAccurate.isInterface()) {
							moreAccurate = classes[i].getSimpleName().compareTo(moreAccurate.getSimpleName()) > 0 ? classes[i] : moreAccurate;
						}
					}
				}
			}
		}
		// Null when no registered type is assignable from clazz.
		return moreAccurate;
	}
	
	public static boolean isArray(JsonType json) {
		return json instanceof JsonArray;
	}
	/**
	 * Determine whether the value is NaN value via ECMAScript rules.
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isNaN(JsonType json) {
		// Only types whose equals fails on themselves, such as JsonNaN, take this branch. A null
		// json throws NullPointerException.
		if(!(json.equals(json))) {
			// NaN is never equal to itself
			return true;
		} else {
			// Booleans count as numbers, so they are never NaN.
			if(json instanceof JsonNumber || json instanceof JsonBoolean) {
				return false;
			} else if(json instanceof JsonString) {
				// A string is NaN unless it matches PATTERN_NUMBER: "12" is not NaN, "abc" is.
				return !((JsonString)json).match(PATTERN_NUMBER);
			} else if(json instanceof JsonArray) {
				// One NaN element makes the whole array NaN; an empty array is not NaN.
				JsonArray ja = (JsonArray)json;
				for(JsonType ele : ja.elements()) {
					// One element is NaN then all NaN.
					if(isNaN(ele)) {
						return true;
					}
				}
				// All JsonTypes in the JsonArray are NOT NaN.
				return false;
			} else {
				// Object is NaN
				return true;
			}
		}
	}
	/**
	 * Determine whether the value is finite via ECMAScript rules.
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isFinite(JsonType json) {
		if(isNaN(json)) {
			return false;
		} else {
			// Only the shared infinity instances count. A JsonNumber wrapping
			// Double.POSITIVE_INFINITY is reported finite.
			if(json.equals(JsonNumber.POSITIVE_INFINITY) || json.equals(JsonNumber.NEGATIVE_INFINITY)) {
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * Determine whether specified <code>java.lang.CharSequence</code> is a valid JavaScript Identifier. 
	 * @param kc
	 * @return
	 */
	public static boolean isIdentifier(CharSequence kc) {
		if(kc == null) {
			return false;
		}
		String str = String.valueOf(kc);
		// The whitespace is not trimmed here, so " a" fails the pattern even though isKeyword
		// trims.
		if(!str.matches(PATTERN_ID)) {
			return false;
		} else {
			if(isKeyword(str)) {
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * Determine whether specified <code>java.lang.CharSequence</code> is a valid JavaScript String Identifier. The
	 * first character must not be a digit. i.e. [a-zA-Z\_\$][0-9a-zA-Z\_\$]*
	 * 
	 * @param kc
	 * @return
	 */
	protected static boolean isStringIdentifier(CharSequence kc) {
		// After trimming, the name must be quoted: "'abc'" matches, "abc" does not. A null
		// argument becomes "null" and does not match.
		String str = String.valueOf(kc).trim();
		return str.matches(PATTERN_STRING_ID);
	}
	/**
	 * Determine whether specified String is JavaScript reserved Keywords.
	 * 
	 * @param kw
	 * @return
	 */
	protected static boolean isKeyword(String kw) {
		if(kw == null) {
			return false;
		}
		// Trimmed first, so " var " counts as a keyword.
		kw = kw.trim();
		if(KEYWORDS.contains(kw)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Register the converter for each of its supported types.
	 *
	 * @param converter
	 */
	public static void registerConverter(Converter<? extends JsonType> converter) {
		if(converter != null) {
			Class<?>[] classes = converter.getSupportedTypes();
			for(int i = 0; i < classes.length; i++) {
				// A type that is already registered is taken over by this converter.
				CONVERTERS.put(classes[i], converter);
			}
		}
	}
	/**
	 * Construct JsonBoolean.
	 * 
	 * @param bool
	 * @return
	 */
	public static JsonBoolean valueOf(boolean bool) {
		// Creates a new instance each time, not JsonBoolean.TRUE or FALSE.
		return new JsonBoolean(bool);
	}
	/**
	 * Construct JsonNumber.
	 * 
	 * @param b
	 * @return
	 */
	public static JsonNumber valueOf(byte b) {
		return new JsonNumber(b);
	}
	/**
	 * Construct JsonNumber.
	 * 
	 * @param s
	 * @return
	 */
	public static JsonNumber valueOf(short s) {
		return new JsonNumber(s);
	}
	/**
	 * Construct JsonString.
	 * 
	 * @param c
	 * @return
	 */
	public static JsonString valueOf(char c) {
		return new JsonString(c);
	}
	/**
	 * Construct JsonNumber.
	 * 
	 * @param i
	 * @return
	 */
	public static JsonNumber valueOf(int i) {
		return new JsonNumber(i);
	}
	/**
	 * Construct JsonNumber.
	 * 
	 * @param l
	 * @return
	 */
	public static JsonNumber valueOf(long l) {
		return new JsonNumber(l);
	}

	/**
	 * Construct JsonNumber.
	 * 
	 * @param f
	 * @return
	 */
	public static JsonNumber valueOf(float f) {
		// Boxed as Float, so valueOf(1.0f) is not equal to valueOf(1.0d).
		return new JsonNumber(f);
	}
	/**
	 * Construct JsonNumber.
	 * 
	 * @param d
	 * @return
	 */
	public static JsonNumber valueOf(double d) {
		return new JsonNumber(d);
	}
	/**
	 * Construct proper JsonType from the specified object using the registered converters.
	 * 
	 * @param obj
	 * @return
	 */
	public static JsonType valueOf(Object obj) {
		if(obj == null) {
			// Null is mapped to JsonNull.NULL and never reaches the converters.
			return JsonNull.NULL;
		}
		
		Class<?> moreAccurate = getMoreAccurate(obj.getClass());
		// Requires a registered supertype of obj's class. Without one, the lookup returns null and
		// this line throws NullPointerException.
		return CONVERTERS.get(moreAccurate).convert(obj);
	}
	
	/**
	 * Convert JsonType to POJO object.
	 * 
	 * @param clazz
	 * @return the Object.
	 */
	@SuppressWarnings("rawtypes")
	public <T> T toObject(Class<T> clazz) {
		// JsonNull converts to null whatever the target class.
		if(this instanceof JsonNull) {
			return null;
		}
		Class<?> moreAccurate = getMoreAccurate(clazz);
		
		if(moreAccurate == null) {
			// can not be represented in Fundus JSON system
			return null;
		}
		
		// The converter receives the requested clazz, not the matched registered type.
		return CONVERTERS.get(moreAccurate).revert(this, clazz);
	}
	/**
	 * Convert JsonType to <code>Collection</code> family object.
	 * 
	 * @param clazz
	 * @return the Collection object.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends Collection> T toCollection(Class<T> clazz, Class componentType) {
		Class<?> moreAccurate = getMoreAccurate(clazz);
		
		if(moreAccurate == null) {
			// can not be represented in Fundus JSON system
			return null;
		}
		
		// Assumes the matched converter is a CollectionConverter; any other converter causes a
		// ClassCastException.
		return ((CollectionConverter)CONVERTERS.get(moreAccurate)).revertCollection(this, clazz, componentType);
	}
	/**
	 * Convert JsonType to JSON string representation.
	 * 
	 * @return the JSON string.
	 */
	public abstract String toJsonString();
	/**
	 * Convert JsonType to string representation.
	 * 
	 */
	@Override
	public abstract String toString();
}
