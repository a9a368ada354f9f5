/*
 * Maps Boolean values to JsonBoolean and back, accepting boolean and Boolean targets.
 */
package org.fentetec.fundus.json.convert;

import org.fentetec.fundus.json.JsonBoolean;
import org.fentetec.fundus.json.JsonType;

/**
 * <code>boolean</code> 的Json转换类
 * 
 * 支持的类型 <code>boolean</code>, {@link Boolean}
 * 
 */
public class BooleanConverter extends Converter<JsonBoolean> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {boolean.class, Boolean.class};

  public JsonBoolean convert(Object object) {
    if (object instanceof Boolean) {
      return new JsonBoolean((Boolean) object);
    }
    // Anything that is not a Boolean, null included, becomes false.
    return new JsonBoolean(false);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonBoolean jsonBoolean = (JsonBoolean) json;
    // A boxed Boolean is returned even for boolean.class, so unboxing to the primitive is left to
    // the caller.
    return (K) Boolean.valueOf(jsonBoolean.bool());
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
