/*
 * Each test builds its own Host, and the constructor's order matters. The activity is resumed in
 * the context and the event capture is registered before the package creates the module.
 * ARInitialize also runs before any frame Mat is made. mount may be called more than once: each
 * call builds a new view under the same TAG and replaces the view field, while the context and
 * collected events are shared.
 */
package com.renlelio;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.renlelio.multiview.RNMultiView;

import java.util.ArrayList;
import java.util.List;

import org.opencv.aruco.Aruco;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays React Native's part for the tests, as an app does: an activity, the package's module
 * (OpenCV loaded first through ARInitialize) and view manager, and the JS side's events.
 */
public class Host {
  public static final int TAG = 1001;

  public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  public final ReactApplicationContext context = new ReactApplicationContext(activity);
  /**
   * onChange payloads in the order they were emitted; other event names are ignored.
   */
  public final List<ReadableMap> changes = new ArrayList<>();
  public final ArtagModuleModule module;
  public final ViewManager<View> manager;
  /**
   * The value ARInitialize resolved with; ArtagModuleTest expects true.
   */
  public Object initialized;
  /**
   * The last mounted view; null until mount is first called.
   */
  public RNMultiView view;

  @SuppressWarnings("unchecked")
  public Host() {
    // Sets the activity as the context's current one, as a resumed app host would.
    context.onHostResume(activity);
    context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
        (eventName, data) -> {
          if (eventName.equals("onChange")) {
            changes.add((ReadableMap) data);
          }
        });
    ArtagModulePackage artagPackage = new ArtagModulePackage();
    module = (ArtagModuleModule) artagPackage.createNativeModules(context).get(0);
    manager = artagPackage.createViewManagers(context).get(0);
    // Loads OpenCV before frame() or any other Mat code runs.
    module.ARInitialize(value -> initialized = value);
  }

  /** Mounts an ARCameraView with 12 cards "1".."12", these props, and the camera started. */
  public void mount(int type, WritableMap classes, WritableMap options) {
    // Every mount uses TAG, so the initCamera call below reaches this view.
    view = (RNMultiView) manager.createView(TAG, new ThemedReactContext(context, activity));
    WritableMap props = Arguments.createMap();
    props.putInt("type", type);
    props.putArray("cards", cards(12));
    props.putMap("classes", classes);
    props.putMap("options", options);
    manager.updateProperties(view, props);
    // Attached before initCamera, as in ArtagModuleTest.
    activity.setContentView(view);
    module.initCamera(TAG, value -> { });
    // Runs posted work so the camera has started when mount returns.
    idle();
  }

  private static WritableArray cards(int count) {
    WritableArray cards = Arguments.createArray();
    for (int id = 1; id <= count; id++) {
      WritableMap card = Arguments.createMap();
      card.putString("card_id", String.valueOf(id));
      cards.pushMap(card);
    }
    return cards;
  }

  public static WritableMap classes(String... keysAndValues) {
    WritableMap classes = Arguments.createMap();
    // Even indexes hold keys and the next index holds the value. An odd count throws
    // ArrayIndexOutOfBoundsException on the last key.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      classes.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    return classes;
  }

  public static WritableMap options() {
    WritableMap options = Arguments.createMap();
    // The smallest options map the tests mount with.
    options.putMap("instantDataLabel", Arguments.createMap());
    return options;
  }

  public static void idle() {
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /**
   * A white RGBA frame with a 7x7 ArUco marker of each id at (40 + 200 i, 100), turned clockwise
   * by quarterTurns[i] quarters (0 reads A, 1 B, 2 C, 3 D).
   */
  public static Mat frame(int[] ids, int[] quarterTurns) {
    // Width grows 200 px per marker. Three markers make a 640 x 400 frame, with markers at x 40,
    // 240 and 440 and 60 px of white between them.
    Mat rgba = new Mat(400, 40 + 200 * ids.length, CvType.CV_8UC4, new Scalar(255, 255, 255, 255));
    for (int i = 0; i < ids.length; i++) {
      Mat marker = new Mat();
      // 140 px marker with a one-cell border; this dictionary takes ids below 1000.
      Aruco.drawMarker(Aruco.getPredefinedDictionary(Aruco.DICT_7X7_1000), ids[i], 140, marker, 1);
      for (int turn = 0; turn < quarterTurns[i]; turn++) {
        // Rotates in place, once per quarter turn.
        Core.rotate(marker, marker, Core.ROTATE_90_CLOCKWISE);
      }
      // Gray to four channels, so the copy matches the frame's type.
      Imgproc.cvtColor(marker, marker, Imgproc.COLOR_GRAY2RGBA);
      // The submat shares the frame's data, so copying into it draws the marker onto the frame.
      marker.copyTo(rgba.submat(new Rect(40 + 200 * i, 100, 140, 140)));
    }
    return rgba;
  }
}
