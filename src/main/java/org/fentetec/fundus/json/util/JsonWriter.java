/*
 * Writes JsonType trees to a wrapped character stream, either as compact text from toJsonString or
 * as text laid out by an OutputFormat. Every JsonWriter method takes the Writer lock and does
 * nothing when the wrapped stream is null. The Writer-only constructor installs
 * DefaultJsonOutputFormat, while the OutputStream constructors without a format pass null and so
 * produce compact output. DefaultJsonOutputFormat builds the text recursively, carrying a nesting
 * level that sets the indent of each line.
 */
package org.fentetec.fundus.json.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.fentetec.fundus.json.JsonArray;
import org.fentetec.fundus.json.JsonObject;
import org.fentetec.fundus.json.JsonString;
import org.fentetec.fundus.json.JsonType;

/**
 * JSON打印输出字符流.支持自定义输出的方式
 *
 */
public class JsonWriter extends Writer{
	
	/**输出字符流对象*/
	private Writer out;
	/**文档样式*/
	private OutputFormat format;
	/**
	 * 构造器，构造默认的JSON输出字符流, 输出位置是系统配置的标准输出
	 */
	public JsonWriter() {
		this(new PrintWriter(System.out));
	}
	/**
	 * 构造器，利用给定的字符流创建
	 * @param writer 字符流
	 */
	public JsonWriter(Writer writer) {
		this(writer, new DefaultJsonOutputFormat());
	}
	/**
	 * 构造器，利用给定的字符流创建，同时自定义文档输出样式
	 * @param writer 字符流
	 * @param format 输出样式对象
	 */
	public JsonWriter(Writer writer, OutputFormat format) {
		this.out = writer;
		this.format = format;
	}
	/**
	 * 构造器，利用给定的字节流创建输出字符流
	 * @param out 字节流
	 */
	public JsonWriter(OutputStream out) {
		// The format is null here, so write(JsonType) uses compact toJsonString output rather than
		// the default layout.
		this(new OutputStreamWriter(out), null);
	}
	/**
	 * 构造器，利用给定的字节流创建输出字符流, 同时指定编码
	 * @param out 字节流
	 * @throws UnsupportedEncodingException 使用编码错误
	 */
	public JsonWriter(OutputStream out, String charsetName) throws UnsupportedEncodingException {
		this(new OutputStreamWriter(out, charsetName), null);
	}
	/**
	 * 构造器，利用给定的字节流创建输出字符流, 同时指定编码
	 * @param out 字节流
	 */
	public JsonWriter(OutputStream out, Charset charset) {
		this(new OutputStreamWriter(out, charset), null);
	}
	/**
	 * 构造器，利用给定的字节流创建输出字符流，同时指定编码以及文档输出样式
	 * @param out 字节流
	 * @param charsetName 编码
	 * @throws UnsupportedEncodingException 编码错误
	 */
	public JsonWriter(OutputStream out, String charsetName, OutputFormat format) throws UnsupportedEncodingException {
		this(new OutputStreamWriter(out, charsetName), format);
	}
	/**
	 * 构造器，利用给定的字节流创建输出字符流，同时指定编码以及文档输出样式
	 * @param out 字节流
	 * @param charset 编码
	 * @param format 文档输出样式对象
	 */
	public JsonWriter(OutputStream out, Charset charset, OutputFormat format) {
		this(new OutputStreamWriter(out, charset), format);
	}
	/**
	 * 输出JSON文档结构
	 * @param json JSON对象
	 * @throws IOException 输出错误，IO错误
	 */
	public void write(JsonType json) throws IOException{
		synchronized (lock) {
			if(out != null){
				if(format == null){
					out.write(json.toJsonString());
				} else {
					out.write(format.format(json).toString());
				}
				// Flushing after each document means a JsonWriter over System.out shows the text
				// at once without an explicit flush.
				out.flush();
			}
		}
	}
	/**
	 * @see java.io.Writer#write(char[],int,int)
	 */
	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		synchronized (lock) {
			if(out != null){
				out.write(cbuf, off, len);
			}
			
		}
	}
	/**
	 * @see java.io.Writer#flush()
	 */
	@Override
	public void flush() throws IOException {
		synchronized (lock) {
			if(out != null){
				out.flush();
			}
		}
	}
	/**
	 * @see java.io.Writer#close()
	 */
	@Override
	public void close() throws IOException {
		synchronized (lock) {
			if(out != null){
				out.close();
			}
		}
	}
	
	/**
	 * JSON输出样式. 定义了格式化输出样式,如制表符的大小,使用何种字符进行制表
	 */
	public static interface OutputFormat{
		/**
		 * 返回对于当前JSON对象的输出格式
		 * @param json JSON对象
		 * @return 返回字符序列, 可以通过toString()方法得到字符串
		 */
		CharSequence format(JsonType json);
		/**
		 * 返回行结束标志
		 */
		CharSequence getLineFeed();
		/**
		 * 返回缩进字符
		 */
		char getIndentChar();
		/**
		 * 返回每行缩进的大小
		 */
		int getIndentSize();
	}
	/**
	 * 默认的输出格式
	 *
	 */
	public static final class DefaultJsonOutputFormat implements OutputFormat{
		
		/**
		 * Starts the walk at level 0 and returns the StringBuffer itself as the CharSequence.
		 */
		public CharSequence format(JsonType json) {
			StringBuffer buff = new StringBuffer();
			format(buff, json, 0);
			return buff;
		}
		private void format(StringBuffer buff, JsonType json, int level) {
			// Matches the exact class, so a subclass of JsonArray or JsonObject is written
			// compactly through toJsonString.
			if(json.getClass().equals(JsonArray.class)){
				formatJsonArray(buff, (JsonArray)json, level);
			} else if(json.getClass().equals(JsonObject.class)){
				formatJsonObject(buff, (JsonObject)json, level);
			} else {
				buff.append(json.toJsonString());
			}
		}
		
		private void formatJsonObject(StringBuffer buff, JsonObject jsonObject, int level){
			// Each member line is indented one level deeper than the brace. For a one-member
			// object at level 0 the result is "{", CRLF, four spaces, "a : 1", CRLF, "}".
			buff.append("{").append(getLineFeed());
			Iterator<CharSequence> iterator = jsonObject.getPropertyNames();
			while(iterator.hasNext()){
				CharSequence property = iterator.next();
				JsonType json = jsonObject.get(property);
				indent(buff, level + 1);
				// Names that JsonType.isIdentifier accepts are written bare, and all others are
				// quoted and escaped through JsonString.
				if(!JsonType.isIdentifier(property)){
					buff.append(new JsonString(property).toJsonString());
				} else {
					buff.append(property);
				}
				buff.append(" : ");
				// The value starts on the same line as its name, so a nested object's opening
				// brace follows " : ", and its closing brace is indented to level + 1.
				format(buff, json, level + 1);
				// A comma goes only between entries, so the last entry ends with the line feed
				// appended after the loop.
				if(iterator.hasNext()){
					buff.append(",").append(getLineFeed());
				}
			}
			// This line feed is written even with no entries, so an empty object becomes "{",
			// CRLF, CRLF, "}" with a blank line inside.
			buff.append(getLineFeed());
			indent(buff, level);
			buff.append("}");
		}
		
		private void formatJsonArray(StringBuffer buff, JsonArray json, int level) {
			buff.append("[").append(getLineFeed());
			Iterator<JsonType> iterator = json.elements().iterator();
			while(iterator.hasNext()){
				JsonType element = iterator.next();
				// Each element gets its own indent here, because format never indents the value it
				// writes.
				indent(buff, level + 1);
				format(buff, element, level + 1);
				if(iterator.hasNext()){
					buff.append(",").append(getLineFeed());
				}
			}
			buff.append(getLineFeed());
			indent(buff, level);
			buff.append("]");
		}
		
		private void indent(StringBuffer buff, int level) {
			// The indent width is level times the indent size. With the defaults, level 2 gives
			// eight spaces.
			for(int i=0;i<(level*getIndentSize());++i){
				buff.append(getIndentChar());
			}
		}
		public CharSequence getLineFeed() {
			return "\r\n";
		}
		public char getIndentChar() {
			return ' ';
		}
		public int getIndentSize() {
			return 4;
		}
	}
	
}
