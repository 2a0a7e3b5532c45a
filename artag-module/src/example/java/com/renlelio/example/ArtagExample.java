/*
 * Drives the AR tag module end to end in a Robolectric activity. The package supplies the module
 * and the ARCameraView manager, and ARInitialize runs first. A view is then created, given twelve
 * cards plus class and option props, and attached, and initCamera is called with that view's tag.
 * Events sent to the JS side and both promise values are printed rather than checked, and the main
 * looper is drained at the end.
 */
package com.renlelio.example;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.renlelio.ArtagModuleModule;
import com.renlelio.ArtagModulePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays React Native's part, under Robolectric: loads the package, mounts an ARCameraView with
 * props in an activity, and calls the module's two methods as the JS side would.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtagExample {
  /**
   * The created view gets this React tag, and the same value goes to initCamera so that the call
   * addresses this view.
   */
  private static final int TAG = 101;

  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ReactApplicationContext reactContext = new ReactApplicationContext(activity);
    // Makes the activity the context's current one, as a resumed React host would.
    reactContext.onHostResume(activity);
    // Stands in for the JS event emitter, so any event the module emits is printed.
    reactContext.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
        (eventName, data) -> System.out.println("event " + eventName + ": " + data));

    ArtagModulePackage artagPackage = new ArtagModulePackage();
    ArtagModuleModule module = (ArtagModuleModule) artagPackage.createNativeModules(reactContext).get(0);
    @SuppressWarnings("unchecked")
    ViewManager<View> manager = artagPackage.createViewManagers(reactContext).get(0);

    // Called before any view exists, the same order Host uses.
    module.ARInitialize(value -> System.out.println("ARInitialize resolved " + value));

    View view = manager.createView(TAG, new ThemedReactContext(reactContext, activity));
    WritableArray cards = Arguments.createArray();
    // Card ids are the strings "1" to "12"; CameraUtilsTest shows ids match only as strings.
    for (int id = 1; id <= 12; id++) {
      WritableMap card = Arguments.createMap();
      card.putString("card_id", String.valueOf(id));
      cards.pushMap(card);
    }
    WritableMap classes = Arguments.createMap();
    classes.putString("class_name", "Class 5A");
    classes.putString("class_id", "5A");
    classes.putString("academic_year", "2026");
    classes.putString("subject_id", "math");
    WritableMap labels = Arguments.createMap();
    WritableMap options = Arguments.createMap();
    options.putString("standardLabel", "Class");
    options.putString("attendanceLabel", "Present");
    options.putMap("instantDataLabel", labels);
    WritableMap props = Arguments.createMap();
    props.putInt("type", 0);
    props.putArray("cards", cards);
    props.putMap("classes", classes);
    props.putMap("options", options);
    manager.updateProperties(view, props);
    activity.setContentView(view);

    // Granted through Robolectric's application shadow, so permission checks made after this line
    // find CAMERA granted.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    module.initCamera(TAG, value -> System.out.println("initCamera resolved " + value));
    // initCamera resolves through work posted to the main looper, so the looper is drained for its
    // callback to print.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
