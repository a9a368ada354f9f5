/*
 * Maps text-like values to JsonString and back. revert picks the result from the target class in a
 * fixed order: character, then enum, then CharSequence.
 */
package org.fentetec.fundus.json.convert;

import org.fentetec.fundus.json.JsonString;
import org.fentetec.fundus.json.JsonType;

/**
 * <code>char</code>, 和 {@link Enum}, {@link CharSequence} 的Json转换类
 * 
 * 支持的类型 <code>char</code>, {@link Enum}, {@link Character}, {@link CharSequence}
 * 
 */
public class CharSequenceConverter extends Converter<JsonString> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {char.class, Enum.class, Character.class,
      CharSequence.class};

  @Override
  public JsonString convert(Object object) {
    return new JsonString(object);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonString jsonString = (JsonString) json;
    if (char.class.isAssignableFrom(clazz) || Character.class.isAssignableFrom(clazz)) {
      // Only the first character is kept, so a JSON string "abc" reverts to 'a'.
      Character ch = jsonString.charAt(0);
      return (K) ch;
    }
    if (Enum.class.isAssignableFrom(clazz)) {
      // Enum.valueOf needs the exact constant name and throws IllegalArgumentException when no
      // constant matches.
      return (K) Enum.valueOf((Class) clazz, jsonString.toString());
    }
    if (CharSequence.class.isAssignableFrom(clazz)) {
      return (K) jsonString.toString();
    }
    return null;
  }

  @Override
  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
