/*
 * Checks the three ways to set up JsonWriter. On a Writer the output is indented by four spaces,
 * with CRLF line ends and spaces around the colon. On an OutputStream with a charset it is compact
 * and matches toJsonString form. With a caller's OutputFormat, the lone number comes out exactly
 * as format returns it.
 */
package org.fentetec.fundus.json.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import org.fentetec.fundus.json.JsonType;
import org.junit.Test;

public class JsonWriterTest {

	private static JsonType tree() throws Exception {
		return new JsonReader("{'my key': [1, {}], b: 'x'}").readJsonObject();
	}

	@Test
	public void writesIndentedOnWriter() throws Exception {
		StringWriter out = new StringWriter();
		new JsonWriter(out).write(tree());
		// An empty object spans two lines with an empty line between its braces, and the key
		// holding a space is quoted while b is not.
		assertEquals("{\r\n    \"my key\" : [\r\n        1,\r\n        {\r\n\r\n        }\r\n    ],\r\n"
				+ "    b : \"x\"\r\n}", out.toString());
		out = new StringWriter();
		// A quote and backslashes in a key are escaped when written.
		new JsonWriter(out).write(new JsonReader("{'a\"b\\\\': 1}").readJsonObject());
		assertEquals("{\r\n    \"a\\\"b\\\\\" : 1\r\n}", out.toString());
	}

	@Test
	public void writesCompactOnOutputStream() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JsonWriter(out, "UTF-8").write(tree());
		assertEquals("{\"my key\": [1, {}], b: \"x\"}", out.toString("UTF-8"));
	}

	@Test
	public void writesThroughCallersOutputFormat() throws Exception {
		StringWriter out = new StringWriter();
		new JsonWriter(out, new JsonWriter.OutputFormat() {
			// Only the result of format appears, with no line feed or indent around the single
			// number.
			public CharSequence format(JsonType json) {
				return "<" + json.toJsonString() + ">";
			}
			public CharSequence getLineFeed() {
				return "\n";
			}
			public char getIndentChar() {
				return '\t';
			}
			public int getIndentSize() {
				return 1;
			}
		}).write(JsonType.valueOf(1));
		assertEquals("<1>", out.toString());
	}
}
