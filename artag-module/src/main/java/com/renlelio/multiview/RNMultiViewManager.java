/*
 * Registers RNMultiView with React Native under the JS name ARCameraView and maps the type, cards,
 * classes and options props onto its setters.
 */
package com.renlelio.multiview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNMultiViewManager extends ViewGroupManager<RNMultiView> {
  public static final String REACT_CLASS = "ARCameraView";

  @Override
  protected RNMultiView createViewInstance(ThemedReactContext context) {
    return new RNMultiView(context);
  }

  @ReactProp(name = "type")
  public void setType(RNMultiView view, int data) {
    view.setType(data);
  }

  @ReactProp(name = "cards")
  public void setCards(RNMultiView view, ReadableArray data) {
    view.setCards(data);
  }

  @ReactProp(name = "classes")
  public void setClasses(RNMultiView view, ReadableMap data) {
    view.setClasses(data);
  }

  @ReactProp(name = "options")
  public void setOptions(RNMultiView view, ReadableMap data) {
    view.setOptions(data);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
