/*
 * Maps Java arrays to JsonArray and back. convert tests the eight primitive array types in turn,
 * hands any other array to the Object[] constructor and gives an empty JsonArray for non-arrays.
 * revert first passes expectSupported, then allocates an array of the target's component type and
 * fills it by converting each JSON element with toObject.
 */
package org.fentetec.fundus.json.convert;

import java.lang.reflect.Array;
import java.util.Collection;

import org.fentetec.fundus.json.JsonArray;
import org.fentetec.fundus.json.JsonType;

/**
 * 数组的Json转换类
 * 
 * 支持的数组类型 <code>byte[]</code>, <code>char[]</code>, <code>short[]</code>, <code>int[]</code>
 * , <code>long[]</code>, <code>float[]</code>, <code>double[]</code>, <code>boolean[]</code> ,
 * <code>Object[]</code>
 */
public class ArrayConverter extends Converter<JsonArray> {

  /**
   * Object[].class also matches any array of reference type through isAssignableFrom, such as
   * String[] or int[][], so those targets pass isSupported too.
   */
  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {byte[].class, char[].class,
      short[].class, int[].class, long[].class, float[].class, double[].class, boolean[].class,
      Object[].class};

  public JsonArray convert(Object object) {
    if (object instanceof byte[]) {
      return new JsonArray((byte[]) object);
    }
    if (object instanceof char[]) {
      return new JsonArray((char[]) object);
    }
    if (object instanceof short[]) {
      return new JsonArray((short[]) object);
    }

    if (object instanceof int[]) {
      return new JsonArray((int[]) object);
    }
    if (object instanceof long[]) {
      return new JsonArray((long[]) object);
    }

    if (object instanceof float[]) {
      return new JsonArray((float[]) object);
    }
    if (object instanceof double[]) {
      return new JsonArray((double[]) object);
    }
    if (object instanceof boolean[]) {
      return new JsonArray((boolean[]) object);
    }

    // Every primitive array type was handled above, so an array reaching here has a reference
    // component type and the Object[] cast holds.
    if (object.getClass().isArray()) {
      return new JsonArray((Object[]) object);
    }
    return new JsonArray();
  }

  @Override
  public <T> T revert(JsonType json, Class<T> clazz) {
    super.expectSupported(json, clazz);
    // Non-null here because expectSupported only accepts array classes; for int[].class it is
    // int.class, so the new array is an int[].
    Class componentType = clazz.getComponentType();
    JsonArray jsonArray = (JsonArray) json;
    Collection<JsonType> elements = jsonArray.elements();
    // Sized to the element count; Array.set fills primitive and object arrays alike.
    T array = (T) Array.newInstance(componentType, elements.size());

    int i = 0;
    for (JsonType element : jsonArray.elements()) {
      Array.set(array, i++, element.toObject(componentType));
    }
    return array;
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

}
