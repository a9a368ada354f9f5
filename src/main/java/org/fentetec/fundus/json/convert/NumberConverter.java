/*
 * Maps Number values to JsonNumber and back. revert passes the support check, renders the JSON
 * number as text and lets NumberUtil parse it into the requested numeric class, primitive or
 * boxed.
 */
package org.fentetec.fundus.json.convert;

import java.text.Format;
import java.text.NumberFormat;

import org.fentetec.fundus.json.JsonNumber;
import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.util.lang.NumberUtil;

/**
 * {@link Number} 的Json转换类
 * 
 * 支持的类型 <code>byte</code>, <code>short</code>, <code>int</code>, <code>long</code>,
 * <code>float</code>, <code>double</code>, {@link Number}
 * 
 */
public class NumberConverter extends Converter<JsonNumber> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {byte.class, short.class, int.class,
      long.class, float.class, double.class, Number.class};
  private Format format;

  public NumberConverter() {}

  public NumberConverter(NumberFormat format) {
    this.format = format;
  }

  @Override
  public JsonNumber convert(Object object) {
    // The argument must be a Number; anything else fails the cast.
    return new JsonNumber((Number) object);
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonNumber jsonNumber = (JsonNumber) json;
    String number = jsonNumber.toString();
    // The unchecked cast assumes clazz is numeric, which expectSupported ensures through the
    // SUPPORT_TYPE list.
    return (K) NumberUtil.parseNumber(number, (Class<? extends Number>) clazz);
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
