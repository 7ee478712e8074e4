package com.torrolix.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is a data structure to hold multiple key -> value and
 * value -> keys lookups.  Key objects map to only one value, but more
 * than one key can map to a given value.
 */
public class TwoWayMap {

  public static final boolean HIGHEST = true;
  public static final boolean LOWEST = false;

  /** Put the key - value pair into the map. */
  public void put(Object key, Object val) {
    // A key that is put again drops out of its old value's key list. A list that becomes empty is
    // removed, so that value no longer has any keys.
    Object oldVal = keyToValueMap.put(key, val);

    //remove the reference in the old values
    if (oldVal != null) {
      Object mappedKeys = valueToKeysMap.get(oldVal);
      ArrayList mappedKeysList = (ArrayList)mappedKeys;
      mappedKeysList.remove(key);
      if (mappedKeysList.size() == 0) {
        valueToKeysMap.remove(oldVal);
      }
    }

    //set up reverse lookup
    Object mappedKeys = valueToKeysMap.get(val);
    ArrayList mappedKeysList;
    if (mappedKeys == null) {
      mappedKeysList = new ArrayList();
    } else {
      mappedKeysList = (ArrayList)mappedKeys;
    }
    // Putting the same key and value twice first removes the key and then adds it back, so the
    // list never holds duplicates.
    mappedKeysList.add(key);
    // Storing the list again only matters when it was just created, since an existing list is
    // changed in place.
    valueToKeysMap.put(val, mappedKeysList);
  }

  /** Remove the key and its associated value. */
  public void remove(Object key) {
    Object oldVal = keyToValueMap.remove(key);

    if (oldVal != null) {
      ArrayList mappedKeysList = (ArrayList)valueToKeysMap.get(oldVal);

      // This removes only this key. Other keys mapped to the same value stay.
      mappedKeysList.remove(key);

      if (mappedKeysList.isEmpty()) {
        valueToKeysMap.remove(oldVal);
      }
    }
  }

  /** Get the value associated with the key. */
  public Object getValue(Object key) {
    return keyToValueMap.get(key);
  }

  /** Get all keys associated with the value. */
  public Iterator getKeys(Object val) {
    // For a value with no keys, getKeysList returns null and this throws NullPointerException.
    return getKeysList(val).iterator();
  }

  public Object getFirstKey(Object val) {
    // This returns the earliest key that was put and is still mapped to the value. For a value
    // with no keys it throws NullPointerException.
    return getKeysList(val).get(0);
  }

  private ArrayList getKeysList(Object val) {
    return (ArrayList)valueToKeysMap.get(val);
  }

  public String toString() {
    return new StringBuffer(keyToValueMap.toString()).append("\n")
      .append(valueToKeysMap.toString()).toString();
  }

  public String toString(boolean keyToValue) {
    if (keyToValue) {
      return keyToValueMap.toString();
    } else {
      return valueToKeysMap.toString();
    }
  }

  private HashMap keyToValueMap = new HashMap();
  private HashMap valueToKeysMap = new HashMap();

}
