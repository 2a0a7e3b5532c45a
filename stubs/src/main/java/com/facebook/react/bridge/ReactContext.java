/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the host shares with the library: the current activity and the JS side's modules.
 */
public class ReactContext extends ContextWrapper {
  private final Map<Class<?>, JavaScriptModule> mJSModules = new HashMap<>();
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** The host calls this when its activity comes to the front. */
  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  /** The host hands in the JS side's module of this type. */
  public <T extends JavaScriptModule> void registerJSModule(Class<T> moduleInterface, T module) {
    mJSModules.put(moduleInterface, module);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
    return moduleInterface.cast(mJSModules.get(moduleInterface));
  }
}
