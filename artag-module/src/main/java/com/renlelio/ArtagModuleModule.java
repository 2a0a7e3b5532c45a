/*
 * Exposes a React Native module that prepares OpenCV and starts the camera of an on-screen view.
 * ARInitialize first tries the OpenCV libraries inside the app. If that fails, it starts an
 * asynchronous load with mLoaderCallback and reports false at once; otherwise it runs the
 * callback's success path itself and reports true. initCamera queues UI work that finds the view
 * by its tag and hands that view's camera an RNCameraBlock, which settles the promise.
 */
package com.renlelio;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.renlelio.camera.RNCameraBlock;
import com.renlelio.camera.RNCameraView;
import com.renlelio.multiview.RNMultiView;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

@ReactModule(name = ArtagModuleModule.NAME)
public class ArtagModuleModule extends ReactContextBaseJavaModule {

  public static final String NAME = "ArtagModule";
  private final static String TAG = "ArtagModuleModule";
  /**
   * Field initializers run after the super(reactContext) call in the constructor, so the context
   * is already stored when this callback is built.
   */
  private final BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(getReactApplicationContext()) {
    @Override
    public void onManagerConnected(int status) {
      // A success status only logs; any other status is passed on to the base class handling.
      switch (status) {
        case LoaderCallbackInterface.SUCCESS: {
          Log.i(TAG, "BaseLoaderCallback loaded successfully");
        }
        break;
        default: {
          super.onManagerConnected(status);
        }
        break;
      }
    }
  };


  public ArtagModuleModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void ARInitialize(Promise promise) {
    if (!OpenCVLoader.initDebug()) {
      Log.d(TAG, "ARInitialize not ready! Please check administrator");
      if (OpenCVLoader.initAsync("4.3.0", getReactApplicationContext(), mLoaderCallback)) {
        Log.d(TAG, "InitAsync LoaderCallback");
      } else {
        Log.d(TAG, "InitAsync LoaderCallback Failed");
      }
      // Resolves with false at once, before the asynchronous load can report back through
      // mLoaderCallback.
      promise.resolve(false);
    } else {
      Log.d(TAG, "ARInitialize is ready!!! Enjoy the Party");
      Log.d(TAG, "LoaderCallback Completed!");

      mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
      promise.resolve(true);
    }
  }


  @ReactMethod
  public void initCamera(int tag, Promise promise) {
    ReactApplicationContext reactContext = this.getReactApplicationContext();

    UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);


    // The camera of the ARCameraView with this tag is shown and started in a UI block; the block
    // resolves the promise only after that, so it settles once the UI manager runs its queued UI
    // work.
    uiManager.addUIBlock(manager -> {
      // The tag must name an RNMultiView; otherwise the cast throws inside the UI block and the
      // promise is not settled here.
      RNCameraView cameraView = ((RNMultiView) manager.resolveView(tag)).cameraView;
      cameraView.initCamera(new RNCameraBlock(cameraView, promise));
    });


  }


}
