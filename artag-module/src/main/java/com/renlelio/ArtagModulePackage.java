package com.renlelio;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.renlelio.multiview.RNMultiViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The start: React Native asks this package for the native module ArtagModule and the view
 * manager of ARCameraView.
 */
public class ArtagModulePackage implements ReactPackage {
  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    return Collections.singletonList(new ArtagModuleModule(reactContext));
  }

  @NonNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    return Collections.singletonList(new RNMultiViewManager());
  }
}
