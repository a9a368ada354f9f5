/*
 * Drives JsonReader and JsonParser over plain text, over readers and over byte streams whose
 * charset is given by name, by Charset or not at all. Each result is compared through toJsonString
 * or toString. The cases show a lenient grammar: comments, single quotes, hex and octal numbers,
 * NaN, Infinity, undefined read as null, and empty array slots. Errors arrive as SyntaxError,
 * whose message names the expected or offending token, a line and column, and the token image.
 */
package org.fentetec.fundus.json.lex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.fentetec.fundus.json.JsonNull;
import org.fentetec.fundus.json.JsonObject;
import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.json.util.JsonReader;
import org.junit.Test;

public class JsonParserTest {

	private static JsonType read(String text) throws Exception {
		return new JsonReader(text).readJsonObject();
	}

	/**
	 * Passes only when read throws SyntaxError with exactly this message. The AssertionError from
	 * fail is no SyntaxError, so the catch does not swallow it.
	 */
	private static void assertSyntaxError(String text, String message) throws Exception {
		try {
			read(text);
			fail("no SyntaxError for " + text);
		} catch (SyntaxError e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void readsDocumentFromEverySource() throws Exception {
		// An empty slot before a comma reads as null, so [,1] becomes [null, 1].
		assertEquals("{a: 31, b: [null, 1]}", read("{a: 0x1F, b: [,1]}").toJsonString());
		byte[] bytes = "[\"\u00e9\"]".getBytes(StandardCharsets.UTF_8);
		// The é is encoded as two UTF-8 bytes, and naming the charset lets the reader decode them
		// back into one char.
		assertEquals("[\"\u00e9\"]", new JsonReader(new ByteArrayInputStream(bytes), "UTF-8").readJsonObject().toJsonString());
		assertEquals("[\"\u00e9\"]", new JsonReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8).readJsonObject().toJsonString());
		assertEquals("[1]", new JsonReader(new ByteArrayInputStream("[1]".getBytes())).readJsonObject().toJsonString());
		assertEquals("[true]", new JsonReader(new StringReader("[true]")).readJsonObject().toJsonString());
		assertEquals("{x: false}", new JsonParser(new StringReader("{\"x\": false}")).parse().toJsonString());
	}

	@Test
	public void acceptsJavaScriptExtras() throws Exception {
		JsonObject o = (JsonObject) read("// line comment\n{'q': 'single', /* block */ oct: 017,"
				+ " hex: -0x1F, n: NaN, m: -Infinity, e: -2.5e3, nested: {arr: [[], {}, 'x',,]}}");
		assertEquals("\"single\"", o.get("q").toJsonString());
		assertEquals("15", o.get("oct").toJsonString());
		assertEquals("-31", o.get("hex").toJsonString());
		assertEquals("NaN", o.get("n").toJsonString());
		assertEquals("-Infinity", o.get("m").toJsonString());
		assertEquals("-2.5E+3", o.get("e").toJsonString());
		// The two commas after 'x' give a single null entry, not two.
		assertEquals("{arr: [[], {}, \"x\", null]}", o.get("nested").toJsonString());
		// A minus separated from its number by a space still negates it.
		assertEquals("{s: -5}", read("{s: - 5}").toJsonString());
		// Input that holds only whitespace reads as the shared JsonNull instance.
		assertSame(JsonNull.NULL, read("  "));
	}

	@Test
	public void readsValueThatEndsTheInput() throws Exception {
		// Each document is a bare value that runs to the end of input, with no closing bracket
		// after the last token.
		String[] docs = {"12", "true", "null", "-3", "0x1F", "0", "NaN", "Infinity", "-Infinity", "'s'"};
		String[] values = {"12", "true", "null", "-3", "31", "0", "NaN", "Infinity", "-Infinity", "\"s\""};
		for (int i = 0; i < docs.length; i++) {
			assertEquals(values[i], read(docs[i]).toJsonString());
		}
	}

	@Test
	public void readsInfinityAndUndefined() throws Exception {
		assertEquals("{j: Infinity}", read("{j: Infinity}").toJsonString());
		// undefined reads as null both as an object value and as an array element.
		assertEquals("{k: null}", read("{k: undefined}").toJsonString());
		assertEquals("[null, 1]", read("[undefined, 1]").toJsonString());
		assertEquals("{a=NaN, b=Infinity, c=-Infinity, d=[1.5, 2]}", read("{a: NaN, b: Infinity, c: -Infinity, d: [1.5, 2]}").toString());
	}

	@Test
	public void reportsFaultAfterLineBreaks() throws Exception {
		assertSyntaxError("{\n  \"a\": 1\n  \"b\": 2\n}", "invalid token \"b\" at line 3, column 3: \"b\"");
	}

	@Test
	public void reportsWhereTheFaultStands() throws Exception {
		// Messages starting with invalid token give the start column of the token shown. Messages
		// starting with expect can give a column beyond it: in {a 1} the 1 starts at column 4, but
		// column 6 is reported.
		assertSyntaxError("[1, }", "invalid token } at line 1, column 5: }");
		assertSyntaxError("{a 1}", "expect : at line 1, column 6: 1");
		assertSyntaxError("{a: 1,}", "expect identifier at line 1, column 9: }");
		assertSyntaxError("{a: 'x'", "expect } at line 1, column 9: 'x'");
		assertSyntaxError("{a: - b}", "invalid token b at line 1, column 7: b");
		assertSyntaxError("{a: 1", "expect } at line 1, column 7: 1");
		// An unclosed quote is reported as expecting the same quote char that opened it.
		assertSyntaxError("{a: 'x", "expect ' at line 1, column 8: 'x");
		assertSyntaxError("\"abc", "expect \" at line 1, column 6: \"abc");
		assertSyntaxError("{a: tru", "invalid token tru at line 1, column 5: tru");
		// A lone minus with nothing after it is an invalid token, unlike "- 5" inside an object.
		assertSyntaxError("-", "invalid token - at line 1, column 1: -");
		assertSyntaxError("{a: >", "invalid token > at line 1, column 5: >");
		assertSyntaxError("[1, .", "invalid token . at line 1, column 5: .");
		assertSyntaxError("'", "expect ' at line 1, column 3: '");
	}
}
