/*
 * Maps iterables, enumerations and iterators to JsonArray, and rebuilds a Collection from a
 * JsonArray. Both revert and revertCollection check support and then let newCollection pick a
 * concrete class. revert adds the raw JsonType elements unchanged, while revertCollection converts
 * each element to the given component type first.
 */
package org.fentetec.fundus.json.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.fentetec.fundus.json.JsonArray;
import org.fentetec.fundus.json.JsonType;

/**
 * {@link Collection} 的Json转换类
 * 
 * 支持的类型 {@link Collection}
 * 
 */
public class CollectionConverter extends Converter<JsonArray> {

  private static Class<?>[] SUPPORT_TYPE = new Class<?>[] {Collection.class};

  @Override
  public JsonArray convert(Object object) {
    // Iterable is tested first, so any Collection lands here; other objects yield an empty
    // JsonArray.
    if (object instanceof Iterable) {
      return new JsonArray((Iterable) object);
    }
    if (object instanceof Enumeration) {
      return new JsonArray((Enumeration) object);
    }
    if (object instanceof Iterator) {
      return new JsonArray((Iterator) object);
    }
    return new JsonArray();
  }

  @Override
  public <K> K revert(JsonType json, Class<K> clazz) {
    super.expectSupported(json, clazz);
    JsonArray jsonArray = (JsonArray) json;
    Collection collection = newCollection(clazz);
    if (collection == null) {
      return null;
    }
    // Elements are added as JsonType objects, so a List target ends up holding JSON values, not
    // converted Java values.
    collection.addAll(jsonArray.elements());
    return (K) collection;
  }

  public Class<?>[] getSupportedTypes() {
    return SUPPORT_TYPE;
  }

  /**
   * Like revert, but each element goes through toObject(componentType) before it is added.
   */
  public <T> T revertCollection(JsonType json, Class<T> collectionType, Class componentType) {
    super.expectSupported(json, collectionType);
    JsonArray jsonArray = (JsonArray) json;
    Collection collection = newCollection(collectionType);
    if (collection == null) {
      return null;
    }
    for (JsonType element : jsonArray.elements()) {
      collection.add(element.toObject(componentType));
    }
    return (T) collection;
  }

  /**
   * Returns null when the type is not a Collection, or when its no-arg constructor fails and it is
   * none of Collection itself, List, Set or Queue.
   */
  private Collection newCollection(Class collectionType) {
    if (!Collection.class.isAssignableFrom(collectionType)) {
      return null;
    }
    Collection collection = null;
    try {
      collection = (Collection) collectionType.newInstance();
    } catch (Exception ex) {
      // Interfaces and classes without a usable no-arg constructor land here. The checks run in
      // order and a later match replaces an earlier one, so a type that is both a List and a Queue
      // gets a LinkedList; SortedSet gives TreeSet, other Sets HashSet.
      if (List.class.isAssignableFrom(collectionType) || collectionType == Collection.class) {
        collection = new ArrayList();
      }
      if (Set.class.isAssignableFrom(collectionType)) {
        collection = SortedSet.class.isAssignableFrom(collectionType) ? new TreeSet() : new HashSet();
      }
      if (Queue.class.isAssignableFrom(collectionType)) {
        collection = new LinkedList();
      }
    }
    return collection;
  }

}
