/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

public class NativeViewHierarchyManager {
  private final ReactContext mReactContext;

  NativeViewHierarchyManager(ReactContext reactContext) {
    mReactContext = reactContext;
  }

  /** The view with this tag in the current activity; null when there is none. */
  public View resolveView(int tag) {
    return mReactContext.getCurrentActivity().findViewById(tag);
  }
}
