/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

public class UIManagerModule implements NativeModule {
  private final NativeViewHierarchyManager mNativeViewHierarchyManager;

  public UIManagerModule(ReactContext reactContext) {
    mNativeViewHierarchyManager = new NativeViewHierarchyManager(reactContext);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  /** Queues the block on the main looper, as the UI manager runs its UI work there. */
  public void addUIBlock(UIBlock block) {
    new Handler(Looper.getMainLooper()).post(() -> block.execute(mNativeViewHierarchyManager));
  }
}
