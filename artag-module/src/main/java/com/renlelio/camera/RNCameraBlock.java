/*
 * Runs the last camera start-up steps for an RNCameraView and, when it has a promise, settles it
 * with a map whose cameraInitialized entry is true.
 */
package com.renlelio.camera;

import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNCameraBlock implements Runnable {

    RNCameraView cameraView;
    Promise promise;

    public RNCameraBlock(RNCameraView cameraView,Promise promise){
        this.cameraView = cameraView;
        this.promise=promise;
    }



    @Override
    public void run() {
        cameraView.setVisibility(View.VISIBLE);
        cameraView.enableView();
        cameraView.setCameraPermissionGranted();
        // A null promise is allowed; the camera still starts, but nothing is reported back.
        if (promise != null) {
            WritableMap tempMap = new WritableNativeMap();
            tempMap.putBoolean("cameraInitialized",true);
            promise.resolve(tempMap);
        }

    }
}
