/*
 * Stand-in for OpenCV's Android loader, which org.bytedeco:opencv lacks: initDebug loads OpenCV's
 * native code from org.bytedeco:opencv; the OpenCV Manager app that initAsync binds is not here.
 */
package org.opencv.android;

import android.content.Context;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

public class OpenCVLoader {
  /** Loads OpenCV's native code packaged with the program; false when it cannot. */
  public static boolean initDebug() {
    try {
      Loader.load(opencv_java.class);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  /** Would bind the OpenCV Manager app, which is not installed here, so the binding fails. */
  public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
    return false;
  }
}
