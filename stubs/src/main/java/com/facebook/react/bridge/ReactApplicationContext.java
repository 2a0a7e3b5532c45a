/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }
}
