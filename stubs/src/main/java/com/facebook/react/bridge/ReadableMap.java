/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

public interface ReadableMap {
  ReadableMapKeySetIterator keySetIterator();

  ReadableType getType(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  String getString(String name);

  ReadableMap getMap(String name);

  ReadableArray getArray(String name);
}
