/*
 * Maps arbitrary objects to JsonObject by reflection and back. convert reads every field ClassUtil
 * reports for the object's class into a name-to-value map. revert creates the target through its
 * no-arg constructor and, for each JSON property that names a field, converts the value to the
 * field's type and sets it, with collection fields converted per element.
 */
package org.fentetec.fundus.json.convert;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fentetec.fundus.json.JsonNull;
import org.fentetec.fundus.json.JsonObject;
import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.util.lang.ClassUtil;
import org.fentetec.fundus.util.lang.GenericsUtil;
import org.fentetec.fundus.util.lang.ReflectionUtil;

/**
 * Java原生对象的Json转换类
 * 
 * 支持的类型 {@link Object}
 * 
 */
public class ObjectConverter extends Converter<JsonObject> {

  private static Log log = LogFactory.getLog(ObjectConverter.class);

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {Object.class};

  public JsonObject convert(Object object) {
    Field[] fields = ClassUtil.getAllDeclaredFields(object.getClass());
    Map<CharSequence, Object> map = new HashMap<CharSequence, Object>();
    for (Field field : fields) {
      try {
        // Synthetic fields are left out, and a field whose read throws is silently dropped from
        // the result.
        if (!field.isSynthetic()) map.put(field.getName(), ReflectionUtil.getFieldValue(object,
            field));
      } catch (Exception e) {
        // Ignore to put field into Json
      }
    }
    return new JsonObject(map);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonObject jsonObject = (JsonObject) json;
    K obj = null;
    // Instantiate through the default constructor of the class
    try {
      obj = clazz.newInstance();
    } catch (InstantiationException e) {
      // Without an accessible no-arg constructor, or for an abstract class or interface, the
      // result is null rather than an exception.
      return null;
    } catch (IllegalAccessException e) {
      return null;
    }
    if (obj == null) return null;
    Iterator<CharSequence> iter = jsonObject.getPropertyNames();
    while (iter.hasNext()) {
      CharSequence propertyName = iter.next();
      JsonType value = jsonObject.get(propertyName);
      // Skip properties without a matching field
      Field field = ClassUtil.getDeclaredField(clazz, propertyName.toString());
      // JSON properties with no matching field are ignored.
      if (field == null) continue;
      // JsonNull values skip the collection path and go through toObject even for a collection
      // field.
      if (!(value instanceof JsonNull) && Collection.class.isAssignableFrom(field.getType())) {
        Class componentType = GenericsUtil.getCollectionFieldComponentType(field);
        if (componentType == Object.class) {
          // When the field's declared element type resolves to Object, the runtime class of the
          // JSON value is used instead.
          componentType = value.getClass();
        }
        // Logs, for example, "Person.tags(JsonArray => List<String>)" for a List<String> field
        // named tags.
        log.debug(MessageFormat.format("{0}.{1}({2} => {3}<{4}>)", clazz.getSimpleName(), field
            .getName(), value.getClass().getSimpleName(), field.getType().getSimpleName(),
            componentType.getSimpleName()));
        ReflectionUtil.setFieldValue(obj, field, value.toCollection((Class<Collection>) field.getType(), componentType));
      } else {
        log.debug(MessageFormat.format("{0}.{1}({2} => {3})", clazz.getSimpleName(), field
            .getName(), value.getClass().getSimpleName(), field.getType().getSimpleName()));
        ReflectionUtil.setFieldValue(obj, field, value.toObject(field.getType()));
      }
    }
    return obj;
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
