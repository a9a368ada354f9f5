package org.fentetec.fundus.json.util;

import java.io.IOException;
import java.util.Collection;

import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.json.convert.ConvertionException;

/**
 * 用于处理JSON对象.
 * <p>JSON可以实现由对象生成对应的JSON字符串，也可以使用JSON字符串生成对应的对象</p>
 *
 */
public final class JSON {
	
	/**无权限访问操作*/
	private JSON(){}
	
	/**
	 * 由JSON字符串对象构造对应的Java对象
	 * @param <T> 所要构造的对象类型
	 * @param jsonString JSON字符串
	 * @param clazz JSON对象对应的类型
	 * @return 对应的Java对象
	 */
	public static <T> T toObject(String jsonString, Class<T> clazz){
		JsonReader reader = new JsonReader(jsonString);
		JsonType json = null;
		try {
			json = reader.readJsonObject();
		} catch (IOException e) {
			// Parse failures are rethrown as the unchecked ConvertionException, so callers need no
			// throws clause.
			throw new ConvertionException(e, "Error occured when convertion");
		}
		return json.toObject(clazz);
	}
	/**
	 * JSON字符转对应的集合对象
	 * @param <T> 集合类型
	 * @param jsonString JSON字符
	 * @param clazz 集合类型
	 * @param componentType item类型
	 * @return 集合对象
	 */
	public static <T extends Collection> T toCollection(String jsonString, Class<T> clazz, Class<?> componentType){
		JsonReader reader = new JsonReader(jsonString);
		JsonType json = null;
		try {
			json = reader.readJsonObject();
		} catch (IOException e) {
			throw new ConvertionException(e, "Error occured when convertion");
		}
		return json.toCollection(clazz, componentType);
	}
	/**
	 * 由Java对象构造相应的JSON字符串
	 * @param obj 相应的Java对象
	 * @return 相应的JSON字符串
	 */
	public static String toJsonString(Object obj){
		JsonType json = JsonType.valueOf(obj);
		if(json == null){
			// Returns null instead of a string when JsonType.valueOf gives no JSON form for obj.
			return null;
		}
		return json.toJsonString();
	}
}
