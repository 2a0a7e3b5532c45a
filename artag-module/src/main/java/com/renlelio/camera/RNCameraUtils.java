/*
 * Checks and requests the camera and external-storage permissions through the Android
 * compatibility helpers. checkSelfPermission is the entry point. A missing camera grant leads to
 * checkCameraHardware, which requests it only on devices that report a camera. A missing storage
 * grant is requested with code 112.
 */
package com.renlelio.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class RNCameraUtils {

  private static final String TAG = "CameraUtils";

  public static void checkCameraHardware(Context context) {
    try {
      if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
        // this device has a camera
        Log.d(TAG, "This device has a camera");
        int permissionCheckCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        // Request code 100 marks the camera request in the permission result.
        if (permissionCheckCamera == PackageManager.PERMISSION_DENIED) {
          // camera permission not granted yet
          ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 100);
        }
      } else {
        Log.d(TAG, "no camera on this device");
      }
    } catch (Exception e) {
      Log.e(TAG, Objects.requireNonNull(e.getMessage()));

    }
  }


  public static void checkSelfPermission(Context context) {
    int permissionCheckCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

    if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
      checkCameraHardware(context);
      Log.d(TAG, "Permissions not granted");

    } else {
      Log.d(TAG, "Permissions granted");

    }

    int permissionCheckForFiles = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    if (permissionCheckForFiles != PackageManager.PERMISSION_GRANTED) {
      // Unlike the camera request, this cast sits outside any try, so a context that is not an
      // Activity throws to the caller.
      ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
    }


  }

}
