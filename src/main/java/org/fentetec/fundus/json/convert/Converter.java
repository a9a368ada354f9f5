/*
 * Defines the two-way contract between Java objects and JsonType values. Each subclass lists its
 * Java types in getSupportedTypes and isSupported matches against that list; the revert
 * implementations call expectSupported before casting the JSON value.
 */
package org.fentetec.fundus.json.convert;

import org.fentetec.fundus.json.JsonType;
import org.fentetec.fundus.util.lang.GenericsUtil;

/**
 * 原生Java对象与{@link JsonType}的转换
 * 
 * 主要用于把原生Java对象转换为Json对象或者把Json对象转换为原生Java对象
 * 
 */
public abstract class Converter<T extends JsonType> {

  /**
   * 将一个Java对象转换为一个Json对象
   * 
   * @param object
   * @return {@link JsonType}
   */
  public abstract T convert(Object object);

  /**
   * 将一个Json对象转换为一个原生Java对象
   * 
   * @param <K>
   * @param json
   * @param clazz
   * 
   * @return object
   */
  public abstract <K> K revert(JsonType json, Class<K> clazz);

  public abstract Class<?>[] getSupportedTypes();

  /**
   * True when some listed type is clazz or a supertype of it, so Number.class admits Integer and
   * Object.class admits every class.
   */
  public boolean isSupported(Class<?> clazz) {
    for (Class<?> cl : getSupportedTypes()) {
      if (cl.isAssignableFrom(clazz)) return true;
    }
    return false;
  }

  protected void expectSupported(JsonType json, Class<?> clazz) {
    Class cl = GenericsUtil.getSuperClassGenericTypeArgumentClass(this.getClass());
    // The JSON value must be an instance of the class GenericsUtil derives from this converter's
    // class, and clazz must pass isSupported; otherwise the exception names both classes.
    if (cl.isAssignableFrom(json.getClass()) && isSupported(clazz)) return;
    throw new UnsupportedConvertionExcetion("Convertion between {0} and {1} is unsupported",
        json.getClass(), clazz);
  }

  public static interface ObjectFactory<T> {
    T newInstance();

    boolean isCollection();

    void add(T t, Object obj);

    Class<?> getComponentType();
  }

}
