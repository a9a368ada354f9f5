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
   * Primitive array classes are listed one by one because Object[].class is not assignable from
   * them; Object[] covers every reference-typed array, including nested ones such as int[][].
   */
  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {byte[].class, char[].class,
      short[].class, int[].class, long[].class, float[].class, double[].class, boolean[].class,
      Object[].class};

  public JsonArray convert(Object object) {
    if (object instanceof byte[]) {
      byte[] b = (byte[]) object;
      return new JsonArray(b);
    }
    if (object instanceof char[]) {
      char[] c = (char[]) object;
      return new JsonArray(c);
    }
    if (object instanceof short[]) {
      short[] s = (short[]) object;
      return new JsonArray(s);
    }

    if (object instanceof int[]) {
      int[] i = (int[]) object;
      return new JsonArray(i);
    }
    if (object instanceof long[]) {
      long[] l = (long[]) object;
      return new JsonArray(l);
    }

    if (object instanceof float[]) {
      float[] f = (float[]) object;
      return new JsonArray(f);
    }
    if (object instanceof double[]) {
      double[] d = (double[]) object;
      return new JsonArray(d);
    }
    if (object instanceof boolean[]) {
      boolean[] b = (boolean[]) object;
      return new JsonArray(b);
    }

    // Every primitive array type is handled above, so an array reaching here has reference-typed
    // elements and the Object[] cast holds.
    if (object.getClass().isArray()) {
      return new JsonArray((Object[]) object);
    }
    // Input that is not an array yields an empty JSON array.
    return new JsonArray();
  }

  @Override
  public <T> T revert(JsonType json, Class<T> clazz) {
    super.expectSupported(json, clazz);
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
