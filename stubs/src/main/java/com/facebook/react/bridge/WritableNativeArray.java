/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** An array for the bridge, kept in a Java list; numbers are read back as doubles. */
public class WritableNativeArray implements WritableArray {
  private final List<Object> mValues = new ArrayList<>();

  @Override
  public int size() {
    return mValues.size();
  }

  @Override
  public ReadableType getType(int index) {
    return WritableNativeMap.typeOf(mValues.get(index));
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) mValues.get(index);
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mValues.get(index)).doubleValue();
  }

  @Override
  public String getString(int index) {
    return (String) mValues.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) mValues.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) mValues.get(index);
  }

  @Override
  public void pushNull() {
    mValues.add(null);
  }

  @Override
  public void pushBoolean(boolean value) {
    mValues.add(value);
  }

  @Override
  public void pushDouble(double value) {
    mValues.add(value);
  }

  @Override
  public void pushInt(int value) {
    mValues.add(value);
  }

  @Override
  public void pushString(String value) {
    mValues.add(value);
  }

  @Override
  public void pushArray(ReadableArray array) {
    mValues.add(array);
  }

  @Override
  public void pushMap(ReadableMap map) {
    mValues.add(map);
  }

  @Override
  public String toString() {
    return mValues.toString();
  }
}
