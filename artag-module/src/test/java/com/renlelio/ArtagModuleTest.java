/*
 * Checks the bridge surface the package exposes: the names JS uses for the module and the view
 * manager, and that ARInitialize resolves true with OpenCV usable. It also checks that initCamera
 * starts the camera of the view created under the given tag and resolves only afterwards, once the
 * main looper runs.
 */
package com.renlelio;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.renlelio.multiview.RNMultiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArtagModuleTest {
  /**
   * Captured inside the initCamera callback, so the state at the moment of resolution can be
   * checked after the looper runs.
   */
  private Object resolved;
  private boolean startedWhenResolved;

  @Test
  public void packageHandsOutTheModuleAndTheViewManager() {
    Host host = new Host();
    assertEquals("ArtagModule", host.module.getName());
    assertEquals("ARCameraView", host.manager.getName());
  }

  @Test
  public void arInitializeResolvesTrueWithOpenCvLoaded() {
    Host host = new Host();
    assertEquals(true, host.initialized);
    // Building a Mat works only once OpenCV's native code is loaded.
    assertEquals(3, Mat.eye(3, 3, CvType.CV_8U).rows());
  }

  @Test
  public void initCameraStartsTheCameraOfThatViewThenResolves() {
    Host host = new Host();
    RNMultiView view = (RNMultiView) host.manager.createView(Host.TAG,
        new ThemedReactContext(host.context, host.activity));
    host.activity.setContentView(view);
    Mat frame = Host.frame(new int[0], new int[0]);
    // Before initCamera, the camera view returns null for a frame.
    assertNull(view.cameraView.deliverFrame(frame));

    host.module.initCamera(Host.TAG, value -> {
      resolved = value;
      startedWhenResolved = view.cameraView.getVisibility() == View.VISIBLE
          && view.cameraView.deliverFrame(frame) != null;
    });
    // Nothing resolves synchronously; the callback waits for posted work.
    assertNull(resolved);
    Host.idle();

    assertTrue(((ReadableMap) resolved).getBoolean("cameraInitialized"));
    assertTrue(startedWhenResolved);
    // A frame without markers comes back as the same Mat object.
    assertSame(frame, view.cameraView.deliverFrame(frame));
  }
}
