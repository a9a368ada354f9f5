package org.fentetec.fundus.json.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.json.lex.JsonParser;

/**
 * 以字符流的方式处理JSON文档结构.
 *
 */
public class JsonReader extends Reader{
	
	/**内部语法分析对象*/
	private JsonParser parser;
	/**Reader*/
	private Reader reader;
	
	/**
	 * 利用给定的Reader对象创建对应的JsonReader
	 * @param reader 输入Reader
	 */
	public JsonReader(Reader reader) {
		// Passing the wrapped reader to super makes it the lock, so read and close synchronize on
		// the same object as the underlying reader.
		super(reader);
		this.reader = reader;
		// The parser and read() share one underlying reader.
		parser = new JsonParser(reader);
	}
	/**
	 * 根据JSON字符串创建JsonReader对象
	 * @param jsonString JSON字符串
	 */
	public JsonReader(String jsonString) {
		this(new StringReader(jsonString));
	}
	/**
	 * 根据给定的输入流创建对应的JsonReader对象
	 * @param in 输入流
	 */
	public JsonReader(InputStream in) {
		// No charset is given, so the platform default charset is used.
		this(new InputStreamReader(in));
	}
	/**
	 * 根据给定的输入流和编码创建JsonReader对象
	 * @param in 输入流
	 * @param charsetName 编码字符串
	 * @throws UnsupportedEncodingException 编码错误
	 */
	public JsonReader(InputStream in, String charsetName) throws UnsupportedEncodingException {
		this(new InputStreamReader(in, charsetName));
	}
	/**
	 * 根据给定的输入流和编码创建JsonReader对象
	 * @param in 输入流
	 * @param charset 编码Charset
	 */
	public JsonReader(InputStream in, Charset charset) {
		this(new InputStreamReader(in, charset));
	}
	
	/**
	 * 读取文档结构并返回对应的JSON对象，该对象可能是
	 * <ul>
	 * <li> {@link org.fentetec.fundus.json.JsonObject} 代表文档结构中使用 花括号{ } 的格式</li> 
	 * <li> {@link org.fentetec.fundus.json.JsonArray} 代表文档结构中使用 方括号[ ] 的格式</li> 
	 * </ul>
	 * @return JSON对象
	 * @throws IOException 语法错误，IO错误
	 */
	public final JsonType readJsonObject() throws IOException{
		return parser.parse();
	}
	/**
	 * @see java.io.Reader#close()
	 */
	@Override
	public void close() throws IOException {
		synchronized (lock) {
			// Closing also closes the wrapped reader and any stream beneath it.
			reader.close();
		}
	}
	/**
	 * @see java.io.Reader#read(char[], int, int)
	 */
	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		synchronized (lock) {
			return reader.read(cbuf, off, len);
		}
	}
}
