/*
 * Stand-in for OpenCV's Android camera view base, which org.bytedeco:opencv lacks: once enabled
 * and permitted it connects the camera and starts the listener; it stops when it leaves its window.
 */
package org.opencv.android;

import android.content.Context;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {
  protected CvCameraViewListener2 mListener;
  protected boolean mStarted;
  private boolean mEnabled;
  private boolean mCameraPermissionGranted;

  public interface CvCameraViewListener2 {
    void onCameraViewStarted(int width, int height);

    void onCameraViewStopped();

    Mat onCameraFrame(CvCameraViewFrame inputFrame);
  }

  public interface CvCameraViewFrame {
    Mat rgba();

    Mat gray();
  }

  /**
   * This stub ignores cameraId, which OpenCV keeps as the camera to open.
   */
  public CameraBridgeViewBase(Context context, int cameraId) {
    super(context);
  }

  public void setCvCameraViewListener(CvCameraViewListener2 listener) {
    mListener = listener;
  }

  public void enableView() {
    mEnabled = true;
    startIfReady();
  }

  public void setCameraPermissionGranted() {
    mCameraPermissionGranted = true;
    startIfReady();
  }

  private void startIfReady() {
    // Unlike OpenCV, this starts without waiting for a surface, so before layout the sizes are 0.
    if (mEnabled && mCameraPermissionGranted && !mStarted && connectCamera(getWidth(), getHeight())) {
      mStarted = true;
      if (mListener != null) {
        mListener.onCameraViewStarted(getWidth(), getHeight());
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mStarted) {
      mStarted = false;
      disconnectCamera();
      if (mListener != null) {
        mListener.onCameraViewStopped();
      }
    }
  }

  protected abstract boolean connectCamera(int width, int height);

  protected abstract void disconnectCamera();
}
