/*
 * Round-trips plain values, arrays, collections, maps and objects through the JSON facade, through
 * a JsonReader tree and into typed collections. Object fields are read and written whatever their
 * access, inherited ones included, while the static serialVersionUID stays out of the output. Date
 * and Calendar values are written as yyyy-MM-dd strings and read back from them, and text that is
 * no such date yields null for a Calendar. A JSON type that does not fit the target class, such as
 * an array for String, raises UnsupportedConvertionExcetion.
 */
package org.fentetec.fundus.json.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.json.convert.UnsupportedConvertionExcetion;
import org.junit.Test;

public class JSONTest {

	public enum Color { RED, GREEN }

	public static class Address {
		String city;
	}

	/**
	 * Covers a String, an int, a generic List, a nested object and a Date, all private. The static
	 * serialVersionUID must not show up in the output.
	 */
	public static class Person implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private int age;
		private List<String> tags;
		private Address addr;
		private Date born;
	}

	public static class Base {
		protected long id;
	}

	/**
	 * Puts one field of each kind under test in a single class; id comes from Base, to check that
	 * superclass fields are filled too.
	 */
	public static class AllKinds extends Base {
		byte b; short s; float f; double d; Integer boxed; BigInteger big;
		char c; Color color; boolean ok; String none;
		Set<String> set; String[] names; Map<?, ?> map;
	}

	public static class Schedule {
		int[] slots;
		Calendar start;
	}

	/**
	 * Parses with the JVM default time zone and gives midnight of that day.
	 */
	private static Date day(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	private static Person ann() throws Exception {
		Person p = new Person();
		p.name = "Ann";
		p.age = 31;
		p.tags = Arrays.asList("a", "b");
		p.addr = new Address();
		p.addr.city = "Oslo";
		p.born = day("2001-02-03");
		return p;
	}

	@Test
	public void toJsonStringWritesPojoFields() throws Exception {
		String text = JSON.toJsonString(ann());
		assertTrue(text, text.contains("name: \"Ann\""));
		assertTrue(text, text.contains("age: 31"));
		assertTrue(text, text.contains("tags: [\"a\", \"b\"]"));
		assertTrue(text, text.contains("addr: {city: \"Oslo\"}"));
		// The Date field is written as a quoted yyyy-MM-dd string.
		assertTrue(text, text.contains("born: \"2001-02-03\""));
		assertFalse(text, text.contains("serialVersionUID"));
	}

	@Test
	public void toJsonStringWritesPlainValues() {
		// null becomes JSON null, and an enum value is written by its name as a string.
		assertEquals("null", JSON.toJsonString(null));
		assertEquals("\"x\"", JSON.toJsonString("x"));
		assertEquals("2.5", JSON.toJsonString(2.5));
		assertEquals("[1, 2]", JSON.toJsonString(new int[] {1, 2}));
		assertEquals("[\"a\", null]", JSON.toJsonString(new String[] {"a", null}));
		assertEquals("[true]", JSON.toJsonString(new ArrayList<Object>(Arrays.asList(true))));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("k", Color.RED);
		assertEquals("{k: \"RED\"}", JSON.toJsonString(map));
	}

	@Test
	public void toObjectReadsBackPojoWrittenByToJsonString() throws Exception {
		Person in = ann();
		// Quote, backslash and line feed in the name must survive escaping on write and unescaping
		// on read.
		in.name = "Ann \"A\\B\"\n";
		Person p = JSON.toObject(JSON.toJsonString(in), Person.class);
		assertEquals(in.name, p.name);
		assertEquals(31, p.age);
		assertEquals(Arrays.asList("a", "b"), p.tags);
		assertEquals("Oslo", p.addr.city);
		// The read-back date equals the midnight value that day gives for the same text.
		assertEquals(day("2001-02-03"), p.born);
	}

	@Test
	public void toObjectReadsEveryFieldKind() {
		// c: 'x' fills a char from a one-char string, big: 0x10 gives a BigInteger of 16, and the
		// repeated 'u' collapses to one element of the Set.
		AllKinds k = JSON.toObject("{id: 9, b: -3, s: 300, f: 1.5, d: 0.0, boxed: 7, big: 0x10,"
				+ " c: 'x', color: 'GREEN', ok: true, none: null, set: ['u', 'u'], names: ['p', 'q'],"
				+ " map: {k: 1}}", AllKinds.class);
		assertEquals(9L, k.id);
		assertEquals(-3, k.b);
		assertEquals(300, k.s);
		assertEquals(1.5f, k.f, 0f);
		assertEquals(0.0, k.d, 0.0);
		assertEquals(Integer.valueOf(7), k.boxed);
		assertEquals(BigInteger.valueOf(16), k.big);
		assertEquals('x', k.c);
		assertEquals(Color.GREEN, k.color);
		assertTrue(k.ok);
		assertEquals(null, k.none);
		assertEquals(new HashSet<String>(Arrays.asList("u")), k.set);
		assertArrayEquals(new String[] {"p", "q"}, k.names);
		// The Map<?, ?> field is filled with a map that JsonType.valueOf prints back as {k: 1}.
		assertEquals("{k: 1}", JsonType.valueOf(k.map).toJsonString());
	}

	@Test
	public void treeToObjectConvertsThroughTheTree() throws Exception {
		JsonType tree = new JsonReader("{city: 'Oslo'}").readJsonObject();
		assertEquals("Oslo", tree.toObject(Address.class).city);
	}

	@Test
	public void toObjectReadsPrimitiveArrays() {
		assertArrayEquals(new int[] {1, 2, 3}, JSON.toObject("[1, 2, 3]", int[].class));
		assertArrayEquals(new char[] {'a', 'b'}, JSON.toObject("['a', 'b']", char[].class));
	}

	@Test
	public void toObjectReadsCalendar() throws Exception {
		assertEquals(day("2020-03-04"), JSON.toObject("\"2020-03-04\"", Calendar.class).getTime());
		// Text that is no date gives null rather than an exception.
		assertNull(JSON.toObject("\"not a date\"", Calendar.class));
	}

	@Test
	public void toObjectReadsBareValue() {
		assertEquals(Integer.valueOf(5), JSON.toObject("5", Integer.class));
		assertEquals(Boolean.TRUE, JSON.toObject("true", Boolean.class));
		// A primitive class is accepted as the target, and the result unboxes as a double.
		assertEquals(2.5, JSON.toObject("2.5", double.class), 0);
	}

	@Test
	public void pojoWithIntArrayAndCalendarReadsBack() throws Exception {
		Schedule s = new Schedule();
		s.slots = new int[] {4, 5};
		s.start = Calendar.getInstance();
		s.start.setTime(day("2000-06-06"));
		// An int array and a Calendar field are written and then read into a new Schedule.
		Schedule back = JSON.toObject(JSON.toJsonString(s), Schedule.class);
		assertArrayEquals(new int[] {4, 5}, back.slots);
		assertEquals(day("2000-06-06"), back.start.getTime());
	}

	@Test(expected = UnsupportedConvertionExcetion.class)
	public void toObjectRefusesMismatchedJsonType() {
		// An array cannot become a String, so the conversion throws.
		JSON.toObject("[1]", String.class);
	}

	@Test
	public void toCollectionBuildsTypedCollection() throws Exception {
		// Each element is converted to the element class given, so the list holds Integers.
		ArrayList<?> list = JSON.toCollection("[1, 2, 3]", ArrayList.class, Integer.class);
		assertEquals(Arrays.asList(1, 2, 3), list);
		// Interfaces as targets still yield working collections: Set drops the repeated a,
		// SortedSet orders b, a as a, b, and Collection keeps the array order.
		Set<?> set = new JsonReader("['a', 'b', 'a']").readJsonObject().toCollection(Set.class, String.class);
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), set);
		SortedSet<?> sorted = JSON.toCollection("['b', 'a']", SortedSet.class, String.class);
		assertEquals(Arrays.asList("a", "b"), new ArrayList<Object>(sorted));
		assertEquals(Arrays.asList(1, 2), new ArrayList<Object>(JSON.toCollection("[1, 2]", Collection.class, Integer.class)));
	}
}
