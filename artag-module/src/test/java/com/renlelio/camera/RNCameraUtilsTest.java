/*
 * Checks which permission requests RNCameraUtils makes. ActivityCompat's permission delegate is
 * replaced with one that records each request code and permission list instead of asking the
 * system.
 */
package com.renlelio.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RNCameraUtilsTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> asked = new ArrayList<>();

  private void record() {
    ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
      @Override
      public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returning true tells ActivityCompat the request was handled, so it does not go on to
        // request the permissions itself.
        asked.add(requestCode + " " + String.join(",", permissions));
        return true;
      }

      @Override
      public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
      }
    });
  }

  @After
  public void forget() {
    // The delegate is static, process-wide state, so it is cleared to keep it out of later tests.
    ActivityCompat.setPermissionCompatDelegate(null);
  }

  @Test
  public void asksAnActivityForTheCameraAndStoragePermissions() {
    record();
    // With a camera present and nothing granted, the camera is asked for with code 100, then
    // storage with code 112.
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    RNCameraUtils.checkSelfPermission(activity);
    assertEquals(List.of("100 " + Manifest.permission.CAMERA, "112 " + Manifest.permission.WRITE_EXTERNAL_STORAGE), asked);

    asked.clear();
    // Once the camera is granted, only storage is asked for.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    RNCameraUtils.checkSelfPermission(activity);
    assertEquals(List.of("112 " + Manifest.permission.WRITE_EXTERNAL_STORAGE), asked);
  }

  @Test
  public void asksNothingWithoutCameraHardwareOrAnActivity() {
    record();
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
    // Without the camera feature, and with an application instead of an activity, nothing is asked
    // for.
    RNCameraUtils.checkCameraHardware(activity);
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    RNCameraUtils.checkCameraHardware(activity.getApplication());
    assertEquals(List.of(), asked);
  }
}
