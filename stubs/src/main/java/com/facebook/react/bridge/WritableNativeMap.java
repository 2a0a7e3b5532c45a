/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map for the bridge, kept in a Java map; numbers are read back as doubles, as JS has them. */
public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> mValues = new LinkedHashMap<>();

  static ReadableType typeOf(Object value) {
    if (value == null) {
      return ReadableType.Null;
    } else if (value instanceof Boolean) {
      return ReadableType.Boolean;
    } else if (value instanceof Number) {
      return ReadableType.Number;
    } else if (value instanceof String) {
      return ReadableType.String;
    } else if (value instanceof ReadableMap) {
      return ReadableType.Map;
    }
    return ReadableType.Array;
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = mValues.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public ReadableType getType(String name) {
    // A name that is not in the map gives Null in this stub, unlike React Native, which throws
    // NoSuchKeyException.
    return typeOf(mValues.get(name));
  }

  @Override
  public boolean getBoolean(String name) {
    // A missing name throws NullPointerException here on unboxing, while React Native throws
    // NoSuchKeyException; getDouble does the same.
    return (Boolean) mValues.get(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) mValues.get(name)).doubleValue();
  }

  @Override
  public String getString(String name) {
    return (String) mValues.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) mValues.get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) mValues.get(name);
  }

  @Override
  public void putNull(String key) {
    mValues.put(key, null);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    mValues.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    mValues.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    mValues.put(key, value);
  }

  @Override
  public void putString(String key, String value) {
    mValues.put(key, value);
  }

  @Override
  public void putArray(String key, ReadableArray value) {
    mValues.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    mValues.put(key, value);
  }

  @Override
  public String toString() {
    return mValues.toString();
  }
}
