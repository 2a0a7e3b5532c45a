/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
