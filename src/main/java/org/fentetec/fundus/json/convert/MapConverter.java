/*
 * Wraps a Map in a JsonObject and, on revert, hands back the JsonObject's members() after the
 * support check, without converting the member values.
 */
package org.fentetec.fundus.json.convert;

import java.util.Map;

import org.fentetec.fundus.json.JsonObject;
import org.fentetec.fundus.json.JsonType;

/**
 * {@link Map} 的Json转换类
 */
public class MapConverter extends Converter<JsonObject> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {Map.class};

  @Override
  public JsonObject convert(Object object) {
    // Any non-Map argument fails this cast with ClassCastException.
    return new JsonObject((Map<?, ?>) object);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonObject jsonObject = (JsonObject) json;
    return (K) jsonObject.members();
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
