/*
 * Stand-in for OpenCV's Android camera view, which org.bytedeco:opencv lacks. The camera device
 * is not here: whoever plays the camera hands in RGBA frames through deliverFrame.
 */
package org.opencv.android;

import android.content.Context;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase {
  public JavaCameraView(Context context, int cameraId) {
    super(context, cameraId);
  }

  @Override
  protected boolean connectCamera(int width, int height) {
    return true;
  }

  @Override
  protected void disconnectCamera() {
  }

  /**
   * Gives the listener this RGBA frame and its grey version while the camera runs, and returns
   * what the listener returned; null while the camera is stopped.
   */
  public Mat deliverFrame(Mat rgba) {
    if (!mStarted || mListener == null) {
      return null;
    }
    Mat gray = new Mat();
    Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
    return mListener.onCameraFrame(new CvCameraViewFrame() {
      @Override
      public Mat rgba() {
        return rgba;
      }

      @Override
      public Mat gray() {
        return gray;
      }
    });
  }
}
