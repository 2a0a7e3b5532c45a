/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** Makes the view for a JS component with this tag; the tag becomes its id. */
  public T createView(int tag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(tag);
    return view;
  }

  /** Calls, for each prop, the {@link ReactProp} setter of that name. */
  public void updateProperties(T view, ReadableMap props) {
    try {
      for (ReadableMapKeySetIterator keys = props.keySetIterator(); keys.hasNextKey(); ) {
        String key = keys.nextKey();
        for (Method setter : getClass().getMethods()) {
          ReactProp prop = setter.getAnnotation(ReactProp.class);
          if (prop != null && prop.name().equals(key)) {
            Class<?> type = setter.getParameterTypes()[1];
            Object value = type == int.class ? (Object) (int) props.getDouble(key)
                : type == ReadableArray.class ? props.getArray(key) : props.getMap(key);
            setter.invoke(this, view, value);
          }
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
