/*
 * A React Native host view that fills itself with a camera preview and draws an overlay on top of
 * it. The constructor forces the current activity into sensor landscape and fullscreen. It then
 * stacks an RNCameraView and an overlay layer inside a blue full-size layout and puts a clock that
 * ticks every second into the overlay. The public setters pass each prop value unchanged to the
 * camera view, which also receives the overlay layer at construction.
 */
package com.renlelio.multiview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calsalin.artag_lib.CameraUtils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.renlelio.R;
import com.renlelio.camera.RNCameraView;

import java.util.ArrayList;
import java.util.Objects;

public class RNMultiView extends RelativeLayout {
  private static final String TAG = "RNMultiView";

  private RelativeLayout mainLayout;
  ThemedReactContext mContext;

  public RNCameraView cameraView;
  int TOTAL_COUNT = 20;
  int RESULT_COUNT_COLUMN_SIZE = 5;

  ArrayList<Integer> listPresents = new ArrayList<>();


  public RNMultiView(ThemedReactContext context) {
    super(context);
    mContext = context;
    mainLayout = new RelativeLayout(context);
    this.mainLayout.setBackgroundColor(Color.BLUE);
    this.mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    ));
    // A current activity is required: without one requireNonNull throws and the view is not
    // created. Orientation and fullscreen change as soon as the view is constructed, not when it
    // is attached.
    Objects.requireNonNull(context.getCurrentActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    context.getCurrentActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

    RelativeLayout overlay = new RelativeLayout(context);
    overlay.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    ));

    // The overlay is handed to the camera view here, before it is filled and added to mainLayout.
    cameraView = new RNCameraView(context, -1, overlay);

    cameraView.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    ));

    mainLayout.addView(cameraView);

    // Current Timestamp
    overlay.addView(CurrentTimestamp(context));

    // Added after cameraView, so the overlay is drawn above the camera preview.
    mainLayout.addView(overlay);

    Log.d(TAG, "RNMultiView Initiated...");

    addView(mainLayout);
  }

  /**
   * Each setter is reached from a JS prop through RNMultiViewManager and passes the value straight
   * to cameraView, which the constructor sets.
   */
  public void setCards (ReadableArray data) {
      cameraView.setCards(data);
    }

  public void setClasses (ReadableMap data) {
    cameraView.setClasses(data);
  }

  public void setType (int data) {
    cameraView.setType(data);
  }

  public void setOptions(ReadableMap data) {
    cameraView.setOptions(data);
  }

  private TextView CurrentTimestamp(Context context) {
    // Current Timestamp, refreshed every second
    TextView currentStamp = new TextView(context);
    RelativeLayout.LayoutParams currentStampParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    currentStampParam.setMargins(0, 25, 0, 0);
    currentStampParam.setMarginStart(50);
    currentStamp.setLayoutParams(currentStampParam);
    // The time is set at once, so the label is not empty before the first scheduled refresh.
    currentStamp.setText(CameraUtils.getCurrentDateTime());

    // Handler() binds to the looper of the thread that builds this view, so the text updates run
    // on that thread.
    final Handler currentTimeHandler = new Handler();
    // The first refresh comes 10 ms after the clock is attached to a window. Each run then reposts
    // itself every 1000 ms until the clock is detached, so an unmounted view is not kept running.
    final Runnable currentTimeRefresh = new Runnable() {
      @Override
      public void run() {
        currentStamp.setText(CameraUtils.getCurrentDateTime());
        currentTimeHandler.postDelayed(this, 1000);
      }
    };
    currentStamp.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
        currentTimeHandler.postDelayed(currentTimeRefresh, 10);
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
        currentTimeHandler.removeCallbacks(currentTimeRefresh);
      }
    });
    Typeface typeFaceFont = ResourcesCompat.getFont(context, R.font.opensans_bold);
    currentStamp.setTypeface(typeFaceFont);
    currentStamp.setTextColor(Color.WHITE);

    return currentStamp;
  }
}
