/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.uimanager.UIManagerModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the host shares with the library: the current activity, the JS side's modules and
 * the UI manager.
 */
public class ReactContext extends ContextWrapper {
  private final Map<Class<?>, JavaScriptModule> mJSModules = new HashMap<>();
  private final UIManagerModule mUIManager = new UIManagerModule(this);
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

  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    return moduleInterface.isInstance(mUIManager) ? moduleInterface.cast(mUIManager) : null;
  }
}
