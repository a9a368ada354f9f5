/*
 * Checks the tokens that JsonLexer yields, each shown as type, image and the 1-based line and
 * column of its first char. The helper pulls tokens until next returns null, so the lists also
 * show that the end of input closes an unfinished token rather than dropping it.
 */
package org.fentetec.fundus.json.lex;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JsonLexerTest {

	private static List<String> tokens(String text) throws Exception {
		JsonLexer lexer = new JsonLexer(new StringReader(text));
		List<String> out = new ArrayList<String>();
		for (Token t = lexer.next(); t != null; t = lexer.next()) {
			out.add(t.type + " " + t.image + " " + t.line + "," + t.column);
		}
		return out;
	}

	@Test
	public void nextGivesTokensUntilNull() throws Exception {
		assertEquals("[LBRACE { 1,1, ID key 1,2, COLON : 1,5, STRING 'v' 1,7, COMMA , 1,10,"
				+ " KEYWORD true 1,12, RBRACE } 1,16]", tokens("{key: 'v', true}").toString());
	}

	@Test
	public void lineBreakEndingTokenKeepsPositions() throws Exception {
		// After a line break the column restarts at 1, so the 12 on line two sits at 2,2. The
		// second case shows that a CRLF pair counts as one line break.
		assertEquals("[LBRACKET [ 1,1, NUMBER 12 2,2, COMMA , 2,4, KEYWORD true 3,2, RBRACKET ] 4,1]",
				tokens("[\n 12,\n true\n]").toString());
		assertEquals("[ID a 1,1, ID b 2,1]", tokens("a\r\nb\r\n").toString());
	}

	@Test
	public void readsEveryNumberForm() throws Exception {
		// -5 is one NUMBER, but a minus followed by a space becomes a MINUS token of its own.
		assertEquals("[NUMBER 0 1,1, NUMBER 0.5 1,3, NUMBER -5 1,7, NUMBER 1.5e-3 1,10, NUMBER 0x1F 1,17,"
				+ " NUMBER 017 1,22, NUMBER .5 1,26, MINUS - 1,29, NUMBER 2 1,31, RBRACKET ] 1,32]",
				tokens("0 0.5 -5 1.5e-3 0x1F 017 .5 - 2]").toString());
		assertEquals("[NUMBER 0e-1 1,1]", tokens("0e-1").toString());
	}

	@Test
	public void readsStringsOperatorsAndSkipsComments() throws Exception {
		// Both comment kinds are skipped, quoted strings keep their escapes in the image, and an
		// unknown char such as # yields UNDEFINED.
		assertEquals("[STRING \"a\\\"b\" 1,1, STRING \"\\\\\" 1,8, GET >= 1,13, EQ == 1,16, ASSIGN = 1,19,"
				+ " DIVID / 1,21, UNDEFINED # 2,1]",
				tokens("\"a\\\"b\" \"\\\\\" >= == = / /* c */ // d\r\n#").toString());
		// Extra stars inside and at the end of a block comment still close it, so the 1 sits at
		// column 10.
		assertEquals("[NUMBER 1 1,10]", tokens("/** c **/1/***/").toString());
	}

	@Test
	public void endOfInputEndsToken() throws Exception {
		assertEquals("[ID a 1,1]", tokens("a").toString());
		assertEquals("[LBRACKET [ 1,1, NUMBER 1 1,2, COMMA , 1,3, NUMBER 12 1,5]", tokens("[1, 12").toString());
		// An unclosed string still comes out as a STRING holding the text read so far.
		assertEquals("[STRING 'x 1,1]", tokens("'x").toString());
	}
}
