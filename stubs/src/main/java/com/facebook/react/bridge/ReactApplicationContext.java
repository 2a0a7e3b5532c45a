/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.uimanager.UIManagerModule;

/** The application's context; it holds the UI manager, the one native module the library asks for. */
public class ReactApplicationContext extends ReactContext {
  private final UIManagerModule mUIManager = new UIManagerModule(this);

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    return moduleInterface.isInstance(mUIManager) ? moduleInterface.cast(mUIManager) : null;
  }
}
