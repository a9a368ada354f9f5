/*
 * Exercises the JSON value tree: building and printing it by hand, the ECMAScript-style checks on
 * values, and a converter that is registered through JsonType and then used by both valueOf and
 * toObject. The expectations show two printers. toJsonString quotes strings and leaves
 * identifier-like keys bare, while toString leaves strings unquoted. Numbers given as hex or octal
 * text print in decimal, and exponent forms print as, for example, 2.5E+3.
 */
package org.fentetec.fundus.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.fentetec.fundus.json.convert.Converter;
import org.junit.Test;

public class JsonTypeTest {

	public static class Point {
		int x, y;
	}

	/**
	 * Writes a Point as a single JSON string "x,y" and reads it back by splitting on the comma;
	 * Point is the one class it lists as supported.
	 */
	public static class PointConverter extends Converter<JsonString> {
		@Override
		public JsonString convert(Object object) {
			Point p = (Point) object;
			return new JsonString(p.x + "," + p.y);
		}

		@Override
		public <K> K revert(JsonType json, Class<K> clazz) {
			// expectSupported is given the value and the target class before any text is parsed.
			expectSupported(json, clazz);
			// For "3,4" the parts are "3" and "4", so x becomes 3 and y becomes 4; text without a
			// comma leaves a single part, and parts[1] then throws ArrayIndexOutOfBoundsException.
			String[] parts = json.toString().split(",");
			Point p = new Point();
			p.x = Integer.parseInt(parts[0]);
			p.y = Integer.parseInt(parts[1]);
			// clazz.cast returns the built Point under the caller's type K.
			return clazz.cast(p);
		}

		@Override
		public Class<?>[] getSupportedTypes() {
			return new Class<?>[] {Point.class};
		}
	}

	@Test
	public void buildsTreeByHand() {
		JsonObject o = new JsonObject();
		// The hex text 0x1F prints as decimal 31, and the key n prints unquoted.
		o.put("n", new JsonNumber("0x1F"));
		assertEquals("{n: 31}", o.toJsonString());
		// valueOf turns the char 'c' into a string value and 2L into a number, as the expected
		// text shows.
		JsonArray a = new JsonArray(JsonType.valueOf('c'), JsonType.valueOf(2L), new JsonBoolean(false));
		a.add(JsonNull.NULL);
		// A leading zero marks octal, so 017 prints as 15.
		a.add(new JsonNumber("017"));
		a.add(new JsonNumber("-2.5e3"));
		assertEquals("[\"c\", 2, false, null, 15, -2.5E+3]", a.toJsonString());
		// Here toString leaves the string c unquoted, where toJsonString wraps it in quotes.
		assertEquals("[c, 2, false, null, 15, -2.5E+3]", a.toString());
		// The map given to the constructor has its float array value converted to [1.5], and
		// toString joins the key and the value with =.
		assertEquals("{k=[1.5]}", new JsonObject(Collections.singletonMap("k", new float[] {1.5f})).toString());
		// assertSame proves that valueOf hands back a JsonType argument as the same instance.
		assertSame(o, JsonType.valueOf(o));
		assertEquals("\"s\"", new JsonString("s").toJsonString());
		// NaN and positive infinity go into one HashSet, and contains still finds the infinity
		// constant.
		assertTrue(new HashSet<JsonType>(Arrays.asList(JsonNumber.NAN, JsonNumber.POSITIVE_INFINITY)).contains(JsonNumber.POSITIVE_INFINITY));
	}

	@Test
	public void followsEcmaScriptChecks() {
		// The expectations for isNaN: numeric text such as -1.5e+3 and booleans are not NaN, while
		// text like abc is. An array is NaN with 1 and "x" but not with 1 and "2". An empty object
		// is NaN.
		assertTrue(JsonType.isNaN(JsonNumber.NAN));
		assertTrue(JsonType.isNaN(new JsonString("abc")));
		assertFalse(JsonType.isNaN(new JsonString("-1.5e+3")));
		assertFalse(JsonType.isNaN(JsonBoolean.TRUE));
		assertTrue(JsonType.isNaN(new JsonArray(1, "x")));
		assertFalse(JsonType.isNaN(new JsonArray(1, "2")));
		assertTrue(JsonType.isNaN(new JsonObject()));
		assertFalse(JsonType.isFinite(JsonNumber.POSITIVE_INFINITY));
		assertFalse(JsonType.isFinite(JsonNumber.NAN));
		assertTrue(JsonType.isFinite(JsonType.valueOf(3)));
		// isIdentifier accepts $, _ and digits after the first char, and it refuses a leading
		// digit and the word var.
		assertTrue(JsonType.isIdentifier("$a_1"));
		assertFalse(JsonType.isIdentifier("1a"));
		assertFalse(JsonType.isIdentifier("var"));
		assertTrue(JsonType.isArray(new JsonArray()));
		assertFalse(JsonType.isArray(new JsonObject()));
	}

	@Test
	public void registeredConverterServesValueOfAndToObject() {
		JsonType.registerConverter(new PointConverter());
		Point p = new Point();
		p.x = 3;
		p.y = 4;
		assertEquals("[\"3,4\"]", JsonType.valueOf(Arrays.asList(p)).toJsonString());
		JsonType json = JsonType.valueOf(p);
		assertEquals(4, json.toObject(Point.class).y);
	}
}
