/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableNativeArray();
  }
}
